/*
 * Shows a list of Biller entries in a RecyclerView and reports row taps to the supplied
 * ItemClickListener along with the row's adapter position. Whether paymentType is null decides the
 * row layout for the whole adapter and whether the biller name is filled in. Each bind either
 * loads the biller's logo URI into the dynamic image view with Glide or falls back to the built-in
 * icon. A tap sets the adapter-wide clickLocked flag, and a task posted to the tapped view clears
 * it 500 ms later.
 */
package app.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.R;

import app.callbacks.ItemClickListener;
import app.database.SmartPayDatabase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

public class BillerSelectionAdapter extends RecyclerView.Adapter<BillerSelectionAdapter.BillerViewHolder> {
    /**
     * The lock lives on the adapter rather than on a holder, so one tap blocks taps on every row
     * until it is cleared.
     */
    public boolean clickLocked;

    public Context context;

    public ItemClickListener itemListener;
    public List<Biller> billers;
    /**
     * Only its nullness is read. Non-null selects the payment selection row layout and skips
     * setting the name text.
     */
    public String paymentType;

    public BillerSelectionAdapter(List<Biller> billers, Context context, final ItemClickListener itemListener, String paymentType) {
        new Gson();

        this.billers = billers;
        this.context = context;
        this.itemListener = itemListener;
        this.paymentType = paymentType;
        new SmartPayDatabase(context);
    }

    @Override
    public BillerSelectionAdapter.BillerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // viewType is ignored, so every row created by one adapter uses the same layout.
        if (paymentType != null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.payment_selection_list_item_layout, parent, false);


        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.biller_list_item_layout, parent, false);

        }


        BillerSelectionAdapter.BillerViewHolder holder = new BillerSelectionAdapter.BillerViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(BillerSelectionAdapter.BillerViewHolder holder, final int position) {

        // The position indexes billers directly, so the list must not change without a matching
        // notify call, or the index can fall outside getItemCount.
        final Biller biller = billers.get(position);

        // A null or empty logo switches back to the built-in icon.
        if (biller.getLogo() != null) {
            if (!biller.getLogo().equals("")) {
                // Both image views are set on every bind because holders are recycled. Glide loads
                // the logo with its memory cache skipped.
                holder.dynamicLogoImage.setVisibility(View.VISIBLE);
                holder.logoImage.setVisibility(View.GONE);

                ((RequestBuilder) Glide.with((Context) this.context).load(Uri.parse(biller.getLogo())).skipMemoryCache(true)).into(holder.dynamicLogoImage);

            } else {
                holder.logoImage.setVisibility(View.VISIBLE);
                holder.dynamicLogoImage.setVisibility(View.GONE);
            }
        } else {
            holder.logoImage.setVisibility(View.VISIBLE);
            holder.dynamicLogoImage.setVisibility(View.GONE);
        }
        // Only the biller layout gets a name. In payment selection mode, the name view keeps
        // whatever it was inflated with.
        if (paymentType == null) {
            holder.nameText.setText(biller.getName());
        }

    }

    @Override
    public int getItemCount() {
        return billers.size();
    }

    public class BillerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final BillerSelectionAdapter adapter = BillerSelectionAdapter.this;
        public ImageView logoImage, dynamicLogoImage;
        public TextView nameText;

        public BillerViewHolder(final View itemView) {
            super(itemView);

            // Both layouts need iconImage and dynamicIconImage, because onBindViewHolder toggles
            // both views for every row.
            logoImage = (ImageView) itemView.findViewById(R.id.iconImage);
            dynamicLogoImage = (ImageView) itemView.findViewById(R.id.dynamicIconImage);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            ConstraintLayout cardLayout = (ConstraintLayout) itemView.findViewById(R.id.mainLayout);

            itemView.setClickable(true);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // ignore further taps for half a second
            if (clickLocked) {
                return;
            }
            clickLocked = true;
            // The lock is set before the listener runs and is released by this task, which is
            // posted to the tapped view's queue.
            v.postDelayed(new Runnable() {
                public void run() {
                    clickLocked = false;
                }
            }, 500L);
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or laid out again, and the listener receives that value unchanged.
            itemListener.onItemClick(v, getAdapterPosition());
        }
    }

}
