package app.callbacks;

import android.content.Context;

/**
 * Picks from a list dialog: the chosen index, or cancel.
 */
public interface SelectionCallback {
	void onCancel(Context context);
	void onItemSelected(Context context, Integer index);
}
