package app.request;

import android.content.Context;

import app.callbacks.ResponseCallback;

/**
 * Stores the evoucher list on the loader and counts the request. onError counts it without storing
 * a body, so evouchers stays null on that path.
 */
public class EVoucherFetchCallback implements ResponseCallback {

    public final EVoucherReportLoader loader;

    public EVoucherFetchCallback(EVoucherReportLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(Context context, boolean isSuccessful, String code, String response) {
        this.loader.evouchers = response;
        EVoucherReportLoader.onLoadFinished( this.loader );
    }

    @Override
    public void onError(Context context, String response) {
        EVoucherReportLoader.onLoadFinished( this.loader );
    }
}
