/*
 * Parses the saved e-voucher response and inserts vouchers into the local table
 * "table_saved_evouchers". Only vouchers whose merchant user id matches the loader's current
 * merchant user are inserted, and the step is then reported finished.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Entities.SavedEvoucher;
import app.callbacks.ResponseCallback;

public class SavedEvoucherStoreCallback implements ResponseCallback {

	public final MerchantDataLoader appState;

	public SavedEvoucherStoreCallback(MerchantDataLoader appState) {
		this.appState = appState;
	}

	@Override
	public void onError(Context context, String message) {

		Log.d("SmartPay", message);
		MerchantDataLoader.onStepFinished(appState);
	}

	@Override
	public void onSuccess(Context context, boolean status, String message, String response) {

		Gson gson = new Gson();

		try {
			// A null response skips parsing but still finishes the step.
			if (null != response) {
				JSONArray evouchersArray = new JSONArray(response);

				for (int i = 0; i < evouchersArray.length(); i++) {
					SavedEvoucher entity = gson.fromJson(evouchersArray.getString(i), SavedEvoucher.class);

					// only the current merchant user's vouchers are stored
					if (entity.getMerchantUserId().equals(appState.merchantUser.getMerchantUserId())) {

						appState.dbHelper.insertEvoucher("table_saved_evouchers", entity);
					}
				}
			}
		} catch (JSONException e) {
			// On a JSON error, vouchers already inserted stay in the table. The step is finished
			// here, and the return stops it from being finished a second time.
			MerchantDataLoader.onStepFinished(appState);
			e.printStackTrace();
			return;
		}

		MerchantDataLoader.onStepFinished(appState);
	}
}
