/*
 * Runnable that closes the progress dialog if present, stores voucherData under the "eVoucher
 * Values" key in shared preferences, and chains a VoucherFinishCallback so
 * VoucherActivity.handleVoucherSaved receives the same data.
 */
package app.payment.callback;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Activities.Home.Payment.VoucherCallback;
import ixnozo.smartpay.Utils.Utils;

/** Saves the voucher values to shared preferences and then notifies VoucherActivity. */
public final class VoucherSaveTask implements Runnable {
    public final VoucherCallback callback;
    public final Context context;
    public final String voucherData;
    public final ProgressDialog progressDialog;
    public VoucherSaveTask(VoucherCallback callback, ProgressDialog progressDialog, Context context, String voucherData) { this.callback = callback; this.progressDialog = progressDialog; this.context = context; this.voucherData = voucherData; }
    @Override public final void run() {
        VoucherCallback callback = this.callback; ProgressDialog progressDialog = this.progressDialog; Context context = this.context; String voucherData = this.voucherData;
        // A null progress dialog is skipped rather than dismissed.
        if (progressDialog != null) { progressDialog.dismiss(); }
        // The same string goes both to storage and to the callback, so the activity gets the value
        // just saved without reading it back.
        Utils.saveObjectInSharedPref(context, "eVoucher Values", voucherData, new VoucherFinishCallback(callback, voucherData));
    }
}
