/*
 * Parses a JSON array of saved e-vouchers, stores each one that belongs to the given merchant
 * user, then closes the optional progress dialog and reports completion. The dismiss and the
 * callback still run when json is null or a JSONException is thrown, so the caller is told the
 * load ended either way.
 */
package app.ui.handlers;

import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;

import com.google.gson.Gson;
import app.callbacks.FinishCallback;
import app.database.SmartPayDatabase;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.SavedEvoucher;

public final class EvoucherLoadTask implements Runnable {
    public final String json;
    public final MerchantUser merchantUser;
    public final SmartPayDatabase evoucherStore;
    public final ProgressDialog progressDialog;
    public final FinishCallback callback;

    public EvoucherLoadTask(String json, MerchantUser merchantUser, SmartPayDatabase evoucherStore,
                            ProgressDialog progressDialog, FinishCallback callback) {
        this.json = json;
        this.merchantUser = merchantUser;
        this.evoucherStore = evoucherStore;
        this.progressDialog = progressDialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        Gson jsonMapper = new Gson();
        if (json != null) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                // Only store the vouchers that belong to the current merchant user
                for (int k = 0; k < jsonArray.length(); k++) {
                    // Each element is read as a string and mapped to a SavedEvoucher by Gson.
                    SavedEvoucher evoucher = jsonMapper.fromJson(jsonArray.getString(k), SavedEvoucher.class);
                    // Vouchers of any other merchant user are skipped and never reach the store.
                    if (evoucher.getMerchantUserId().equals(merchantUser.getMerchantUserId())) {
                        evoucherStore.insertEvoucher("table_saved_evouchers", evoucher);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null progress dialog is allowed, for callers that show no spinner.
        if (progressDialog != null) progressDialog.dismiss();
        callback.onFinished();
    }
}
