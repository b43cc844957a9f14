package app.callbacks;

import android.content.Context;

/**
 * Cancel and confirm hooks, each receiving the context to act in.
 */
public interface ActionCallback {
	void onCancel(Context context);
	void onConfirm(Context context);
}
