/*
 * On a tap of a voucher row's minus control, reads the item at the holder's current adapter
 * position. Unless the item is masked or its quantity is zero or less, it asks VoucherActivity to
 * decrement that position's quantity. The activity comes from the adapter's static callback.
 */
package app.ui.adapters;

import android.view.View;

import ixnozo.smartpay.Activities.Home.Payment.VoucherActivity;
import ixnozo.smartpay.Activities.Home.Payment.VoucherActivity.VoucherActivityCallback;
import ixnozo.smartpay.Entities.VoucherItem;

public final class VoucherDecrementClickListener
implements View.OnClickListener {
	public final VoucherAdapter.VoucherViewHolder holder;

	public VoucherDecrementClickListener(VoucherAdapter.VoucherViewHolder voucherViewHolder) {
		this.holder = voucherViewHolder;
	}

	public final void onClick(View view) {
		VoucherAdapter.VoucherViewHolder holder2 = this.holder;
		VoucherItem newVoucherItem = holder2.adapter.items.get(holder2.getAdapterPosition());
		if (!newVoucherItem.isMasked()) {
			// A selected quantity that is not numeric throws NumberFormatException here, and
			// nothing in this method catches it.
			int quantity = Integer.parseInt(newVoucherItem.getSelectedQty());
			if (quantity > 0) {
				VoucherActivity.decrementQuantity(((VoucherActivityCallback) VoucherAdapter.callback).activity, holder2.getAdapterPosition(), true);
			}
		}
	}
}
