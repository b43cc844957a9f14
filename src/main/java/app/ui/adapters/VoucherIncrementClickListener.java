/*
 * On a tap of a voucher row's plus control, reads the item at the holder's adapter position.
 * Unless the item is masked or the quantity limit has been reached, it asks VoucherActivity to
 * increment that position's quantity. The activity comes from the adapter's static callback.
 */
package app.ui.adapters;

import android.view.View;

import ixnozo.smartpay.Activities.Home.Payment.VoucherActivity;
import ixnozo.smartpay.Activities.Home.Payment.VoucherActivity.VoucherActivityCallback;
import ixnozo.smartpay.Entities.VoucherItem;

public final class VoucherIncrementClickListener
implements View.OnClickListener {
	public final VoucherAdapter.VoucherViewHolder holder;

	public VoucherIncrementClickListener(VoucherAdapter.VoucherViewHolder voucherViewHolder) {
		this.holder = voucherViewHolder;
	}

	public final void onClick(View view) {
		VoucherAdapter.VoucherViewHolder holder2 = this.holder;
		// Any exception, such as a non-numeric quantity or an invalid position, makes the tap do
		// nothing.
		try {
			VoucherItem newVoucherItem = holder2.adapter.items.get(holder2.getAdapterPosition());
			if (newVoucherItem.isMasked()) return;
			int quantity = Integer.parseInt(newVoucherItem.getSelectedQty());
			// at most 10 of one voucher
			if (quantity + 1 < 11) {
				// A quantity of 9 passes the check (10 < 11) and rises to 10. A quantity of 10
				// gives 11, which fails the check, so the tap is ignored.
				VoucherActivity.incrementQuantity(((VoucherActivityCallback) VoucherAdapter.callback).activity, holder2.getAdapterPosition(), true);
			}
		} catch (Exception e) {
			return;
		}
	}
}
