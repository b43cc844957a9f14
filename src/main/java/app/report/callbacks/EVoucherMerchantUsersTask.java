/*
 * Runnable that dismisses the progress dialog and then hands the response message to
 * parseMerchantUsers on the activity held by its host EVoucherResultCallback.
 */
package app.report.callbacks;

import android.app.ProgressDialog;

public final class EVoucherMerchantUsersTask implements Runnable {
    public final EVoucherResultCallback host;
    public final ProgressDialog progress;
    public final String message;

    public EVoucherMerchantUsersTask(EVoucherResultCallback host, ProgressDialog progress, String message) {
        this.host = host;
        this.progress = progress;
        this.message = message;
    }

    @Override
    public void run() {
        EVoucherResultCallback host = this.host;
        ProgressDialog progress = this.progress;
        String message = this.message;
        // Dismissing comes first, so the dialog is already gone if parsing throws.
        progress.dismiss();
        host.activity.parseMerchantUsers(message);
    }
}
