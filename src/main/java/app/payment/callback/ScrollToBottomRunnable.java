package app.payment.callback;

import android.view.View;
import ixnozo.smartpay.Activities.Home.Payment.PayActivity;

/** Scrolls the scroll view to the bottom. */
public final class ScrollToBottomRunnable implements Runnable {
    public final PayActivity activity;

    public ScrollToBottomRunnable(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
