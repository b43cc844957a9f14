/*
 * Renders a list of Report entries into the shared report row, and each bind writes every field so
 * recycled rows carry nothing over. onBindViewHolder sets the labels, the formatted eVoucher value
 * and amount, a transaction id or response code, the biller name, a biller icon read from a local
 * file, the payment-method and status icons, and the formatted date. The local file path is looked
 * up through a database helper that the constructor creates once per adapter.
 */
package app.ui.adapters;

import android.content.Context;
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

/**
 * Uses the same row layout as SalesReportAdapter. The labels are fixed to eVoucher value and action,
 * and every row shows the one reference given to the constructor.
 */
public class ReportSummaryAdapter extends RecyclerView.Adapter {

    public List<Report> reports;
    public Context context;
    public String reference;
    /**
     * Queried on every bind to turn a report's biller path into a local file path, or into null
     * when none is recorded.
     */
    public SmartPayDatabase imageStore;

    public ReportSummaryAdapter(Context mContext, String reference, List<Report> mReports) {
        this.reports = mReports;
        this.context = mContext;
        this.reference = reference;
        this.imageStore = new SmartPayDatabase(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_list_item_layout, parent, false);
        return new ReportSummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportSummaryViewHolder viewHolder = (ReportSummaryViewHolder) holder;
        Report item = reports.get(position);
        viewHolder.ccfLabel.setText(context.getResources().getString(R.string.evouchervalue));
        // The ccf goes through String.valueOf before formatting, so a ccf of 250 reaches the
        // formatter as "250.0".
        viewHolder.tvCCF.setText("Rs. " +
                Utils.getAmountWithCurrencyFormat(String.valueOf(item.getCcf())));


        viewHolder.refLabel.setText(context.getResources().getString(R.string.action));

        viewHolder.tvRef.setText(reference);

        // Reset on every bind before the branches below, because they may switch it to the
        // response-code label and a recycled row would otherwise keep that label.
        viewHolder.transIdLabel.setText(context.getResources().getString(R.string.transactionid));

        // Same precedence as SalesReportAdapter, but the reference and sampath id are shown as stored,
        // without extracting a transaction id.
        if (item.getMcashTransactionId() != null) {
            // When the first transaction id is present, a non-null reference is shown as the id;
            // without a reference, the heading becomes the response-code label and the response
            // code is shown.
            if (item.getReference() != null) {
                viewHolder.tvTransId.setText(item.getReference());
            } else {
                viewHolder.transIdLabel.setText(context.getString(R.string.respondecode));
                viewHolder.tvTransId.setText(item.getResponseCode());
            }

        } else {
            // Without the first id, the other stored transaction id is shown when it is present;
            // otherwise the response code is shown under the relabelled heading.
            if (item.getSampathTransactionId() != null)
                viewHolder.tvTransId.setText(item.getSampathTransactionId());
            else {
                viewHolder.transIdLabel.setText(context.getString(R.string.respondecode));

                viewHolder.tvTransId.setText(item.getResponseCode());

            }
        }

        viewHolder.billerNameLabel.setText(context.getResources().getString(R.string.billername));

        viewHolder.tvBillerName.setText(item.getBillerName());
        // The icon is loaded only from a local file found by the biller path. With no path, or no
        // stored file, nothing is loaded and the icon is left empty.
        com.bumptech.glide.Glide.with(context).clear(viewHolder.billerIcon);
        // Clearing the Glide target first cancels any load still pending on this recycled view, so
        // an earlier row's icon cannot arrive after this bind. Nulling the drawable covers the
        // case where nothing is loaded.
        viewHolder.billerIcon.setImageDrawable(null);
        if (item.getBillerPath() != null) {

            String localPath = imageStore.getLocalPathByUniqueId(item.getBillerPath());
            if (localPath != null) {
                // skipMemoryCache keeps the decoded image out of Glide's memory cache, so each
                // bind reads the image from the file at this path.
                File imgFile = new File(localPath);
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).
                        load(imgFile).
                        skipMemoryCache(true)).
                        into(viewHolder.billerIcon);
            }
        }

        // getFilterIcon runs twice per bind. For an unmatched type, INVISIBLE rather than GONE
        // keeps the icon's space in the row.
        if (getFilterIcon(item.getType()) != null) {
            viewHolder.paymentMethodIcon.setVisibility(View.VISIBLE);
            viewHolder.paymentMethodIcon.setImageResource(getFilterIcon(item.getType()));
        } else {
            viewHolder.paymentMethodIcon.setVisibility(View.INVISIBLE);
        }

        // Unlike SalesReportAdapter, the price here is the amount alone, with no fee combined into
        // it.
        viewHolder.tvPrice.setText("Rs. " +
                Utils.getAmountWithCurrencyFormat(String.valueOf(item.getAmount())));
        viewHolder.textDummyHint.setTextColor(context.getResources().getColor(R.color.black));
        viewHolder.textDummyHint.setBackgroundColor(context.getResources().getColor(R.color.white));

        // With a null date the text is cleared.
        if (item.getDateTime() != null) {
            viewHolder.textDummyHint.setText(Utils.formatDateTime(context, Utils.dateStringToDateTimeWithTimeZone(item.getDateTime())));
        } else {
            viewHolder.textDummyHint.setText("");
        }

        // The tick shows for response code "1000" or for any non-null reference, whatever the code
        // is. Any other code without a reference shows the cross. A null code hides the icon with
        // GONE, which also removes its space.
        if (item.getResponseCode() != null) {
            viewHolder.statusIcon.setVisibility(View.VISIBLE);

            if (item.getResponseCode().equals("1000") || (item.getReference() != null))
                viewHolder.statusIcon.setImageResource(R.drawable.tick);
            else {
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
     * Compares the whole type in any letter case, so "MCASH" matches the first literal, unlike
     * AccountAdapter's substring test; any other value returns null. The type must be non-null,
     * since toLowerCase is called on it.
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

    public class ReportSummaryViewHolder extends RecyclerView.ViewHolder {
        /**
         * The outer adapter, reachable from anything that is given this holder, such as the
         * long-click listener built in the constructor.
         */
        public final ReportSummaryAdapter adapter = ReportSummaryAdapter.this;

        public ImageView statusIcon;
        public TextView tvCCF;
        public TextView ccfLabel;
        public TextView tvPrice;
        public TextView tvRef;
        public TextView refLabel;
        public TextView tvTransId;
        public TextView transIdLabel;
        public TextView tvBillerName;
        public ImageView paymentMethodIcon, billerIcon;
        public TextView textDummyHint;

        public TextView billerNameLabel;

        public ReportSummaryViewHolder(View view) {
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
            // The row layout must contain bottomLayout with text_dummy_hint inside it, because the
            // second lookup is chained onto the result of the first.
            textDummyHint = (TextView) view.findViewById(R.id.bottomLayout).findViewById(R.id.text_dummy_hint);
            view.setOnLongClickListener(new EmptyLongClickListener(this));
        }
    }
}
