/*
 * On confirm, it turns the held items into saved e-voucher JSON and shows it as a QR code through
 * the host's ReportActivity. On cancel, it does nothing at all.
 */
package app.report.callbacks;

import android.content.Context;

import java.util.List;

import app.callbacks.ActionCallback;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;

public class ReportExportCallbackB implements ActionCallback {
    public final ReportActivityContext host;
    public final List items;

    public ReportExportCallbackB(ReportActivityContext host, List items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public void onConfirm(Context context) {
        String reportsJson = ReportActivity.toSavedEvouchersJson(host.activity, items);
        ReportActivity.showQrCode(host.activity, reportsJson);
    }

    @Override
    public void onCancel(Context context) {
    }
}
