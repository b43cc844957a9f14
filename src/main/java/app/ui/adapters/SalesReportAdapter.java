/*
 * Renders Report entries into the report row for a sales listing and derives several fields on
 * each bind. onBindViewHolder first picks labels by whether a transaction type is set. It then
 * computes the fee for the ccf slot and keeps it in fees, which is later combined with the amount
 * for the price, so the fee step must run before the price is written. The reference can be
 * masked, transaction ids are extracted from references, and the biller icon comes from a local
 * file or from a URL built from the biller's unique id.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import app.database.SmartPayDatabase;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class SalesReportAdapter extends RecyclerView.Adapter {

    public List<Report> reports;
    public Context context;
    /**
     * Created once per adapter and queried on every bind for local icon paths and biller unique
     * ids.
     */
    public SmartPayDatabase imageStore;
    public ReportItemListener listener;

    public interface ReportItemListener {
    }

    public SalesReportAdapter(List<Report> reports, Context context) {
        this.reports = reports;
        this.context = context;
        this.imageStore = new SmartPayDatabase(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_list_item_layout, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportViewHolder viewHolder = (ReportViewHolder) holder;
        Report item = reports.get(position);

        // Stays 0.0 unless eValueType is null, since only that branch assigns it. For example,
        // eValueType "Single" with a ccf of 50 displays the ccf, but fees remains 0.0 for the
        // price.
        Double fees = 0.0;
        if (item.getTransactionType() != null) {
            viewHolder.ccfLabel.setText(context.getResources().getString(R.string.evouchervalue));
        } else {
            viewHolder.ccfLabel.setText(context.getResources().getString(R.string.ccf));
        }

        // GONE removes the icon's space when the entry has no value for this field.
        if (item.getSmartLifeUser() != null) {
            viewHolder.smartLifeIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.smartLifeIcon.setVisibility(View.GONE);
        }

        // A non-null eValueType takes the eVoucher path. "Single" shows the ccf, and any other
        // value shows "Multiple", except for one named biller that still shows its ccf. The biller
        // name must be non-null here, since equals is called on it.
        if (item.geteValueType() != null) {
            if (item.geteValueType().equals("Single")) {
                viewHolder.tvCCF.setText("Rs. " + Utils.getAmountWithCurrencyFormat(String.valueOf(item.getCcf())));
            } else {

                if (item.getBillerName().equals("Mobitel Online eVoucher")) {
                    viewHolder.tvCCF.setText("Rs. " + Utils.getAmountWithCurrencyFormat(String.valueOf(item.getCcf())));
                } else {
                    viewHolder.tvCCF.setText("Multiple");
                }
            }
        } else {
            // Without an eValueType, the fee is the ccf, except for one named biller whose fee is
            // computed from the amount by BillerFieldAdapter.calculateCommission. Either way the
            // fee is displayed and also feeds the price below.
            if (item.getBillerName().equals("Ceylon Electricity Board")) {
                fees = BillerFieldAdapter.calculateCommission(item.getAmount());
            } else {
                fees = item.getCcf();

            }
            viewHolder.tvCCF.setText("Rs. " + Utils.getAmountWithCurrencyFormat(String.valueOf(fees)));
        }
        if (item.getTransactionType() != null) {
            viewHolder.refLabel.setText(context.getResources().getString(R.string.action));
        } else {
            viewHolder.refLabel.setText(context.getResources().getString(R.string.refnumber));
        }

        // When isMask is set, the account number is masked, using an account type looked up from
        // the biller name.
        if (item.isMask()) {
            viewHolder.tvRef.setText(Utils.createMaskedAccountNumber(item.getAccountNumber(), Utils.getAccountTypeByBillerName(item.getBillerName())));
        } else {
            viewHolder.tvRef.setText(item.getAccountNumber());
        }
        // Reset before the branches below, which may replace it with the response-code label.
        viewHolder.transIdLabel.setText(context.getResources().getString(R.string.transactionid));

        // With the first transaction id, a reference is reduced to its transaction id by
        // Utils.getTransactionIdFromReference, or the response code is shown when there is no
        // reference. Without it, the other id is reduced the same way. With neither, the response
        // code is shown.
        if (item.getMcashTransactionId() != null) {
            if (item.getReference() == null) {
                viewHolder.transIdLabel.setText(context.getString(R.string.respondecode));
                viewHolder.tvTransId.setText(item.getResponseCode());
            } else {
                viewHolder.tvTransId.setText(Utils.getTransactionIdFromReference(item.getReference()));
            }
        } else if (item.getSampathTransactionId() != null) {
            viewHolder.tvTransId.setText(Utils.getTransactionIdFromReference(item.getSampathTransactionId()));
        } else {
            viewHolder.transIdLabel.setText(context.getString(R.string.respondecode));
            viewHolder.tvTransId.setText(item.getResponseCode());

        }

        viewHolder.billerNameLabel.setText(context.getResources().getString(R.string.billername));
        viewHolder.tvBillerName.setText(item.getBillerName());

        // Both branches follow the same steps and differ only in the lookup key: the stored biller
        // path, or the biller name when that path is null. A recorded local path is decoded
        // directly if the file exists and cleared if it does not. With no recorded path, a remote
        // image is loaded from a URL built from the unique id.
        if (item.getBillerPath() != null) {

            String localPath = imageStore.getLocalPathByUniqueId(item.getBillerPath());
            if (localPath == null) {
                // The unique id is looked up by biller name here, although the local lookup in
                // this branch used the biller path.
                String uniqueId = imageStore.getUniqueIdByBiller(item.getBillerName());
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).
                        load(Uri.parse(Utils.getPrintImageUrlFromUniqueId(uniqueId))).
                        skipMemoryCache(true)).
                        into(viewHolder.billerIcon);
            } else {

                File file = new File(localPath);
                // If the stored file no longer exists, billerIcon is cleared.
                if (file.exists()) {
                    // decodeFile runs on the binding thread and returns null when the file cannot
                    // be decoded, which leaves the icon empty.
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    viewHolder.billerIcon.setImageBitmap(myBitmap);
                } else {
                    viewHolder.billerIcon.setImageDrawable(null);
                }
            }
        } else {

            String localPath = imageStore.getLocalPathByBiller(item.getBillerName());
            if (localPath == null) {
                String uniqueId = imageStore.getUniqueIdByBiller(item.getBillerName());
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).
                        load(Uri.parse(Utils.getPrintImageUrlFromUniqueId(uniqueId))).
                        skipMemoryCache(true)).
                        into(viewHolder.billerIcon);
            } else {
                Log.d("SmartPay Report Local Path", localPath);
                File file = new File(localPath);
                if (file.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    viewHolder.billerIcon.setImageBitmap(myBitmap);
                } else {
                    viewHolder.billerIcon.setImageDrawable(null);
                }
            }
        }

        // getFilterIcon runs twice per bind. INVISIBLE keeps the icon's space when the type
        // matches neither literal.
        if (getFilterIcon(item.getType()) != null) {
            viewHolder.paymentMethodIcon.setVisibility(View.VISIBLE);
            viewHolder.paymentMethodIcon.setImageResource(getFilterIcon(item.getType()));
        } else {
            viewHolder.paymentMethodIcon.setVisibility(View.INVISIBLE);
        }

        // The price combines the amount with fees through Utils.calculateTwoDoubleValues, so it
        // depends on the fee branch above; for eVoucher rows fees is still 0.0.
        viewHolder.tvPrice.setText("Rs. " +
                Utils.getAmountWithCurrencyFormat(
                        String.valueOf(Utils.calculateTwoDoubleValues(item.getAmount(), fees))));
        viewHolder.textDummyHint.setTextColor(context.getResources().getColor(R.color.black));
        viewHolder.textDummyHint.setBackgroundColor(context.getResources().getColor(R.color.white));

        // With a null date the text is cleared. The colours are reset on every bind.
        if (item.getDateTime() != null) {
            viewHolder.textDummyHint.setText(Utils.formatDateTime(context, Utils.dateStringToDateTimeWithTimeZone(item.getDateTime())));
        } else {
            viewHolder.textDummyHint.setText("");
        }

        // Same rule as the summary adapter: "1000" or any non-null reference shows the tick, other
        // codes show the cross, and a null code hides the icon.
        if (item.getResponseCode() != null) {
            viewHolder.statusIcon.setVisibility(View.VISIBLE);

            if (item.getResponseCode().equals("1000") || (item.getReference() != null)) {
                viewHolder.statusIcon.setImageResource(R.drawable.tick);
            } else {
                viewHolder.statusIcon.setImageResource(R.drawable.cross_staus);

            }

        } else {
            viewHolder.statusIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    /**
     * Matches the whole type in any letter case and returns null for anything else. The type must
     * be non-null, since toLowerCase is called on it.
     */
    public final Integer getFilterIcon(String type) {

        if (type.toLowerCase().equals("mcash")) {
            return R.drawable.filter_mcash;
        }
        if (type.toLowerCase().equals("sampath")) {
            return R.drawable.filter_smart_cash;
        } else {
            return null;
        }
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        /**
         * The outer adapter, reachable from anything that is given this holder, such as the
         * long-click listener attached in the constructor.
         */
        public final SalesReportAdapter adapter = SalesReportAdapter.this;

        public ImageView statusIcon;
        public TextView tvCCF;
        public TextView ccfLabel;
        public TextView tvPrice;
        public TextView tvRef;
        public TextView refLabel;
        public TextView tvTransId;
        public TextView transIdLabel;
        public TextView tvBillerName;
        public ImageView paymentMethodIcon, billerIcon, smartLifeIcon;
        public TextView textDummyHint;

        public TextView billerNameLabel;

        public ReportViewHolder(View view) {
            super(view);
            statusIcon = (ImageView) view.findViewById(R.id.statusIcon);
            tvCCF = (TextView) view.findViewById(R.id.tvCCF);
            ccfLabel = (TextView) view.findViewById(R.id.ccfLabel);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            refLabel = (TextView) view.findViewById(R.id.refLabel);
            tvRef = (TextView) view.findViewById(R.id.tvRef);
            transIdLabel = (TextView) view.findViewById(R.id.transIdLabel);
            tvTransId = (TextView) view.findViewById(R.id.tvTransId);
            tvBillerName = (TextView) view.findViewById(R.id.tvBillerName);
            billerNameLabel = (TextView) view.findViewById(R.id.billerNameLabel);
            paymentMethodIcon = (ImageView) view.findViewById(R.id.paymentMethodIcon);
            billerIcon = (ImageView) view.findViewById(R.id.billerIcon);
            smartLifeIcon = (ImageView) view.findViewById(R.id.smartLifeIcon);
            // The row layout must contain bottomLayout with text_dummy_hint inside it, because the
            // second lookup is chained onto the first.
            textDummyHint = (TextView) view.findViewById(R.id.bottomLayout).findViewById(R.id.text_dummy_hint);
            view.setOnLongClickListener(new ReportLongClickListener(this));
        }
    }
}
