/*
 * Runnable that closes the activity's progress and alert dialogs when they exist and are showing.
 * Only while isPrinting is set does it then show a success alert with the printing-completed text.
 * The alert's button uses SocketNoopListener, which neither closes nor clears the Bluetooth
 * socket.
 */
package app.report.callbacks;

import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class PrintCompletedTask implements Runnable {
    public final ReportActivity activity;

    public PrintCompletedTask(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ReportActivity activity = this.activity;
        // The null and isShowing checks let this run without error when a dialog was never created
        // or is already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }
        if (activity.isPrinting) {
            Utils.showAlertWithoutTitleDialog(
                    activity,
                    activity.getString(R.string.printingcompleted),
                    "success",
                    SocketNoopListener.INSTANCE);
        }
    }
}
