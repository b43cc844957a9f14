package app.callbacks;

import android.content.Context;

/**
 * Two outcome hooks of a batch of notification requests, each given a context and a message.
 */
public interface NotificationCallback {
	void onAnyFailed(Context context, String message);
	void onAllSucceeded(Context context, String message);
}
