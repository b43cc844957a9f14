/*
 * Error and success hooks, each given the context and progress dialog along with the request's
 * message or result.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Context;

public interface ApiCallback {
    void onError(Context context, ProgressDialog dialog, String message);
    void onSuccess(Context context, ProgressDialog dialog, Boolean success, String action, String response);
}
