/*
 * Shows saved eVouchers as RecyclerView rows. Each row shows a fixed biller title, the voucher's
 * type prefixed with "Rs.", its amount, and a total price equal to amount times the numeric type.
 * The purchase date is parsed and formatted into a view that is kept hidden.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.helpers.UiHelpers;
import ixnozo.smartpay.Entities.SavedEvoucher;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * This class is used as an adapter or controller for showing saved evouchers.
 *
 * <p>Each SavedEvoucher model object holds the data relevant to an evoucher.
 */

public class SavedEvoucherAdapter extends RecyclerView.Adapter<SavedEvoucherAdapter.SavedEvoucherViewHolder> {
    public List<SavedEvoucher> evoucherList;
    public Context context;

    public class SavedEvoucherViewHolder extends RecyclerView.ViewHolder {
        public TextView billerNameView;
        public TextView refView;
        public TextView ccfView;
        public TextView priceView;
        public TextView dateView;

        public SavedEvoucherViewHolder(View view) {
            super(view);
            billerNameView = view.findViewById(R.id.tvBillerName);
            refView = view.findViewById(R.id.tvRef);
            ccfView = view.findViewById(R.id.tvCCF);
            priceView = view.findViewById(R.id.tvPrice);
            // The date view is looked up inside the bottom layout, which lets it have the same id
            // as a view elsewhere in the row.
            dateView = view.findViewById(R.id.bottomLayout).findViewById(R.id.text_dummy_hint);
        }
    }

    public SavedEvoucherAdapter(List<SavedEvoucher> evouchers, Context ctx) {
        this.evoucherList = evouchers;
        this.context = ctx;
    }

    @Override
    public SavedEvoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelpers.inflateView(parent, R.layout.evoucher_report_list_item_layout, parent, false);
        return new SavedEvoucherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SavedEvoucherViewHolder holder, int position) {
        SavedEvoucher evoucher = evoucherList.get(position);
        // The type must be a numeric string, or Integer.valueOf throws NumberFormatException. For
        // example, amount 3 and type "100" give 300.
        int totalAmount = evoucher.getAmount() * Integer.valueOf(evoucher.getType());

        holder.ccfView.setText(new StringBuilder().append("Rs. ").append(evoucher.getType()).toString());
        holder.refView.setText(String.valueOf(evoucher.getAmount()));
        holder.billerNameView.setText("Mobitel Saved eVoucher");
        // The total is always shown with ".00" added, so 300 appears as "Rs. 300.00".
        holder.priceView.setText(new StringBuilder().append("Rs. ").append(totalAmount).append(".").append("00").toString());
        holder.dateView.setVisibility(View.GONE);
        holder.dateView.setText(Utils.formatDateTime(context, Utils.dateStringToDateTimeWithTimeZone(evoucher.getPurchaseDateTime())));
    }

    @Override
    public int getItemCount() {
        return evoucherList.size();
    }
}
