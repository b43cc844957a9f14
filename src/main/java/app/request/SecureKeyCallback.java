/*
 * Reads the "secureKey" field from the response and stores it under "secure_key" in the loader's
 * sharedPrefValues. The loader step is then reported finished.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.ResponseCallback;

public class SecureKeyCallback implements ResponseCallback {

	public final MerchantDataLoader appState;

	public SecureKeyCallback(MerchantDataLoader appState) {
		this.appState = appState;
	}

	@Override
	public void onError(Context context, String message) {

		Log.d("SmartPay", message);
		MerchantDataLoader.onStepFinished(appState);
	}

	@Override
	public void onSuccess(Context context, boolean status, String message, String response) {

		// A malformed response or a missing field leaves "secure_key" unset, but the step is still
		// reported finished.
		try {
			JSONObject object = new JSONObject(response);
			String secureKey = object.getString("secureKey");
			appState.sharedPrefValues.put("secure_key", secureKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		MerchantDataLoader.onStepFinished(appState);
	}
}
