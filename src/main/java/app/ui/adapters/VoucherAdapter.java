/*
 * Adapter for a list of voucher items. Each row shows the item's type, its "Rs. " value, the
 * selected and saved quantities, and a mask overlay for masked items. Each holder wires the add
 * and minus buttons to click, long-click and touch listeners. The incrementing and decrementing
 * flags and the shared handler are the state the repeating increment and decrement tasks read.
 * buildRequest turns the last non-masked item into a PurchaseEvoucherRequest and remembers it in
 * selectedItem.
 */
package app.ui.adapters;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.helpers.UiHelpers;
import ixnozo.smartpay.Entities.PurchaseEvoucherRequest;
import ixnozo.smartpay.Entities.VoucherItem;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder> {

    public List<VoucherItem> items;
    /**
     * Read by VoucherIncrementTask and VoucherDecrementTask on every run; while a flag stays true,
     * the matching task keeps re-posting itself.
     */
    public boolean incrementing = false;
    public boolean decrementing = false;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the adapter. Both repeat tasks post through it.
     */
    public final Handler handler = new Handler();
    /**
     * Static, so one callback is shared by every VoucherAdapter instance. The repeat tasks cast it
     * to VoucherActivity.VoucherActivityCallback.
     */
    public static VoucherCallback callback;
    public VoucherItem selectedItem;

    public VoucherAdapter(List<VoucherItem> list, Context context) {
        this.items = list;
    }

    public VoucherAdapter.VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = UiHelpers.inflateView(parent,
                R.layout.voucher_list_item_layout, parent, false);
        return new VoucherViewHolder(rowView);
    }

    public void onBindViewHolder(VoucherAdapter.VoucherViewHolder holder, int position) {
        VoucherItem item = this.items.get(position);
        holder.typeText.setText(item.getType());
        holder.valueText.setText(new StringBuilder("Rs. ")
                .append(item.getValue()).toString());
        holder.selectedCountText.setText(Utils.addZeroToFirstDigit(item.getSelectedQty()));
        holder.savedCountText.setText(new StringBuilder("Saved : ")
                .append(item.getSavedQty()).toString());
        boolean isMasked = item.isMasked();
        holder.maskView.setVisibility(isMasked ? View.VISIBLE : View.GONE);
    }

    public int getItemCount() {
        int count = this.items.size();
        return count;
    }

    /**
     * Replaces the contents of the list object held since construction rather than swapping
     * references. Pass false to leave the refresh to the caller.
     */
    public void setItems(List<VoucherItem> newItems, boolean notifyChange) {
        this.items.clear();
        this.items.addAll(newItems);
        if (notifyChange) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Builds the payload for the selected e-voucher.
     * Picks the last non-masked item.
     */
    public PurchaseEvoucherRequest buildRequest() {
        PurchaseEvoucherRequest request = new PurchaseEvoucherRequest();
        VoucherItem selected = null;
        // The loop does not stop at the first match, so the last non-masked item wins. For items
        // [A unmasked, B masked, C unmasked], C is chosen.
        for (VoucherItem item : items) {
            if (!item.isMasked()) {
                selected = item;
            }
        }
        request.setType(selected.getType().toLowerCase());
        request.setAmount(selected.getValue());
        // The selected quantity is stored as text and parsed here; for example, "3" becomes 3.
        request.setQty(Integer.parseInt(selected.getSelectedQty()));
        this.selectedItem = selected;
        return request;
    }

    public class VoucherViewHolder extends RecyclerView.ViewHolder {

        // Owning adapter, read by the hold-to-repeat tasks
        public final VoucherAdapter adapter = VoucherAdapter.this;
        public TextView valueText;
        public TextView selectedCountText;
        public TextView savedCountText;
        public TextView typeText;
        public View maskView;
        public final ImageButton addButton;
        public ImageButton minusButton;
        public LinearLayout leftMarginLayout;
        public LinearLayout rightMarginLayout;

        public VoucherViewHolder(View view) {
            super(view);
            this.valueText = (TextView) view.findViewById(R.id.tvValue);
            this.selectedCountText = (TextView) view.findViewById(R.id.tvSelectedCount);
            this.savedCountText = (TextView) view.findViewById(R.id.tvSavedItemCount);
            this.typeText = (TextView) view.findViewById(R.id.border).findViewById(R.id.tvTitle);
            this.maskView = view.findViewById(R.id.mask);
            this.addButton = (ImageButton) view.findViewById(R.id.addButton);
            this.minusButton = (ImageButton) view.findViewById(R.id.minusButton);
            this.leftMarginLayout = (LinearLayout) view.findViewById(R.id.leftMarginLayout);
            this.rightMarginLayout = (LinearLayout) view.findViewById(R.id.rightMarginLayout);
            // On one specific device model the side margin layouts are hidden.
            if (Build.MODEL.equals("TPS390")) {
                this.leftMarginLayout.setVisibility(View.GONE);
                this.rightMarginLayout.setVisibility(View.GONE);
            }
            this.addButton.setOnClickListener(new VoucherIncrementClickListener(this));
            this.addButton.setOnLongClickListener(new VoucherIncrementHoldListener(this));
            this.addButton.setOnTouchListener(new VoucherHoldTouchListener(this));
            this.minusButton.setOnClickListener(new VoucherDecrementClickListener(this));
            this.minusButton.setOnLongClickListener(new VoucherDecrementHoldListener(this));
            // The minus button uses ItemHoldTouchListener as its touch listener, unlike the add
            // button's VoucherHoldTouchListener.
            this.minusButton.setOnTouchListener(new ItemHoldTouchListener(this));
        }
    }

    public interface VoucherCallback {
    }
}
