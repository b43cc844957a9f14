package app.ui.handlers;

import android.app.ProgressDialog;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Shown when the server reports a newer app version: sign-in stops and the alert's button opens
 * the store page through PlayStoreClickListener.
 */
public final class UpdateAvailableAlertRunnable implements Runnable {
    public final ResultCallbackHandler handler;
    public final ProgressDialog dialog;
    public final String latestVersion;

    public UpdateAvailableAlertRunnable(ResultCallbackHandler handler, ProgressDialog dialog, String latestVersion) {
        this.handler = handler;
        this.dialog = dialog;
        this.latestVersion = latestVersion;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        handler.owner.submitButton.setEnabled(true);
        Utils.showAlertWithoutTitleDialog(handler.context, handler.owner.getString(R.string.update_available_message, latestVersion), "wain", new PlayStoreClickListener(this));
    }
}
