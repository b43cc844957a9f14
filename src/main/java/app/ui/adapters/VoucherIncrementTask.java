/*
 * Repeating increment step. While the adapter's incrementing flag is true, it computes the item's
 * selected quantity plus one. Only if that is below 11 does it show the value, call
 * VoucherActivity.incrementQuantity for the row position, and re-post itself on the adapter's
 * handler after 200 ms.
 */
package app.ui.adapters;

import ixnozo.smartpay.Activities.Home.Payment.VoucherActivity;
import ixnozo.smartpay.Entities.VoucherItem;
import ixnozo.smartpay.Utils.Utils;

public class VoucherIncrementTask implements Runnable {

    public final VoucherAdapter.VoucherViewHolder holder;
    public final VoucherItem item;

    public VoucherIncrementTask(VoucherAdapter.VoucherViewHolder holder, VoucherItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void run() {
        if (holder.adapter.incrementing) {
            int current = Integer.parseInt(item.getSelectedQty()) + 1;
            // Caps the shown value at 10. A quantity of "9" shows 10 and repeats; a quantity of
            // "10" gives 11, which ends the loop without re-posting.
            if (current < 11) {
                holder.selectedCountText.setText(Utils.addZeroToFirstDigit(String.valueOf(current)));
                if (current == 0) {
                    VoucherAdapter.VoucherCallback callback = VoucherAdapter.callback;
                    int pos = holder.getAdapterPosition();
                    VoucherActivity.incrementQuantity(
                            ((VoucherActivity.VoucherActivityCallback) callback).activity, pos, true);
                } else {
                    VoucherAdapter.VoucherCallback callback = VoucherAdapter.callback;
                    int pos = holder.getAdapterPosition();
                    VoucherActivity.incrementQuantity(
                            ((VoucherActivity.VoucherActivityCallback) callback).activity, pos, false);
                }
                holder.adapter.handler.postDelayed(this, 200L);
            }
        }
    }
}
