/*
 * Shows the app list in a RecyclerView, with one row per AppObject made of an icon and a name. A
 * row shows either a remote logo loaded by Glide or the built-in icon, depending on the app's logo
 * string. Taps go to the shared ItemClickListener with the row position. One adapter-wide flag
 * drops further taps for 500 ms, and ResetClickFlagRunnable clears it.
 */
package app.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callbacks.ItemClickListener;
import app.database.SmartPayDatabase;
import app.ui.helpers.UiHelpers;
import ixnozo.smartpay.Entities.AppObject;
import ixnozo.smartpay.R;

/**
 * This class is an adapter or controller for apps list.
 * It represents an app entity within the apps list recycler view.
 */
public class AppsListAdapter extends RecyclerView.Adapter<AppsListAdapter.AppViewHolder> {
    /**
     * This flag is shared by every row, so one tap blocks taps on all rows until
     * ResetClickFlagRunnable clears it.
     */
    public boolean clickBlocked;
    public List<AppObject> apps;
    public Context context;
    public ItemClickListener listener;

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public ImageView dynamicIconView;
        public TextView nameView;
        // Outer adapter, read by the delayed click reset
        final AppsListAdapter adapter = AppsListAdapter.this;

        public AppViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iconImage);
            dynamicIconView = view.findViewById(R.id.dynamicIconImage);
            nameView = view.findViewById(R.id.tvName);
            ConstraintLayout layout = view.findViewById(R.id.mainLayout);

            view.setClickable(true);
            view.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            if (clickBlocked) {
                return;
            }

            // The flag is set before the listener runs, so a second tap that arrives during the
            // listener's work is dropped.
            clickBlocked = true;

            // Re-enable click event after a short delay
            v.postDelayed(new ResetClickFlagRunnable(this), 500);

            // getAdapterPosition may give -1 if the row is being removed, and the listener
            // receives that value unchanged.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public AppsListAdapter(List<AppObject> apps, Context ctx, ItemClickListener listener) {
        new com.google.gson.Gson();
        this.apps = apps;
        this.context = ctx;
        this.listener = listener;
        new SmartPayDatabase(context);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelpers.inflateView(parent, R.layout.apps_list_item_layout, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppObject application = apps.get(position);
        // There are three logo cases: a null logo shows the static icon and clears Glide's load,
        // an empty logo shows the static icon, and any other value is treated as a URI.
        if (application.getAppLogo() != null) {
            // Logs the raw logo string under the "SmartPay" tag each time a row is bound.
            Log.d("SmartPay", application.getAppLogo());
            if (!application.getAppLogo().equals("")) {
                holder.dynamicIconView.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.GONE);
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context)
                        .load(Uri.parse(application.getAppLogo()))
                        .skipMemoryCache(true)).into(holder.dynamicIconView);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.dynamicIconView.setVisibility(View.GONE);
            }
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.dynamicIconView.setVisibility(View.GONE);
            // Clearing Glide's request keeps a recycled holder from showing the previous row's
            // downloaded logo.
            com.bumptech.glide.Glide.with(this.context).clear(holder.dynamicIconView);
        }
        holder.nameView.setText(application.getName());
    }

    /**
     * Returns the size of the dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        return apps.size();
    }

}
