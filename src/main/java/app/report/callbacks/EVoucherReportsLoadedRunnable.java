/*
 * Holds the activity, a context and two JSON strings captured when it is built, and on run hands
 * each string to its own loader on that activity. Nothing is parsed or checked here.
 */
package app.report.callbacks;

import android.content.Context;

import ixnozo.smartpay.Activities.SideDrawer.Reports.EVoucherReportActivity;

/**
 * Fills the SAVED tab from the loader's saved e-vouchers, then the BALANCE tab from its e-vouchers.
 */
public class EVoucherReportsLoadedRunnable implements Runnable {

    public final EVoucherReportActivity activity;
    public final Context context;
    public final String savedEvouchersJson;
    public final String evouchersJson;

    public EVoucherReportsLoadedRunnable(EVoucherReportActivity activity, Context context, String savedEvouchersJson, String evouchersJson) {
        this.activity = activity;
        this.context = context;
        this.savedEvouchersJson = savedEvouchersJson;
        this.evouchersJson = evouchersJson;
    }

    @Override
    public void run() {
        // The static loader gets the activity passed in and runs first; the second load is an
        // instance call on the same activity. Both read only the strings fixed at construction.
        EVoucherReportActivity.loadSavedReports(activity, context, savedEvouchersJson);
        activity.loadSavedEvoucherReports(evouchersJson);
    }
}
