/*
 * Runnable that delivers a fetched merchant-user response to the filters screen. It closes the
 * progress dialog, then has the activity parse the response string.
 */
package app.report.callbacks;

import android.app.ProgressDialog;

import java.util.Objects;

import ixnozo.smartpay.Activities.SideDrawer.Reports.FiltersActivity;

public final class FiltersResultTask implements Runnable {
    public final ProgressDialog dialog;
    public final FiltersActivity holder;
    public final String result;

    public FiltersResultTask(FiltersActivity resultHolder, ProgressDialog progressDialog, String str) {
        this.holder = resultHolder;
        this.dialog = progressDialog;
        this.result = str;
    }

    @Override
    public final void run() {
        FiltersActivity resultHolder = this.holder;
        ProgressDialog progressDialog = this.dialog;
        String str = this.result;
        // Fails fast with NullPointerException if no activity was given, before the dialog is
        // touched.
        Objects.requireNonNull(resultHolder);
        progressDialog.dismiss();
        FiltersActivity filtersActivity = resultHolder;
        int i = FiltersActivity.DEFAULT_INDEX;
        // Parsing runs after dismissal, so any dialog that parseMerchantUsers opens is not covered
        // by the progress dialog.
        filtersActivity.parseMerchantUsers(str);
    }
}
