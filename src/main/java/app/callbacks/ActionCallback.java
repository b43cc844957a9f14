package app.callbacks;

import android.content.Context;

/**
 * Start and completion hooks, each receiving the context to act in.
 */
public interface ActionCallback {
	void onStart(Context context);
	void onComplete(Context context);
}
