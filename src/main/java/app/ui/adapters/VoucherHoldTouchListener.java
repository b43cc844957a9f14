/*
 * Ends the voucher adapter's press-and-hold repeat when a touch lifts or is cancelled. It clears
 * both repeat flags and empties the adapter's handler. Returning false still lets click and
 * long-click handling see the event.
 */
package app.ui.adapters;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class VoucherHoldTouchListener implements View.OnTouchListener {
	public final VoucherAdapter.VoucherViewHolder holder;

	public VoucherHoldTouchListener(VoucherAdapter.VoucherViewHolder voucherViewHolder) {
		this.holder = voucherViewHolder;
	}

	public final boolean onTouch(View view ,MotionEvent motionEvent){
		VoucherAdapter.VoucherViewHolder holder2 = this.holder;
		Objects.requireNonNull(holder2);
		Log.d("SmartPay", motionEvent.toString());
		// releasing the finger or a cancelled touch stops the repeating quantity change
		if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
			holder2.adapter.decrementing = false;
			holder2.adapter.incrementing = false;
			// A null token removes every queued callback and message on the shared handler, not
			// only this row's.
			holder2.adapter.handler.removeCallbacksAndMessages(null);
		}
		return false;
	}
}
