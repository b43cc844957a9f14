package app.callbacks;

import android.content.Context;

/**
 * onSuccess carries a success flag plus separate key and data strings.
 */
public interface ResponseCallback {
    void onError(Context context, String data);
    void onSuccess(Context context, boolean success, String key, String data);
}
