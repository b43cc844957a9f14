/*
 * Lists per-biller summaries with transaction count, total amount, biller name and icon. The icon
 * is taken from a local file when SmartPayDatabase has a path for it, found by the summary's
 * biller path or else by biller name. Otherwise it is loaded through Glide from a URL built from
 * the id stored for the biller name.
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

import ixnozo.smartpay.Entities.SummaryObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

import com.bumptech.glide.Glide;
import app.database.SmartPayDatabase;
import app.ui.helpers.UiHelpers;
import app.callbacks.FinishCallback;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder> {
    public List<SummaryObject> summaries;
    public Context context;
    public SmartPayDatabase imageHelper;

    @Override
    public void onBindViewHolder(@NonNull SummaryViewHolder holder, int position) {
        SummaryObject summary = summaries.get(position);
        // The count is converted with String.valueOf because setText with an int would be read as
        // a string resource id.
        holder.countText.setText(String.valueOf(summary.getCount()));
        holder.countLabel.setText(this.context.getResources().getString(R.string.transactioncount));
        holder.totalText.setText("Rs. " + Utils.getAmountWithCurrencyFormat(String.valueOf(summary.getTotal())));
        holder.billerNameText.setText(summary.getBillerName());

        // A non-null biller path is itself the image id for the local lookup; the remote fallback
        // still uses the id stored for the biller name.
        if (summary.getBillerPath() != null) {
            String localPath = imageHelper.getLocalPathByUniqueId(summary.getBillerPath());
            if (localPath != null) {
                File file = new File(localPath);
                Bitmap img = BitmapFactory.decodeFile(file.getAbsolutePath());
                // Decoded synchronously on bind; a file that fails to decode yields null and
                // leaves the icon empty.
                holder.billerIcon.setImageBitmap(img);
            } else {
                String uniqueId = imageHelper.getUniqueIdByBiller(summary.getBillerName());
                String url = Utils.getPrintImageUrlFromUniqueId(uniqueId);
                Glide.with(this.context).load(Uri.parse(url)).skipMemoryCache(true).into(holder.billerIcon);
            }
        } else {
            String localPath = imageHelper.getLocalPathByBiller(summary.getBillerName());

            // The lookup by name found nothing, so the remote image is fetched, bypassing Glide's
            // memory cache.
            if(localPath == null) {
                String uniqueId = imageHelper.getUniqueIdByBiller(summary.getBillerName());
                String url = Utils.getPrintImageUrlFromUniqueId(uniqueId);
                Glide.with(this.context).load(Uri.parse(url)).skipMemoryCache(true).into(holder.billerIcon);
            }else {
                Log.d("SmartPay Report Local Path",localPath);
                File file = new File(localPath);
                Bitmap img = BitmapFactory.decodeFile(file.getAbsolutePath());
                holder.billerIcon.setImageBitmap(img);
            }

        }
    }

    @NonNull
    @Override
    public SummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiHelpers.inflateView(parent, R.layout.summary_list_item_layout, parent, false);
        return new SummaryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return summaries.size();
    }

    public SummaryAdapter(List<SummaryObject> summaries, Context context, FinishCallback callback) {
        this.summaries = summaries;
        this.context = context;
        // Each adapter opens its own SmartPayDatabase helper from the given context.
        this.imageHelper = new SmartPayDatabase(context);
    }

    public class SummaryViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public TextView countLabel;
        public TextView totalText;
        public ImageView billerIcon;
        public TextView billerNameText;

        public SummaryViewHolder(View view){
            super(view);
            countText = (TextView) view.findViewById(R.id.tvCount);
            countLabel = (TextView) view.findViewById(R.id.labelCount);
            totalText = (TextView) view.findViewById(R.id.tvPrice);
            billerIcon = (ImageView) view.findViewById(R.id.billerIcon);
            View container = view.findViewById(R.id.bottomLayout);
            // The biller name view sits inside bottomLayout and is looked up there rather than
            // from the row root.
            billerNameText = (TextView) container.findViewById(R.id.text_dummy_hint);
        }
    }
}
