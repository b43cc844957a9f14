/*
 * Runs the merchant login sequence as an AsyncTask, and its three asynchronous results are
 * gathered on the task itself. doInBackground starts the version check. Each result callback
 * records its outcome in the public fields and then calls dispatchResult, which acts only when the
 * shared atomic counter reaches three. At that point an available update takes priority, then a
 * missing login response, then the multiple-merchant case, then settings or version errors.
 * Otherwise the collected sharedPrefValues are saved, and LoginFinishCallback runs after the save.
 */
package app.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.MerchantApiClient;
import app.callbacks.ErrorView;
import app.ui.handlers.UpdateAvailableAlertRunnable;
import app.ui.handlers.ResultCallbackHandler;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class MerchantLoginTask extends AsyncTask<String, Void, String> {

    public Context context;
    public ErrorView callback;
    public String loginRequestJson;
    public ProgressDialog progressDialog = null;
    /**
     * Incremented atomically because results arrive through separate callbacks; completionCount
     * only keeps the latest value for reading.
     */
    public AtomicInteger completedCounter = new AtomicInteger(0);
    public Integer completionCount = 0;
    public String loginError = null, appVersion, loginResponse, versionMessage, loginMessage, versionError = null, settingsError = null;
    public boolean updateAvailable = false;
    /**
     * Key-value pairs gathered by the result callbacks, written to shared preferences in a single
     * call from dispatchResult.
     */
    public HashMap<String, String> sharedPrefValues = new HashMap<>();

    public MerchantLoginTask(Context mContext, ErrorView mCallback, String loginRequestJson, ProgressDialog progressDialog) {

        this.context = mContext;
        this.callback = mCallback;
        this.loginRequestJson = loginRequestJson;
        this.progressDialog = progressDialog;
    }

    public static void dispatchResult(MerchantLoginTask task) {

        // Only acts once the third result has come in.
        if ((task.completionCount = task.completedCounter.incrementAndGet()) == 3) {

            if (task.updateAvailable) {
                ResultCallbackHandler handler = (ResultCallbackHandler) task.callback;
                // Posting to the main looper puts the update alert on the UI thread, whichever
                // thread called dispatchResult.
                new Handler(Looper.getMainLooper()).post(new UpdateAvailableAlertRunnable(handler, task.progressDialog, task.appVersion));
            } else {

                if (task.loginResponse != null) {

                    // A response containing this phrase saves the collected values with
                    // MerchantListFinishCallback instead of LoginFinishCallback.
                    if (task.loginMessage.contains("multiple merchant users found for")){

                        Utils.saveMultipleObjectsInSharedPref(task.context, task.sharedPrefValues, new MerchantListFinishCallback(task));
                    } else if (task.settingsError != null || task.versionError != null) {

                        // When both errors are set, both are posted, settings first.
                        if (task.settingsError != null) {
                            ((ResultCallbackHandler) task.callback).postResult(task.settingsError, task.progressDialog);
                        }
                        if (task.versionError != null) {
                            ((ResultCallbackHandler) task.callback).postResult(task.versionError, task.progressDialog);
                        }
                    } else {

                        Utils.saveMultipleObjectsInSharedPref(task.context, task.sharedPrefValues, new LoginFinishCallback(task));
                    }
                } else {

                    ((ResultCallbackHandler) task.callback).postResult(task.loginError, task.progressDialog);
                }
            }
        }
    }

    @Override
    public String doInBackground(String... funcString) {

        if (Utils.isDeviceOnline(context)) {

            // Only the version check starts here; VersionCheckCallback receives this task as its
            // shared state.
            MerchantApiClient.loadConfig(context).get(context, new VersionCheckCallback(MerchantLoginTask.this), MerchantApiClient.smartPayUrl + "version");
        } else {

            ((ResultCallbackHandler) callback).postResult(context.getResources().getString(R.string.no_internet), progressDialog);
        }
        return null;
    }
}
