/*
 * Reports one notification update back to its NotificationReadTask. An error also sets the task's
 * shared failed flag, and both outcomes count toward the task's completion total.
 */
package app.request;

import android.content.Context;

import app.callbacks.ResponseCallback;

public class NotificationReadCallback implements ResponseCallback {

	public final NotificationReadTask task;

	public NotificationReadCallback(NotificationReadTask task) {
		this.task = task;
	}

	@Override
	public void onError(Context context, String error) {

		task.failed = true;
		NotificationReadTask.onTaskComplete(task);
	}

	@Override
	public void onSuccess(Context context, boolean status, String message, String response) {

		NotificationReadTask.onTaskComplete(task);
	}
}
