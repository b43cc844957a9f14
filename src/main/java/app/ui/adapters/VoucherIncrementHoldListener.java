package app.ui.adapters;

import android.view.View;

import ixnozo.smartpay.Entities.VoucherItem;

/**
 * A long press starts repeated incrementing of the held voucher's quantity.
 */
public final class VoucherIncrementHoldListener
implements View.OnLongClickListener {
	public final VoucherAdapter.VoucherViewHolder holder;

	public VoucherIncrementHoldListener(VoucherAdapter.VoucherViewHolder voucherViewHolder) {
		this.holder = voucherViewHolder;
	}

	public final boolean onLongClick(View view) {
		VoucherAdapter.VoucherViewHolder holder2 = this.holder;
		VoucherItem newVoucherItem = holder2.adapter.items.get(holder2.getAdapterPosition());
		// start repeated incrementing while the item is held
		if (!newVoucherItem.isMasked()) {
			holder2.adapter.incrementing = true;
			// The first repeat runs 200 ms after the long press. Finger-up clears the flag and
			// removes pending tasks.
			holder2.adapter.handler.postDelayed(new VoucherIncrementTask(holder2, newVoucherItem), 200);
			return true;
		}
		// Masked items return false, so the long press is not consumed.
		return false;
	}
}
