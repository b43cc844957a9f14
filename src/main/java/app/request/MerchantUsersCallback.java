/*
 * Stores the raw merchant users response under "merchant_users_string" in the loader's
 * sharedPrefValues map. An error is only logged, and either way the loader step is reported
 * finished exactly once.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import app.callbacks.ResponseCallback;

public class MerchantUsersCallback implements ResponseCallback {

	public final MerchantDataLoader appState;

	public MerchantUsersCallback(MerchantDataLoader appState) {
		this.appState = appState;
	}

	@Override
	public void onError(Context context, String message) {

		Log.d("SmartPay", message);
		MerchantDataLoader.onStepFinished(appState);
	}

	@Override
	public void onSuccess(Context context, boolean status, String message, String response) {

		appState.sharedPrefValues.put("merchant_users_string", response);
		Log.d("SmartPay", "merchant_users_string  " + response);

		MerchantDataLoader.onStepFinished(appState);
	}
}
