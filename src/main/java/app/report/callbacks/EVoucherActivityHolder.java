/*
 * Holder that keeps a single fixed reference to an EVoucherReportActivity, set once in the
 * constructor.
 */
package app.report.callbacks;

import ixnozo.smartpay.Activities.SideDrawer.Reports.EVoucherReportActivity;

public final class EVoucherActivityHolder {
    public final EVoucherReportActivity activity;

    public EVoucherActivityHolder(EVoucherReportActivity activity) {
        this.activity = activity;
    }
}
