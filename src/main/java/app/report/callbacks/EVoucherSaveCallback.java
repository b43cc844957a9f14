/*
 * Confirm handler for printing a group of saved eVoucher reports. It labels the owning
 * ReportActivity by biller, stores the report list on the activity's reprint object and then
 * starts printing. On a mobile phone terminal with a print control, printing is refused with an
 * alert if no printer is set. onCancel does nothing.
 */
package app.report.callbacks;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import app.callbacks.ActionCallback;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.Entities.ButtonControl;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class EVoucherSaveCallback implements ActionCallback {
    public final List reports;
    public final ReportActionContext reportHolder;

    public EVoucherSaveCallback(ReportActionContext reportActionContext, List list) {
        this.reportHolder = reportActionContext;
        this.reports = list;
    }

    @Override // app.callbacks.ActionCallback
    public void onCancel(Context context) {
    }

    @Override // app.callbacks.ActionCallback
    public void onConfirm(Context context) {
        // The match is exact. "Mobitel Online eVoucher" gives the label "Mobitel Online
        // eVouchers", and any other biller name, whatever it is, gives "Mobitel Saved eVouchers".
        if (this.reportHolder.report.getBillerName().equals("Mobitel Online eVoucher")) {
            this.reportHolder.owner.activity.billerName = "Mobitel Online eVouchers";
        } else {
            this.reportHolder.owner.activity.billerName = "Mobitel Saved eVouchers";
        }
        this.reportHolder.owner.activity.reprintObject.setSavedEvoucherReports(this.reports);
        // Only the path "Mobile Phone" terminal, non-null control with isPrint true, and null
        // printer id returns without printing. Every other combination reaches printBill with
        // "mcash".
        if (this.reportHolder.user.getTerminalType().equals("Mobile Phone")) {
            ReportActionContext reportActionContext = this.reportHolder;
            if (reportActionContext.control != null && reportActionContext.control.isPrint()) {
                // A null control, or one whose isPrint is false, skips this check and prints
                // directly.
                if (this.reportHolder.user.getPrinterId() == null) {
                    Activity activity = this.reportHolder.owner.activity;
                    Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.addprintid), "wain", NoopDialogListenerB.INSTANCE);
                    return;
                }
                ReportActivity.printBill(this.reportHolder.owner.activity, "mcash");
                return;
            }
            ReportActivity.printBill(this.reportHolder.owner.activity, "mcash");
            return;
        }
        // Terminal types other than "Mobile Phone" print without any control or printer check.
        ReportActivity.printBill(this.reportHolder.owner.activity, "mcash");
    }
}
