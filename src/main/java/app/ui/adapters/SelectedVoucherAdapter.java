package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.helpers.UiHelpers;
import ixnozo.smartpay.Entities.PurchaseEvoucherRequest;
import ixnozo.smartpay.Entities.VoucherItem;
import ixnozo.smartpay.R;

/**
 * This class is an adapter or controller for selected eVouchers.
 * It represents a selected eVoucher item within a RecyclerView.
 *
 * <p>Each VoucherItem model object holds the data relevant to an eVoucher.
 */
public class SelectedVoucherAdapter extends RecyclerView.Adapter<SelectedVoucherAdapter.SelectedVoucherViewHolder> {
    public List<VoucherItem> vouchers;

    /**
     * Each SelectedVoucherViewHolder holds a reference to the layout for an item in the RecyclerView.
     */
    public static class SelectedVoucherViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView contentView;
        public TextView qtyView;

        public SelectedVoucherViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tvTitle);
            contentView = v.findViewById(R.id.tvContent);
            qtyView = v.findViewById(R.id.tvQty);
        }
    }

    /**
     * ctx is not kept.
     */
    public SelectedVoucherAdapter(List<VoucherItem> vouchers, Context ctx) {
        this.vouchers = vouchers;
    }


    @Override
    public SelectedVoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelpers.inflateView(parent, R.layout.selected_voucher_list_item_layout, parent, false);
        return new SelectedVoucherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedVoucherViewHolder holder, int position) {
        VoucherItem voucher = vouchers.get(position);

        holder.titleView.setText(voucher.getType());
        // The value is prefixed with "Rs. ", e.g. value 100 shows as "Rs. 100".
        holder.contentView.setText(new StringBuilder().append("Rs. ").append(voucher.getValue()).toString());
        holder.qtyView.setText(String.valueOf(voucher.getSelectedQty()));
    }

    /**
     * Returns the size of the dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    /**
     * Only the first voucher is used, and any other items are ignored. An empty list throws
     * IndexOutOfBoundsException.
     */
    public PurchaseEvoucherRequest getPurchaseRequest() {
        final PurchaseEvoucherRequest request = new PurchaseEvoucherRequest();
        VoucherItem voucher = vouchers.get(0);
        // The type is lower-cased with the default locale, e.g. "Gold" becomes "gold".
        request.setType(voucher.getType().toLowerCase());
        request.setAmount(voucher.getValue());
        // The selected quantity is held as a string. A non-numeric value throws
        // NumberFormatException.
        request.setQty(Integer.parseInt(voucher.getSelectedQty()));
        return request;
    }
}
