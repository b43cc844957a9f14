/*
 * Closes the notification view after a successful delete. It returns result code 1 with the
 * launching intent, whose data extra is set to notification_deleted.
 */
package app.notifications;

import android.content.DialogInterface;
import android.content.Intent;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	public final ProgressResultCallback callback;

	public DeleteConfirmListener(ProgressResultCallback callback){
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		Intent notitifcationIntent = callback.activity.getIntent();
		notitifcationIntent.putExtra("data", "notification_deleted");
		callback.activity.setResult(1, notitifcationIntent);
		callback.activity.finish();
	}
}
