/*
 * Adapter that renders each Report as a commission row. A row shows the CCF or e-voucher value,
 * the account number (masked when the report asks), a transaction id or response code, the biller
 * name and icon, a payment-method icon, the total, the commission amount and rate, the date, and a
 * status tick or cross. onBindViewHolder fills these sections in order, and the calculatedCcf set
 * in the CCF section feeds the later total. Biller icons come from a local file found through the
 * SmartPayDatabase opened in the constructor, or from a remote image loaded with Glide.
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
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class CommissionReportAdapter extends RecyclerView.Adapter<CommissionReportAdapter.ReportViewHolder> {

    public List<Report> reports;
    public Context context;
    /**
     * Opened once per adapter in the constructor and queried on every bind for icon paths and
     * biller unique ids.
     */
    public SmartPayDatabase imageStore;

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = UiHelpers.inflateView(parent,
                R.layout.commission_eport_list_item_layout, parent, false);
        return new ReportViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        Report report = this.reports.get(position);
        // Stays 0.0 unless geteValueType() is null, so for rows with an e-value type the total
        // below passes the amount together with 0.0 to Utils.calculateTwoDoubleValues.
        Double calculatedCcf = 0.0;

        // CCF / e-voucher value label
        if (report.getTransactionType() != null) {
            // A non-null transaction type selects the e-voucher value label here, and the same
            // test below switches the reference label to the action label.
            holder.ccfLabel.setText(this.context.getResources().getString(R.string.evouchervalue));
        } else {
            holder.ccfLabel.setText(this.context.getResources().getString(R.string.ccf));
        }

        // SmartLife user indicator
        if (report.getSmartLifeUser() != null) {
            holder.smartLifeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.smartLifeIcon.setVisibility(View.GONE);
        }

        // CCF amount display
        String ccfDisplay;
        // With an e-value type there are three outcomes. "Single" or the one named biller shows
        // the stored CCF as "Rs. " plus the formatted amount. Any other type shows the literal
        // "Multiple".
        if (report.geteValueType() != null) {
            if (report.geteValueType().equals("Single")) {
                ccfDisplay = new StringBuilder("Rs. ")
                        .append(Utils.getAmountWithCurrencyFormat(String.valueOf(report.getCcf())))
                        .toString();
                holder.ccfText.setText(ccfDisplay);
            } else if (report.getBillerName().equals("Mobitel Online eVoucher")) {
                ccfDisplay = new StringBuilder("Rs. ")
                        .append(Utils.getAmountWithCurrencyFormat(String.valueOf(report.getCcf())))
                        .toString();
                holder.ccfText.setText(ccfDisplay);
            } else {
                holder.ccfText.setText("Multiple");
            }
        } else {
            // Without an e-value type, one named biller has its CCF recomputed from the amount by
            // BillerFieldAdapter.calculateCommission, and every other biller uses the stored
            // getCcf() value.
            if (report.getBillerName().equals("Ceylon Electricity Board")) {
                calculatedCcf = BillerFieldAdapter.calculateCommission(report.getAmount());
            } else {
                calculatedCcf = report.getCcf();
            }
            ccfDisplay = new StringBuilder("Rs. ")
                    .append(Utils.getAmountWithCurrencyFormat(String.valueOf(calculatedCcf)))
                    .toString();
            holder.ccfText.setText(ccfDisplay);
        }

        // Reference / action label
        if (report.getTransactionType() != null) {
            holder.refLabel.setText(this.context.getResources().getString(R.string.action));
        } else {
            holder.refLabel.setText(this.context.getResources().getString(R.string.refnumber));
        }

        // Account number (with optional masking)
        if (report.isMask()) {
            holder.refText.setText(Utils.createMaskedAccountNumber(report.getAccountNumber(),
                    Utils.getAccountTypeByBillerName(report.getBillerName())));
        } else {
            holder.refText.setText(report.getAccountNumber());
        }

        // Transaction ID / response code
        holder.transIdLabel.setText(this.context.getResources().getString(R.string.transactionid));
        // The label was just reset to transaction id because holders are recycled. It switches to
        // the response-code label in two cases. An mcash id without a reference shows the response
        // code, and one with a reference shows the id taken from the reference. Otherwise a
        // sampath id shows the id taken from it. With neither id, the response code is shown.
        if (report.getMcashTransactionId() != null) {
            if (report.getReference() == null) {
                holder.transIdLabel.setText(this.context.getString(R.string.respondecode));
                holder.transIdText.setText(report.getResponseCode());
            } else {
                holder.transIdText.setText(Utils.getTransactionIdFromReference(report.getReference()));
            }
        } else if (report.getSampathTransactionId() != null) {
            holder.transIdText.setText(Utils.getTransactionIdFromReference(report.getSampathTransactionId()));
        } else {
            holder.transIdLabel.setText(this.context.getString(R.string.respondecode));
            holder.transIdText.setText(report.getResponseCode());
        }

        // Biller name
        holder.billerNameLabel.setText(this.context.getResources().getString(R.string.billername));
        holder.billerNameText.setText(report.getBillerName());

        // Biller icon loading
        File iconFile;
        Bitmap iconBitmap;
        // A non-null biller path is used as a unique id for the local-path lookup; otherwise the
        // path is looked up by biller name. In both branches a null path falls back to a
        // print-image URL, built from the unique id found by biller name and loaded by Glide with
        // the memory cache skipped. A found path is decoded synchronously with BitmapFactory.
        if (report.getBillerPath() != null) {
            String billerPath = imageStore.getLocalPathByUniqueId(report.getBillerPath());
            if (billerPath == null) {
                String imageUrl = Utils.getPrintImageUrlFromUniqueId(
                        imageStore.getUniqueIdByBiller(report.getBillerName()));
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(Uri.parse(imageUrl)).skipMemoryCache(true)).into(holder.billerIcon);
            } else {
                iconFile = new File(billerPath);
                iconBitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
                holder.billerIcon.setImageBitmap(iconBitmap);
            }
        } else {
            String billerPath = imageStore.getLocalPathByBiller(report.getBillerName());
            if (billerPath == null) {
                String imageUrl = Utils.getPrintImageUrlFromUniqueId(
                        imageStore.getUniqueIdByBiller(report.getBillerName()));
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(Uri.parse(imageUrl)).skipMemoryCache(true)).into(holder.billerIcon);
            } else {
                Log.d("SmartPay Report Local Path", billerPath);
                iconFile = new File(billerPath);
                iconBitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
                holder.billerIcon.setImageBitmap(iconBitmap);
            }
        }

        // Payment method icon
        Integer typeDrawable = iconForType(report.getType());
        if (typeDrawable != null) {
            holder.paymentMethodIcon.setVisibility(View.VISIBLE);
            holder.paymentMethodIcon.setImageResource(typeDrawable);
        } else {
            holder.paymentMethodIcon.setVisibility(View.INVISIBLE);
        }

        // Total amount
        String totalDisplay = new StringBuilder("Rs. ")
                .append(Utils.getAmountWithCurrencyFormat(
                        String.valueOf(Utils.calculateTwoDoubleValues(report.getAmount(), calculatedCcf))))
                .toString();
        // Depends on calculatedCcf from the CCF section, so that section must run first; if it ran
        // later, 0.0 would go into the total.
        holder.totalText.setText(totalDisplay);

        // Commission amount + rate
        holder.priceText.setText("");
        // Both commission fields are cleared first, so a recycled row never keeps the previous
        // report's values when a field is null or the block below throws. A thrown exception is
        // ignored and leaves whatever was already set.
        holder.commissionRateText.setText("");
        try {
            if (report.getCommissionAmount() != null) {
                holder.priceText.setText("Rs. " + Utils.getAmountWithCurrencyFormat(
                        String.valueOf(report.getCommissionAmount())));
            }
            if (report.getCommissionType() != null && report.getCommission() != null) {
                // percentage rates get a % suffix, others are shown as an amount
                if (report.getCommissionType().equals("percentage")) {
                    // For example, a commission of "2.5" with type "percentage" becomes "2.5%".
                    // Other types go through the currency formatter without the "Rs. " prefix.
                    holder.commissionRateText.setText(new StringBuilder()
                            .append(report.getCommission()).append("%").toString());
                } else {
                    holder.commissionRateText.setText(Utils.getAmountWithCurrencyFormat(report.getCommission()));
                }
            }
        } catch (Exception ignored) {
        }

        // Bottom hint — date/time
        holder.bottomHintText.setTextColor(this.context.getResources().getColor(R.color.black));
        // Both colours are set on every bind so the hint area looks the same however the holder
        // was last used. A null date clears the text.
        holder.bottomHintText.setBackgroundColor(this.context.getResources().getColor(R.color.white));
        if (report.getDateTime() != null) {
            holder.bottomHintText.setText(Utils.formatDateTime(this.context,
                    Utils.dateStringToDateTimeWithTimeZone(report.getDateTime())));
        } else {
            holder.bottomHintText.setText("");
        }

        // Status icon (tick / cross)
        if (report.getResponseCode() != null) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            // A tick needs either response code "1000" or any non-null reference, so a row with a
            // reference shows a tick whatever its code. A null response code hides the icon even
            // if a reference exists.
            if (report.getResponseCode().equals("1000") || report.getReference() != null) {
                holder.statusIcon.setImageResource(R.drawable.tick);
            } else {
                holder.statusIcon.setImageResource(R.drawable.cross_staus);
            }
        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The type is lowercased before comparing, so "MCash" and "mcash" both match. Returning
     * Integer lets null mean no icon.
     */
    public final Integer iconForType(String type) {
        if (type.toLowerCase().equals("mcash")) {
            return R.drawable.filter_mcash;
        }
        if (type.toLowerCase().equals("sampath")) {
            return R.drawable.filter_smart_cash;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int size = this.reports.size();
        return size;
    }

    /**
     * Inner class, so the adapter field can refer to the owning adapter instance. The long-click
     * listener receives this holder.
     */
    public class ReportViewHolder extends RecyclerView.ViewHolder {
        public final CommissionReportAdapter adapter = CommissionReportAdapter.this;

        public ImageView statusIcon;
        public TextView ccfText;
        public TextView ccfLabel;
        public TextView totalText;
        public TextView commissionRateText;
        public TextView priceText;
        public TextView refLabel;
        public TextView refText;
        public TextView transIdLabel;
        public TextView transIdText;
        public TextView billerNameText;
        public TextView billerNameLabel;
        public ImageView paymentMethodIcon;
        public ImageView billerIcon;
        public ImageView smartLifeIcon;
        public TextView bottomHintText;

        public ReportViewHolder(View view) {
            super(view);
            this.statusIcon = (ImageView) view.findViewById(R.id.statusIcon);
            this.ccfText = (TextView) view.findViewById(R.id.tvCCF);
            this.ccfLabel = (TextView) view.findViewById(R.id.ccfLabel);
            this.totalText = (TextView) view.findViewById(R.id.tvTotal);
            this.commissionRateText = (TextView) view.findViewById(R.id.tvCommissionRate);
            this.priceText = (TextView) view.findViewById(R.id.tvPrice);
            this.refLabel = (TextView) view.findViewById(R.id.refLabel);
            this.refText = (TextView) view.findViewById(R.id.tvRef);
            this.transIdLabel = (TextView) view.findViewById(R.id.transIdLabel);
            this.transIdText = (TextView) view.findViewById(R.id.tvTransId);
            this.billerNameText = (TextView) view.findViewById(R.id.tvBillerName);
            this.billerNameLabel = (TextView) view.findViewById(R.id.billerNameLabel);
            this.paymentMethodIcon = (ImageView) view.findViewById(R.id.paymentMethodIcon);
            this.billerIcon = (ImageView) view.findViewById(R.id.billerIcon);
            this.smartLifeIcon = (ImageView) view.findViewById(R.id.smartLifeIcon);
            this.bottomHintText = (TextView) view.findViewById(R.id.bottomLayout).findViewById(R.id.text_dummy_hint);
            view.setOnLongClickListener(new BillerLongClickListener(this));
        }
    }

    /**
     * Opens a SmartPayDatabase from the given context for icon lookups. The reports list is kept
     * by reference.
     */
    public CommissionReportAdapter(List<Report> reports, Context context) {
        this.reports = reports;
        this.context = context;
        this.imageStore = new SmartPayDatabase(context);
    }
}
