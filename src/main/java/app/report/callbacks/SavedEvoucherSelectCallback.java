/*
 * Confirm handler for printing one saved eVoucher. It sets the activity's biller name from the
 * report, stores the first entry of the report list on the activity's reprint object, then prints
 * with "mcash". The print is refused with an alert only when a mobile phone terminal has a print
 * control but no printer id. onCancel does nothing.
 */
package app.report.callbacks;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import app.callbacks.ActionCallback;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.Entities.ButtonControl;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Entities.SavedEvoucherReport;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class SavedEvoucherSelectCallback implements ActionCallback {
    public final ButtonControl control;
    public final List reports;
    public final Report report;
    public final ReportActivityContext reportHolder;
    public final MerchantUser user;

    public SavedEvoucherSelectCallback(ReportActivityContext reportActivityContext, Report report, List list, MerchantUser merchantUser, ButtonControl buttonControl) {
        this.reportHolder = reportActivityContext;
        this.report = report;
        this.reports = list;
        this.user = merchantUser;
        this.control = buttonControl;
    }

    @Override // app.callbacks.ActionCallback
    public void onCancel(Context context) {
    }

    @Override // app.callbacks.ActionCallback
    public void onConfirm(Context context) {
        this.reportHolder.activity.billerName = this.report.getBillerName();
        // Only element 0 is used, and it must be a SavedEvoucherReport. An empty list throws
        // IndexOutOfBoundsException before anything is printed.
        this.reportHolder.activity.reprintObject.setSavedEvoucher((SavedEvoucherReport) this.reports.get(0));
        // The billerName and reprint object are already set at this point, even on the path that
        // ends in the printer alert.
        if (this.user.getTerminalType().equals("Mobile Phone")) {
            ButtonControl buttonControl = this.control;
            if (buttonControl != null && buttonControl.isPrint()) {
                // This check is reached only when the control is non-null and isPrint is true.
                // Otherwise the nested branch prints right away.
                if (this.user.getPrinterId() == null) {
                    Activity activity = this.reportHolder.activity;
                    Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.addprintid), "wain", NoopDialogListener.INSTANCE);
                    return;
                }
                ReportActivity.printBill(this.reportHolder.activity, "mcash");
                return;
            }
            ReportActivity.printBill(this.reportHolder.activity, "mcash");
            return;
        }
        // Terminals other than "Mobile Phone" print with no printer check.
        ReportActivity.printBill(this.reportHolder.activity, "mcash");
    }
}
