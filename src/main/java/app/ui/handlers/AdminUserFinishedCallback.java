/*
 * When onFinished fires, it starts the admin login. It copies the stored Firebase device key into
 * the activity's shared credential, serializes that credential with the activity's Gson, and runs
 * LoginTask with an AdminUserCallbackHolder as its callbacks.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import app.callbacks.FinishCallback;
import app.request.LoginTask;
import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;
import ixnozo.smartpay.Utils.Utils;

public final class AdminUserFinishedCallback implements FinishCallback {
        public final AdminUserListActivity activity;
        public final Context context;
        public final ProgressDialog progressDialog;

        public AdminUserFinishedCallback(AdminUserListActivity activity, Context context, ProgressDialog progressDialog) {
            this.activity = activity;
            this.context = context;
            this.progressDialog = progressDialog;
        }

        @Override
        public final void onFinished() {
            AdminUserListActivity listActivity = activity;
            Context c = context;
            ProgressDialog pg = progressDialog;
            String firebaseDeviceKey = Utils.getObjectFromSharedPref(c, "Firebase device key");
            // The key must be set before the toJson call below, because the credential is
            // serialized as it stands at that moment.
            listActivity.credential.setFcmDeviceId(firebaseDeviceKey);
            // The same progress dialog is handed on to LoginTask rather than being dismissed here.
            new LoginTask(c, new AdminUserCallbackHolder(listActivity, c), listActivity.gson.toJson(listActivity.credential), pg).execute();
        }
    }
