/*
 * Stores the raw e-voucher values response under the key "eVoucher Values" in the loader's
 * sharedPrefValues map. An error is only logged, and both outcomes report the loader step finished
 * exactly once.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import app.callbacks.ResponseCallback;

public class EvoucherValuesCallback implements ResponseCallback {

	public final MerchantDataLoader appState;

	public EvoucherValuesCallback(MerchantDataLoader appState) {
		this.appState = appState;
	}

	@Override
	public void onError(Context context, String message) {

		Log.d("SmartPay", message);
		MerchantDataLoader.onStepFinished(appState);
	}

	@Override
	public void onSuccess(Context context, boolean status, String message, String response) {

		appState.sharedPrefValues.put("eVoucher Values", response);
		Log.d("SmartPay", "eVoucher Values  " + response);

		MerchantDataLoader.onStepFinished(appState);
	}
}
