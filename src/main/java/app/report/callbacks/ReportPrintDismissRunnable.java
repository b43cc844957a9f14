/*
 * Runs when printing ends on the report screen. It dismisses the activity's progress dialog and
 * any alert that is still showing. Then, only while the activity's isPrinting flag is set, it
 * shows a success alert with the printing-completed text and stores that alert in the activity's
 * alertDialog.
 */
package app.report.callbacks;

import android.app.Dialog;

import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class ReportPrintDismissRunnable implements Runnable {

    public final ReportDialogCallback controller;

    public ReportPrintDismissRunnable(ReportDialogCallback controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        ReportDialogCallback controller = this.controller;
        ReportActivity act = controller.activity;
        if (act.progressDialog != null && act.progressDialog.isShowing()) {
            act.progressDialog.dismiss();
        }
        // The old alert is closed before alertDialog is overwritten below, so a dialog that is
        // still showing does not lose its only reference.
        if (controller.activity.alertDialog != null && controller.activity.alertDialog.isShowing()) {
            controller.activity.alertDialog.dismiss();
        }
        if (controller.activity.isPrinting) {
            Dialog dialog = Utils.showAlertWithoutTitleDialogWithReturn(controller.activity,
                    controller.activity.getString(R.string.printingcompleted), "success", PrintCompletedOkListener.instance);
            controller.activity.alertDialog = dialog;
        }
    }
}
