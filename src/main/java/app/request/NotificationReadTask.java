/*
 * Marks a list of notifications as read by sending one update request per notification. A
 * non-cancellable progress dialog is shown from construction until every request has answered.
 * Each answer arrives through NotificationReadCallback, which calls onTaskComplete. Once the count
 * equals the list size, the dialog is dismissed and the callback learns whether any request
 * failed.
 */
package app.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.MerchantApiClient;
import app.callbacks.NotificationCallback;
import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Entities.UpdateNotification;
import ixnozo.smartpay.R;

public class NotificationReadTask extends AsyncTask<String, Void, String> {

	public Context context;
	public AtomicInteger completedCount = new AtomicInteger(0);
	public Integer completionCount = 0;
	public boolean failed = false;
	public List<Notification> notifications;
	public ProgressDialog progressDialog;
	public NotificationCallback callback;
	public Gson gson = new Gson();

	public NotificationReadTask(Context context, List<Notification> notifications,
								NotificationCallback callback) {

		this.context = context;
		this.notifications = notifications;
		this.callback = callback;

		// The dialog appears as soon as the task is constructed, before execute is called.
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(this.context.getResources().getString(R.string.waiting));
		progressDialog.show();
	}

	public static void onTaskComplete(NotificationReadTask task) {
		// Reports back once every notification has been answered.
		if ((task.completionCount = task.completedCount.incrementAndGet()) == task.notifications.size()) {

			task.progressDialog.dismiss();

			// One failure among all the answers is enough to report onAnyFailed; null is passed as
			// the second argument in both outcomes.
			if (task.failed) {

				task.callback.onAnyFailed(task.context, null);
			} else {

				task.callback.onAllSucceeded(task.context, null);
			}
		}
	}

	@Override
	public String doInBackground(String... url) {

		for (Notification notification : notifications) {

			// Each request carries only the notification id and a read flag set to true.
			UpdateNotification updateNotification = new UpdateNotification();
			updateNotification.setRead(true);
			updateNotification.setNotificationId(notification.getNotificationId());

			MerchantApiClient.loadConfig(context).post(context,
					gson.toJson(updateNotification), new NotificationReadCallback(NotificationReadTask.this),
					MerchantApiClient.smartPayUrl + "updateNotificationReadStatus");

		}
		return null;
	}
}
