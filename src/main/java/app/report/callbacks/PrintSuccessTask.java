/*
 * Runnable that dismisses a showing progress dialog. Only while isPrinting is true does it also
 * close a showing alert and show the printing-completed success alert, with SocketReadListener on
 * its button. When not printing, an open alert stays on screen.
 */
package app.report.callbacks;

import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class PrintSuccessTask implements Runnable {
    public final ReportActivity activity;

    public PrintSuccessTask(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ReportActivity activity = this.activity;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (activity.isPrinting) {
            if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
                activity.alertDialog.dismiss();
            }
            Utils.showAlertWithoutTitleDialog(
                    activity,
                    activity.getString(R.string.printingcompleted),
                    "success",
                    SocketReadListener.INSTANCE);
        }
    }
}
