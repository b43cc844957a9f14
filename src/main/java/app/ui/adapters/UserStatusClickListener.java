/*
 * Handles a tap on a merchant user's active switch by sending a "merchant_user_status" request
 * with the user's ID, NIC and the switch's new state. On success, a task on the main thread
 * updates the user object and the adapter list. It then rewrites the user list stored in shared
 * preferences under "merchant_users_string" with this user swapped in. Once that save finishes, it
 * shows an activated or inactivated alert whose OK button refreshes the adapter. On error, a
 * different task is posted to the main thread with the dialog, the holder and the requested state.
 */
package app.ui.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.MerchantUserStatusRequest;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

import app.callbacks.ApiCallback;
import app.callbacks.FinishCallback;
import app.request.RequestTask;
import com.google.gson.Gson;

public class UserStatusClickListener implements View.OnClickListener {
	public final MerchantUserAdapter adapter;

	public final MerchantUser user;

	public final MerchantUserAdapter.MerchantUserViewHolder holder;

	public final int position;

	public UserStatusClickListener(MerchantUserAdapter adapter, MerchantUserAdapter.MerchantUserViewHolder holder, MerchantUser user, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.user = user;
		this.position = position;
	}

	public void onClick(View view) {
		// CompoundButton toggles its state before calling click listeners, so this is already the
		// state the user asked for.
		final boolean checked = this.holder.activeSwitch.isChecked();
		MerchantUserStatusRequest statusRequest = new MerchantUserStatusRequest();
		statusRequest.setMerchantUserId(this.user.getMerchantUserId());
		// These strings match the "Active" comparison that MerchantUserAdapter uses when binding
		// the switch.
		statusRequest.setStatus(checked ? "Active" : "Inactive");
		statusRequest.setNic(this.user.getNic());
		// The request's JSON body is built here, and the requested state is captured for whichever
		// callback runs.
		RequestTask requestTask = new RequestTask(this.adapter.context, "merchant_user_status", this.adapter.jsonMapper.toJson(statusRequest), new StatusRequestCallback(checked, statusRequest));
		requestTask.execute(new String[0]);
	}

	public class StatusRequestCallback implements ApiCallback {

		public final boolean checked;

		public final MerchantUserStatusRequest statusRequest;

		public StatusRequestCallback(boolean checked, MerchantUserStatusRequest statusRequest) {
			this.checked = checked;
			this.statusRequest = statusRequest;
		}

		public void onSuccess(Context context, ProgressDialog progressDialog, Boolean result, String message, String error) {
			// Posting to the main looper keeps the dialog, adapter and preference work on the main
			// thread, whichever thread calls onSuccess.
			new Handler(Looper.getMainLooper()).post((Runnable) new StatusSaveRunnable(progressDialog, context));
		}

		public void onError(Context context, ProgressDialog progressDialog, String error) {
			Handler handler = new Handler(Looper.getMainLooper());
			Runnable runnable = new DismissAndCheckRunnable(progressDialog, holder, checked);
			handler.post(runnable);
		}

		public class StatusSaveRunnable implements Runnable {
			public final ProgressDialog dialog;
			public final Context context;

			public StatusSaveRunnable(ProgressDialog progressDialog, Context context) {
				this.dialog = progressDialog;
				this.context = context;
			}

			public void run() {
				this.dialog.dismiss();
				Log.d("SmartPay", String.valueOf(checked));
				user.setActive(checked);
				user.setStatus(statusRequest.getStatus());
				// position is the index captured at bind time, and set replaces the entry at that
				// index.
				adapter.merchantUsers.set(position, user);
				final MerchantUser savedUser = user;
				FinishCallback cb = new StatusFinishedCallback();
				String preserve = Utils.getObjectFromSharedPref(this.context, "merchant_users_string");
				Gson jsonMapper = new Gson();
				ArrayList users = new ArrayList();
				// replace the changed user in the stored user list
				try {
					// Each array element is read back as JSON text and parsed into a MerchantUser.
					// For example, a stored array [A, B, C] where B has the saved ID becomes [A,
					// saved, C], with every matching ID replaced.
					JSONArray jsonArray = new JSONArray(preserve);
					for (int i = 0; i < jsonArray.length(); ++i) {
						MerchantUser merchantUser = (MerchantUser) jsonMapper.fromJson(jsonArray.getString(i), MerchantUser.class);
						if (merchantUser.getMerchantUserId().equals(savedUser.getMerchantUserId())) {
							users.add(savedUser);
							continue;
						}
						users.add(merchantUser);
					}
				} catch (JSONException e) {
					// If parsing fails partway, the list saved below holds only the entries
					// collected before the failure.
					e.printStackTrace();
				}
				// The alert is shown only from the completion callback, after the save has
				// finished.
				Utils.saveObjectInSharedPref(this.context, "merchant_users_string", jsonMapper.toJson(users), new ForwardingFinishedCallback(cb));
			}

			public class StatusFinishedCallback implements FinishCallback {
				public StatusFinishedCallback() {
				}

				public void onFinished() {
					String message;
					DialogInterface.OnClickListener cba;
					// The requested state captured at tap time chooses both the message and the OK
					// listener.
					if (checked) {
						message = StatusSaveRunnable.this.context.getString(R.string.useractivated);
						cba = new ActivatedDialogOkListener();
					} else {
						message = StatusSaveRunnable.this.context.getString(R.string.userinactivated);
						cba = new InactivatedDialogOkListener();
					}
					Utils.showAlertWithoutTitleDialog(StatusSaveRunnable.this.context, message, "success", cba);
				}

				public class ActivatedDialogOkListener implements DialogInterface.OnClickListener {

					public ActivatedDialogOkListener() {
					}

					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Rebinding every row redraws each switch from the updated status.
						adapter.notifyDataSetChanged();
					}
				}

				public class InactivatedDialogOkListener implements DialogInterface.OnClickListener {

					public InactivatedDialogOkListener() {
					}

					public void onClick(DialogInterface dialog, int id) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

}
