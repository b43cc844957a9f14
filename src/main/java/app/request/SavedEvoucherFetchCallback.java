package app.request;

import android.content.Context;

import app.callbacks.ResponseCallback;

/**
 * Stores the saved-evoucher response on the loader and counts the request. onError counts it
 * without storing a body, so savedEvouchers stays null.
 */
public class SavedEvoucherFetchCallback implements ResponseCallback {

    public final EVoucherReportLoader loader;

    public SavedEvoucherFetchCallback(EVoucherReportLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, boolean isSuccessful, String code, String response) {
        this.loader.savedEvouchers = response;
        EVoucherReportLoader.onLoadFinished( this.loader );
    }

    @Override
    public void onError(Context context, String response) {
        EVoucherReportLoader.onLoadFinished( this.loader );
    }
}
