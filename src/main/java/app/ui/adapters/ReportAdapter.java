/*
 * Lists transaction reports, one row per report, showing fee, reference, transaction id, biller,
 * amount, date, payment method and success state. Each bind sets every view of the row, icons at
 * least by visibility, so a recycled row never keeps values from a previous report. The biller
 * icon comes from a local file found through SmartPayDatabase, either by the report's biller path
 * or by biller name. When there is no local file, it falls back to a remote image whose URL is
 * built from the id stored for the biller. getPaymentMethodIcon maps the report type to a drawable
 * and so decides whether that icon is visible.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

import com.bumptech.glide.Glide;
import app.database.SmartPayDatabase;
import app.ui.helpers.UiHelpers;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {
    public List<Report> reports;
    public Context context;
    public SmartPayDatabase imageHelper;


    @Override
    public void onBindViewHolder(@NonNull final ReportViewHolder holder, int position) {
        Report report = reports.get(position);

        // CCF Display
        holder.ccfLabel.setText(this.context.getResources().getString(R.string.ccf));

        // This icon is hidden on every bind of this list.
        holder.smartLifeIcon.setVisibility(View.GONE);

        Double ccf = report.getCcf();

        holder.ccfText.setText("Rs. " + Utils.getAmountWithCurrencyFormat(String.valueOf(ccf)));

        holder.refLabel.setText(this.context.getResources().getString(R.string.refnumber));
        // Masking needs an account type, which is derived from the biller name rather than stored
        // on the report.
        if (report.isMask()) {
            String accountType = Utils.getAccountTypeByBillerName(report.getBillerName());
            holder.refText.setText(Utils.createMaskedAccountNumber(report.getAccountNumber(), accountType));
        } else {
            holder.refText.setText(report.getAccountNumber());
        }
        // The label is reset before the branches below because two of them switch it to the
        // response-code text, and a recycled row would otherwise keep that text.
        holder.transIdLabel.setText(this.context.getResources().getString(R.string.transactionid));
        // Id choice, in order: with an mcash id, the reference if present, else the response code;
        // otherwise the sampath id; otherwise the response code. For example, an mcash id with a
        // null reference shows the response code under the response-code label.
        if (report.getMcashTransactionId() != null) {
            if (report.getReference() != null) {
                holder.transIdText.setText(report.getReference());
            } else {
                holder.transIdLabel.setText(this.context.getString(R.string.respondecode));
                holder.transIdText.setText(report.getResponseCode());
            }
        } else if (report.getSampathTransactionId() != null) {
            holder.transIdText.setText(report.getSampathTransactionId());
        } else {
            holder.transIdLabel.setText(this.context.getString(R.string.respondecode));
            holder.transIdText.setText(report.getResponseCode());
        }
        holder.billerNameLabel.setText(this.context.getResources().getString(R.string.billername));

        holder.billerNameText.setText(report.getBillerName());

        // A non-null biller path is used directly as the image id for the local lookup; without
        // it, the local file is looked up by biller name.
        if (report.getBillerPath() != null) {
            String localPath = imageHelper.getLocalPathByUniqueId(report.getBillerPath());

            // With no local copy, the remote URL is built from the id stored for this biller name,
            // not from the biller path.
            if (localPath == null) {
                String uniqueId = imageHelper.getUniqueIdByBiller(report.getBillerName());
                String url = Utils.getPrintImageUrlFromUniqueId(uniqueId);
                Glide.with(this.context).load(Uri.parse(url)).skipMemoryCache(true).into(holder.billerIcon);

            } else {
                File file = new File(localPath);
                Bitmap img = BitmapFactory.decodeFile(file.getAbsolutePath());
                // Decoded synchronously on bind; a file that fails to decode yields null and
                // leaves the icon empty.
                holder.billerIcon.setImageBitmap(img);
            }


        } else {
            String localPath = imageHelper.getLocalPathByBiller(report.getBillerName());

            if (localPath == null) {
                String uniqueId = imageHelper.getUniqueIdByBiller(report.getBillerName());
                String url = Utils.getPrintImageUrlFromUniqueId(uniqueId);
                Glide.with(this.context).load(Uri.parse(url)).skipMemoryCache(true).into(holder.billerIcon);
            } else {
                Log.d("SmartPay Report Local Path", localPath);
                File file = new File(localPath);
                Bitmap img = BitmapFactory.decodeFile(file.getAbsolutePath());
                holder.billerIcon.setImageBitmap(img);
            }
        }

        // A null result means an unknown payment type, and the icon is then made INVISIBLE, which
        // keeps its space in the row, rather than GONE.
        Integer icon = getPaymentMethodIcon(report.getType());

        if (icon != null) {
            holder.paymentMethodIcon.setVisibility(View.VISIBLE);
            holder.paymentMethodIcon.setImageResource(icon);
        } else {
            holder.paymentMethodIcon.setVisibility(View.INVISIBLE);
        }

        holder.priceText.setText("Rs. " + Utils.getAmountWithCurrencyFormat(String.valueOf(report.getAmount())));

        // Colours are set on each bind so every row shows black date text on white, whatever the
        // recycled view held.
        holder.dateText.setTextColor(this.context.getResources().getColor(R.color.black));
        holder.dateText.setBackgroundColor(this.context.getResources().getColor(R.color.white));

        // When the date is null, the date text is cleared.
        if (report.getDateTime() != null) {
            String dateStr = report.getDateTime();
            dateStr = Utils.formatDateTime(this.context, Utils.dateStringToDateTimeWithTimeZone(dateStr));
            holder.dateText.setText(dateStr);
        } else {
            holder.dateText.setText("");
        }
        // With no response code, the status icon is hidden. Otherwise the tick shows for code
        // "1000" or for any report that has a reference, so code "2001" with a reference still
        // gets a tick; anything else gets the cross.
        if (report.getResponseCode() != null) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            if (report.getResponseCode().equals("1000") || report.getReference() != null) {
                holder.statusIcon.setImageResource(R.drawable.tick);
            } else {
                holder.statusIcon.setImageResource(R.drawable.cross_staus);
            }
        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiHelpers.inflateView(parent, R.layout.report_list_item_layout, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public ReportAdapter(List<Report> reports, Context context) {
        this.reports = reports;
        this.context = context;
        this.imageHelper = new SmartPayDatabase(context);
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exposes the owning adapter to code that holds only this holder.
         */
        public final ReportAdapter adapter = ReportAdapter.this;
        public ImageView statusIcon;
        public TextView ccfText;
        public TextView ccfLabel;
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
        public TextView dateText;

        public ReportViewHolder(View view){
            super(view);
            statusIcon = (ImageView) view.findViewById(R.id.statusIcon);

            ccfText = (TextView) view.findViewById(R.id.tvCCF);
            ccfLabel = (TextView) view.findViewById(R.id.ccfLabel);

            priceText = (TextView) view.findViewById(R.id.tvPrice);
            refLabel = (TextView) view.findViewById(R.id.refLabel);
            refText = (TextView) view.findViewById(R.id.tvRef);
            transIdLabel = (TextView) view.findViewById(R.id.transIdLabel);
            transIdText = (TextView) view.findViewById(R.id.tvTransId);

            billerNameText = (TextView) view.findViewById(R.id.tvBillerName);
            billerNameLabel = (TextView) view.findViewById(R.id.billerNameLabel);
            paymentMethodIcon = (ImageView) view.findViewById(R.id.paymentMethodIcon);
            billerIcon = (ImageView) view.findViewById(R.id.billerIcon);
            smartLifeIcon = (ImageView) view.findViewById(R.id.smartLifeIcon);

            View container = view.findViewById(R.id.bottomLayout);
            // The date view is looked up inside bottomLayout rather than from the row root.
            dateText = (TextView) container.findViewById(R.id.text_dummy_hint);

            view.setOnLongClickListener(new GuardLongClickListener(this));
        }
    }

    /**
     * Matches the report type case-insensitively against "mcash" and "sampath" and returns that
     * drawable id, or null for any other type. The name must not be null, since toLowerCase is
     * called on it directly.
     */
    public final Integer getPaymentMethodIcon(String paymentMethodName) {
        if (paymentMethodName.toLowerCase().equals("mcash")) {
            return R.drawable.filter_mcash;
        } else if (paymentMethodName.toLowerCase().equals("sampath")) {
            return R.drawable.filter_smart_cash;
        } else {
            return null;
        }
    }
}
