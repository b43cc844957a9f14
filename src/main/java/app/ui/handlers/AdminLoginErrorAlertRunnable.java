/*
 * Shows a title-less "fail" alert for a login error message, replacing any host-resolution failure
 * with the localized check-internet text taken from the AdminUserCallbackHolder's activity.
 */
package app.ui.handlers;

import android.content.Context;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class AdminLoginErrorAlertRunnable implements Runnable {
    public final AdminUserCallbackHolder presenter;
    public final String message;
    public final Context context;

    public AdminLoginErrorAlertRunnable(AdminUserCallbackHolder presenter, String message, Context context) {
        this.presenter = presenter;
        this.message = message;
        this.context = context;
    }

    @Override
    public final void run() {
        // This is a case-insensitive substring test, so message must be non-null. A text such as
        // "Unable to resolve host ..." takes this branch. Any other text is shown as it is, with a
        // different dismiss listener.
        if (message.toLowerCase().contains("unable to resolve host")) {
            Utils.showAlertWithoutTitleDialog(context, presenter.activity.getString(R.string.checkinternet), "fail", PlainDismissClickListener.INSTANCE);
        } else {
            Utils.showAlertWithoutTitleDialog(context, message, "fail", IgnoreDismissClickListener.INSTANCE);
        }
    }
}
