/*
 * Two hooks, one at the start and one carrying an Integer value.
 */
package app.callbacks;

import android.content.Context;

public interface ContextIntCallback {
	void onBegin(Context context);
	void onProgress(Context context, Integer value);
}
