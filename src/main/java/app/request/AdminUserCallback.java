/*
 * Stores the raw admin-user response under "admin_user_string" in the shared loader's
 * sharedPrefValues map. Both success and error report the loader step finished, so each request
 * completes exactly one step.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import app.callbacks.ResponseCallback;

public class AdminUserCallback implements ResponseCallback {
	public final MerchantDataLoader appState;

	public AdminUserCallback(MerchantDataLoader appState) {
		this.appState = appState;
	}

	@Override
	public void onError(Context context, String message) {

		Log.d("SmartPay", message);
		MerchantDataLoader.onStepFinished(appState);
	}

	@Override
	public void onSuccess(Context context, boolean status, String message, String response) {

		appState.sharedPrefValues.put("admin_user_string", response);
		Log.d("SmartPay", "admin_user_string  " + response);

		MerchantDataLoader.onStepFinished(appState);
	}
}
