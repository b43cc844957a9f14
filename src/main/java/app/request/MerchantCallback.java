/*
 * Saves the raw merchant response under "merchant_string" and copies its "status" field into the
 * loader's label. The loader step is then reported finished.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.ResponseCallback;

public class MerchantCallback implements ResponseCallback {
	public final MerchantDataLoader appState;

	public MerchantCallback(MerchantDataLoader appState) {
		this.appState = appState;
	}

	@Override
	public void onError(Context context, String message) {

		Log.d("SmartPay", message);
		MerchantDataLoader.onStepFinished(appState);
	}

	@Override
	public void onSuccess(Context context, boolean status, String message, String response) {

		appState.sharedPrefValues.put("merchant_string", response);
		Log.d("SmartPay", "merchant_string  " + response);

		// If the response is not a JSON object or has no "status", the label keeps its old value,
		// but the raw string has already been stored.
		try {
			JSONObject scheduledObject = new JSONObject(response);
			appState.label = scheduledObject.getString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		MerchantDataLoader.onStepFinished(appState);
	}
}
