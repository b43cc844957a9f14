/*
 * Repeating decrement step. While the adapter's decrementing flag is true and the item's selected
 * quantity is above zero, it shows the quantity minus one and passes the row position to
 * VoucherActivity.decrementQuantity, with true when the new value is 0. It then re-posts itself on
 * the adapter's handler after 200 ms. The quantity is re-read from the item on each run, and the
 * item itself is never changed here.
 */
package app.ui.adapters;

import ixnozo.smartpay.Activities.Home.Payment.VoucherActivity;
import ixnozo.smartpay.Entities.VoucherItem;
import ixnozo.smartpay.Utils.Utils;

public class VoucherDecrementTask implements Runnable {

    public final VoucherAdapter.VoucherViewHolder holder;
    public final VoucherItem item;

    public VoucherDecrementTask(VoucherAdapter.VoucherViewHolder holder, VoucherItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void run() {
        if (holder.adapter.decrementing) {
            if (Integer.parseInt(item.getSelectedQty()) > 0) {
                int current = Integer.parseInt(item.getSelectedQty()) - 1;
                holder.selectedCountText.setText(Utils.addZeroToFirstDigit(String.valueOf(current)));
                if (current == 0) {
                    VoucherAdapter.VoucherCallback callback = VoucherAdapter.callback;
                    int pos = holder.getAdapterPosition();
                    VoucherActivity.decrementQuantity(
                            ((VoucherActivity.VoucherActivityCallback) callback).activity, pos, true);
                } else {
                    VoucherAdapter.VoucherCallback callback = VoucherAdapter.callback;
                    int pos = holder.getAdapterPosition();
                    VoucherActivity.decrementQuantity(
                            ((VoucherActivity.VoucherActivityCallback) callback).activity, pos, false);
                }
                holder.adapter.handler.postDelayed(this, 200L);
            }
        }
    }
}
