package app.request;

import android.content.Context;
import android.util.Log;

import app.callbacks.ResponseCallback;
import ixnozo.smartpay.Entities.MerchantUser;

/**
 * Parses the merchant user onto the loader, then counts the request. On onError merchantUser is
 * left as it was and the request is still counted.
 */
public class MerchantUserCallback implements ResponseCallback {

    public final ReportLoadTask loader;

    public MerchantUserCallback(ReportLoadTask loadTask) {
        this.loader = loadTask;
    }

    @Override
    public void onSuccess(Context context, boolean isSuccessful, String code, String response) {
        this.loader.merchantUser = this.loader.gson.fromJson(response, MerchantUser.class);

        ReportLoadTask.onLoadComplete(this.loader);
    }

    @Override
    public void onError(Context context, String response) {
        Log.d("SmartPay", response);

        ReportLoadTask.onLoadComplete(this.loader);
    }

}
