/*
 * Ends the voucher adapter's press-and-hold repeat when the finger lifts or the touch is
 * cancelled. It clears both repeat flags and empties the adapter's handler. Returning false leaves
 * the touch free to reach the view's click and long-click handling.
 */
package app.ui.adapters;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class ItemHoldTouchListener implements View.OnTouchListener {
	public final VoucherAdapter.VoucherViewHolder holder;

    public ItemHoldTouchListener(VoucherAdapter.VoucherViewHolder holder) {
        super();
        // assign constructor parameter to member field
        this.holder = holder;
    }

	@Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
		VoucherAdapter.VoucherViewHolder voucherViewHolder = this.holder;
        Objects.requireNonNull(voucherViewHolder);
        Log.d((String)"SmartPay", (String)motionEvent.toString());
        // Clearing both flags stops whichever repeat is running.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            voucherViewHolder.adapter.decrementing = false;
            voucherViewHolder.adapter.incrementing = false;
            // A null token removes every callback and message on this handler, including any
            // pending repeat task.
            voucherViewHolder.adapter.handler.removeCallbacksAndMessages(null);
        }
        return false;
    }

}
