package app.request;

import android.content.Context;

import app.interfaces.ResponseCallback;

/**
 * Stores the saved-evoucher response on the loader and counts the request. onDone counts it
 * without storing a body, so savedEvouchers stays null.
 */
public class SavedEVoucherCallback implements ResponseCallback {

    public final EVoucherReportLoader loader;

    public SavedEVoucherCallback(EVoucherReportLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(Context context, boolean isSuccessful, String code, String response) {
        this.loader.savedEvouchers = response;
        EVoucherReportLoader.onLoadFinished( this.loader );
    }

    @Override
    public void onDone(Context context, String response) {
        EVoucherReportLoader.onLoadFinished( this.loader );
    }
}
