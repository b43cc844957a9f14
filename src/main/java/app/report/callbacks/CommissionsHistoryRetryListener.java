/*
 * Retry button handler for a commissions history dialog: it closes the dialog and asks the stored
 * activity to load its reports again.
 */
package app.report.callbacks;

import android.content.DialogInterface;

import ixnozo.smartpay.Activities.SideDrawer.Reports.CommissionsHistoryActivity;

public class CommissionsHistoryRetryListener implements DialogInterface.OnClickListener {
    public final CommissionsHistoryActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before loadReports starts, so the reload does not run behind an
        // open retry prompt.
        dialogInterface.dismiss();
        CommissionsHistoryActivity commissionsHistoryActivity = this.activity;
        String str = commissionsHistoryActivity.currentActivity;
        commissionsHistoryActivity.loadReports();
    }

    public CommissionsHistoryRetryListener(CommissionsHistoryActivity commissionsHistoryActivity) {
        this.activity = commissionsHistoryActivity;
    }
}
