/*
 * Adapter that shows one CommissionSummaryObject per row: the total transaction amount and total
 * commission (each "Rs. " plus the currency-formatted value), a commission-amount label, the
 * biller name in the bottom hint area, and the biller icon. Icons are resolved through the
 * SmartPayDatabase opened in the constructor. A local file is used when one is recorded; otherwise
 * Glide loads a remote print-image URL.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import app.database.SmartPayDatabase;
import app.ui.helpers.UiHelpers;
import ixnozo.smartpay.Entities.CommissionSummaryObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class CommissionSummaryAdapter extends RecyclerView.Adapter<CommissionSummaryAdapter.SummaryViewHolder> {

    public List<CommissionSummaryObject> summaries;
    public Context context;
    public SmartPayDatabase imageStore;

    @Override
    public CommissionSummaryAdapter.SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = UiHelpers.inflateView(parent,
                R.layout.commissions_summary_list_item_layout, parent, false);
        return new SummaryViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        // Scratch variables shared by both icon-lookup branches below.
        File iconFile; Bitmap iconBitmap;
        String billerPath; String imageUrl;
        // Every text field is rewritten on each bind, so recycled holders need no clearing. Only
        // the icon depends on database lookups.
        CommissionSummaryObject summary = this.summaries.get(position);

        // Total transaction amount
        holder.amountText.setText(new StringBuilder("Rs. ")
                .append(Utils.getAmountWithCurrencyFormat(String.valueOf(summary.getTotalTransactionAmount())))
                .toString());

        // Commission label
        holder.labelText.setText(this.context.getResources().getString(R.string.commissionamount));

        // Commission amount
        holder.commissionText.setText(new StringBuilder("Rs. ")
                .append(Utils.getAmountWithCurrencyFormat(String.valueOf(summary.getTotalCommissionAmount())))
                .toString());

        // Biller name in hint area
        holder.bottomHintText.setText(summary.getBillerName());

        // Biller icon loading
        if (summary.getBillerPath() != null) {
            // A non-null biller path is used as a unique id for the local-path lookup. Without
            // one, the path is looked up by biller name instead.
            billerPath = imageStore.getLocalPathByUniqueId(
                    summary.getBillerPath());
            // No local file: a print-image URL is built from the unique id found by biller name,
            // and Glide loads it with its memory cache skipped.
            if(billerPath==null) {
                imageUrl = Utils.getPrintImageUrlFromUniqueId(
                        imageStore.getUniqueIdByBiller(summary.getBillerName()));
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context)
                        .load(Uri.parse(imageUrl))
                        .skipMemoryCache(true))
                        .into(holder.billerIcon);
            } else {
                // The local file is decoded synchronously with BitmapFactory. A file that cannot
                // be decoded gives a null bitmap, which leaves the icon empty.
                iconFile = new File(billerPath);
                iconBitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
                holder.billerIcon.setImageBitmap(iconBitmap);
            }
        } else {
            billerPath = imageStore.getLocalPathByBiller(
                    summary.getBillerName());
            if(billerPath==null) {
                imageUrl = Utils.getPrintImageUrlFromUniqueId(
                        imageStore.getUniqueIdByBiller(summary.getBillerName()));
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context)
                        .load(Uri.parse(imageUrl))
                        .skipMemoryCache(true))
                        .into(holder.billerIcon);
            } else{
                Log.d("SmartPay Report Local Path", billerPath);
                iconFile = new File(billerPath);
                iconBitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
                holder.billerIcon.setImageBitmap(iconBitmap);
            }
        }

    }


    @Override
    public int getItemCount() {
        int size = this.summaries.size();
        return size;
    }

    /**
     * Inner class whose views are looked up once per inflated row and reused by every bind.
     */
    public class SummaryViewHolder extends RecyclerView.ViewHolder {

        public TextView amountText;
        public TextView labelText;
        public TextView commissionText;
        public ImageView billerIcon;
        public TextView bottomHintText;

        public SummaryViewHolder(View view) {
            super(view);
            this.amountText = (TextView) view.findViewById(R.id.tvCount);
            this.labelText = (TextView) view.findViewById(R.id.labelCount);
            this.commissionText = (TextView) view.findViewById(R.id.tvPrice);
            this.billerIcon = (ImageView) view.findViewById(R.id.billerIcon);
            // The hint text view is nested in bottomLayout, so it is looked up inside that
            // container.
            View bottomLayout = view.findViewById(R.id.bottomLayout);
            this.bottomHintText = (TextView) bottomLayout.findViewById(R.id.text_dummy_hint);
        }
    }

    /**
     * The list is kept by reference, and getItemCount reads its size directly.
     */
    public CommissionSummaryAdapter(List<CommissionSummaryObject> list, Context context) {
        this.summaries = list;
        this.context = context;
        this.imageStore = new SmartPayDatabase(context);
    }
}
