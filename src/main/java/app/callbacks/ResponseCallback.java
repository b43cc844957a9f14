package app.callbacks;

import android.content.Context;

/**
 * onResult carries a success flag plus separate key and data strings.
 */
public interface ResponseCallback {
    void onSaved(Context context, String data);
    void onResult(Context context, boolean success, String key, String data);
}
