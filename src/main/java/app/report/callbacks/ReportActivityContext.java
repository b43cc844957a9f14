/*
 * Bundles a ReportActivity with a report list, a Context and a label. Report item callbacks such
 * as SavedEvoucherSelectCallback, TransactionDetailCallback and ReportActionContext reach the
 * activity through its activity field.
 */
package app.report.callbacks;

import android.content.Context;

import java.util.List;

import app.ui.adapters.SalesReportAdapter;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;

public class ReportActivityContext implements SalesReportAdapter.ReportItemListener {
    public final ReportActivity activity;
    public final Context context;
    public final String label;
    public final List reports;

    public ReportActivityContext(ReportActivity reportActivity, List list, Context context, String str) {
        this.activity = reportActivity;
        this.reports = list;
        this.context = context;
        this.label = str;
    }
}
