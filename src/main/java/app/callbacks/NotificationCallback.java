package app.callbacks;

import android.content.Context;

/**
 * Two outcome hooks, each given a context and a string key.
 */
public interface NotificationCallback {
	void onSaved(Context context, String key);
	void onFailed(Context context, String key);
}
