package app.payment.callback;

import ixnozo.smartpay.Activities.Home.Payment.PayActivity;

/** Scrolls the scroll view to the bottom. */
public final class ScrollTopRunnable implements Runnable {
    public final PayActivity activity;

    public ScrollTopRunnable(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 130 is View.FOCUS_DOWN, so fullScroll moves to the bottom of the view.
        activity.scrollView.fullScroll(130);
    }
}
