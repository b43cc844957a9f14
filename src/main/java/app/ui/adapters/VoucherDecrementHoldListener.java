package app.ui.adapters;

import android.view.View;

import ixnozo.smartpay.Entities.VoucherItem;

/**
 * A long press starts repeated decrementing of the held voucher's quantity.
 */
public final class VoucherDecrementHoldListener
implements View.OnLongClickListener {
	public final VoucherAdapter.VoucherViewHolder holder;

	public VoucherDecrementHoldListener(VoucherAdapter.VoucherViewHolder voucherViewHolder) {
		this.holder = voucherViewHolder;
	}

	public final boolean onLongClick(View view) {
		VoucherAdapter.VoucherViewHolder holder2 = this.holder;
		VoucherItem newVoucherItem = holder2.adapter.items.get(holder2.getAdapterPosition());
		// start repeated decrementing while the item is held
		if (!newVoucherItem.isMasked()) {
			holder2.adapter.decrementing = true;
			// The first repeat runs 200 ms after the long press. Finger-up clears the flag and
			// removes pending tasks.
			holder2.adapter.handler.postDelayed(new VoucherDecrementTask(holder2, newVoucherItem), 200);
			return true;
		}
		// Masked items return false, so the long press is not consumed.
		return false;
	}
}
