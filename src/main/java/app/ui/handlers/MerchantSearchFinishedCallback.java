/*
 * Drives the merchant search request. When onFinished runs, it sends a "search_merchant"
 * RequestTask with the screen's merchant ID, passed through removeTestPartFromText, and an inner
 * SearchCallback. That callback dismisses the progress dialog and shows an alert on error, or
 * posts MerchantStatusRunnable with the reply on success.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;
import app.callbacks.FinishCallback;
import app.request.RequestTask;
import ixnozo.smartpay.Activities.UserManagment.MerchantSearchActivity;
import ixnozo.smartpay.Utils.Utils;

public class MerchantSearchFinishedCallback implements FinishCallback {
    public final MerchantSearchActivity activity;

    public MerchantSearchFinishedCallback(MerchantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        MerchantSearchActivity a = activity;
        // The ID field is read when onFinished runs, so its text at that moment is what gets sent.
        new RequestTask(a, "search_merchant", new SearchCallback(), Utils.removeTestPartFromText(a.merchantIdEditText.getText().toString())).execute();
    }

    // Receives the merchant search result and hands it to the main thread
    public final class SearchCallback implements ApiCallback {
        /**
         * Exposes the enclosing instance, so the posted runnables and listeners can reach the
         * activity through finishedCallback.activity.
         */
        public final MerchantSearchFinishedCallback finishedCallback = MerchantSearchFinishedCallback.this;

        @Override
        public void onError(Context context, ProgressDialog progressDialog, String errorMessage) {
            // On error the dialog is dismissed here, before posting. On success,
            // MerchantStatusRunnable dismisses it instead.
            progressDialog.dismiss();
            new Handler(Looper.getMainLooper()).post(new MerchantSearchAlertRunnable(this, context, errorMessage));
        }

        @Override
        public void onSuccess(final Context context, final ProgressDialog progressDialog, Boolean result, String strResult, final String objectString) {
            new Handler(Looper.getMainLooper()).post(new MerchantStatusRunnable(this, progressDialog, objectString));
        }
    }
}
