/*
 * Handles a tap on one row of the admin user list, reading the row's adapter, its merchant list
 * and its context callback to find the chosen merchant user. The mode is picked by comparing the
 * activity's current activity string with the password reset resource. In password reset mode it
 * posts a reset request for the NIC and merchant user id and leaves the result to
 * AdminUserListCallback. Otherwise it shows a blocking progress dialog, records the chosen user on
 * the activity's credentials, stores the server URL and carries on in AdminUserFinishedCallback.
 */
package app.ui.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import java.util.List;

import app.request.RequestTask;
import app.ui.handlers.AdminUserContextCallback;
import app.ui.handlers.AdminUserFinishedCallback;
import app.ui.handlers.AdminUserListCallback;
import app.ui.handlers.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;
import ixnozo.smartpay.Entities.AdminMerchantObject;
import ixnozo.smartpay.Entities.Credential;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Click listener for an item of the admin user list.
 *
 * <p>Depending on the current activity it either:
 * - password reset flow: sends a password reset request handled by AdminUserListCallback
 * - default flow: copies the credential, sets the selected merchant user, saves the server url
 *   and continues with AdminUserFinishedCallback
 */
public final class AdminUserClickListener implements View.OnClickListener {

    public final AdminUsersAdapter.AdminUserViewHolder holder;

    public AdminUserClickListener(AdminUsersAdapter.AdminUserViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AdminUsersAdapter.AdminUserViewHolder viewHolder = this.holder;

        AdminUsersAdapter adapter = viewHolder.adapter;
        AdminUsersAdapter.AdminUserItemClickListener listener = adapter.listener;
        List<AdminMerchantObject> list = adapter.merchants;
        // The position is -1 (RecyclerView.NO_POSITION) when the holder is not bound to a row, so
        // this guard keeps list.get from being called with a bad index.
        int itemIndex = viewHolder.getAdapterPosition();
        if (itemIndex < 0) {
            return;
        }

        // The adapter's listener must implement AdminUserContextCallback, or this cast throws
        // ClassCastException.
        AdminUserListActivity adminUserListActivity = ((AdminUserContextCallback) listener).activity;
        Context context = ((AdminUserContextCallback) listener).context;

        if (adminUserListActivity.currentActivity.equals(adminUserListActivity.getString(R.string.passwordreset))) {

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("nic", adminUserListActivity.object2String);
                jsonObject.put("merchantUserId", list.get(itemIndex).getAdminUserId());

                new RequestTask(context, "password_reset", jsonObject.toString(), new AdminUserListCallback(adminUserListActivity, list, itemIndex))
                        .execute();
            } catch (JSONException e) {
                // On a JSON failure the trace is printed and no request is sent.
                e.printStackTrace();
            }

        } else {
            ProgressDialog progressDialog = new ProgressDialog(adminUserListActivity);
            // The dialog cannot be dismissed by the user, and it is handed to
            // AdminUserFinishedCallback below.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(adminUserListActivity.getResources().getString(R.string.waiting));
            progressDialog.show();

            // The Gson round trip makes a separate Credential, so changes to the copy do not reach
            // the activity's own credential.
            Credential credential = adminUserListActivity.gson.fromJson(adminUserListActivity.gson
                    .toJson(adminUserListActivity.credential), Credential.class);

            // The copy put into signInObject has no merchant user id, while the next line stores
            // the chosen id on the activity's own credential.
            credential.setMerchantUserId(null);

            adminUserListActivity.credential.setMerchantUserId(list.get(itemIndex).getAdminUserId());
            adminUserListActivity.signInObject.setCredential(credential);

            // The URL comes from the sign-in object's server type, and the flow resumes in
            // AdminUserFinishedCallback.
            Utils.saveObjectInSharedPref(context, "server_url",
                    LoginActivity.getServerUrl(adminUserListActivity, adminUserListActivity.signInObject.getServerType()), new AdminUserFinishedCallback(adminUserListActivity, context, progressDialog));
        }

    }
}
