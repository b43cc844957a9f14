/*
 * Confirm handler for printing a single transaction report. It marks the ReportActivity as
 * printing a "Transaction" with this report selected, then prints using the report's own type. The
 * only thing that blocks printing is a print control with no printer id, and this check applies on
 * any terminal type. onCancel does nothing.
 */
package app.report.callbacks;

import android.app.Activity;
import android.content.Context;

import app.callbacks.ActionCallback;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.Entities.ButtonControl;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class TransactionDetailCallback implements ActionCallback {
    public final ButtonControl control;
    public final Report report;
    public final ReportActivityContext reportHolder;
    public final MerchantUser user;

    public TransactionDetailCallback(ReportActivityContext reportActivityContext, Report report, ButtonControl buttonControl, MerchantUser merchantUser) {
        this.reportHolder = reportActivityContext;
        this.report = report;
        this.control = buttonControl;
        this.user = merchantUser;
    }

    @Override // app.callbacks.ActionCallback
    public void onCancel(Context context) {
    }

    @Override // app.callbacks.ActionCallback
    public void onConfirm(Context context) {
        this.reportHolder.activity.billerName = null;
        this.reportHolder.activity.selectedReport = null;
        // selectedReport must be set before printBill, which below reads it back from the
        // activity.
        this.reportHolder.activity.billerName = "Transaction";
        this.reportHolder.activity.selectedReport = this.report;
        ButtonControl buttonControl = this.control;
        // All three conditions must hold for the alert. A null control, or isPrint false, prints
        // even without a printer id.
        if (buttonControl != null && buttonControl.isPrint() && this.user.getPrinterId() == null) {
            Activity activity = this.reportHolder.activity;
            Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.addprintid), "wain", NoopDialogListenerC.INSTANCE);
            return;
        }
        ReportActivity reportActivity = this.reportHolder.activity;
        // The second argument is the report's own type, not the fixed "mcash" used by the eVoucher
        // callbacks.
        ReportActivity.printBill(reportActivity, reportActivity.selectedReport.getType());
    }
}
