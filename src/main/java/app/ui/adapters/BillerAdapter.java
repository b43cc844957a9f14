/*
 * Shows a list of billers, each row with a logo and a name, and passes taps back through an
 * ItemClickListener. For each bound row, SmartPayDatabase is asked for a local image path under an
 * id built from the biller's JSON. A stored file is decoded directly; otherwise the biller's logo
 * URL is loaded with Glide, and a placeholder icon stands in when there is no logo. Taps are
 * debounced by a flag on the adapter, which BillerClickUnlocker clears 500 ms after each accepted
 * tap.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import app.database.SmartPayDatabase;
import app.ui.helpers.UiHelpers;
import app.callbacks.ItemClickListener;

public class BillerAdapter extends RecyclerView.Adapter<BillerAdapter.BillerViewHolder> {
    public List<Biller> billers;
    public Context context;
    public ItemClickListener listener;
    public SmartPayDatabase imageHelper;
    public Gson gson = new Gson();

    @Override
    public void onBindViewHolder(@NonNull BillerViewHolder holder, int position) {
        Biller biller = billers.get(position);
        // The lookup key is derived from the label "Biller" and the whole biller serialized to
        // JSON with this adapter's Gson.
        String uniqueId = Utils.createImageUniqueId("Biller", gson.toJson(biller),gson);
        String localPath = imageHelper.getLocalPathByUniqueId(uniqueId);
        if (localPath != null) {
            File file = new File(localPath);
            // Cancels any Glide request still aimed at this recycled view, so a remote logo from
            // an earlier binding cannot land on top of the local bitmap set below.
            Glide.with(this.context).clear(holder.logoImage);
            holder.logoImage.setVisibility(View.VISIBLE);
            holder.placeholderIcon.setVisibility(View.GONE);
            Bitmap img = BitmapFactory.decodeFile(file.getAbsolutePath());
            holder.logoImage.setImageBitmap(img);
        } else {
            // When the logo is null or empty, the placeholder is shown.
            if (biller.getLogo() != null) {
                Log.d("FirebaseMessaging", biller.getLogo());
                if (!biller.getLogo().equals("")) {
                    // Both views get a visibility on every path because a recycled holder may
                    // still show the other one. skipMemoryCache makes Glide bypass its in-memory
                    // cache, though its disk cache can still serve the image.
                    holder.logoImage.setVisibility(View.VISIBLE);
                    holder.placeholderIcon.setVisibility(View.GONE);
                    Glide.with(this.context).load(Uri.parse(biller.getLogo())).skipMemoryCache(true).into(holder.logoImage);
                } else {
                    holder.placeholderIcon.setVisibility(View.VISIBLE);
                    holder.logoImage.setVisibility(View.GONE);
                }

            } else {
                holder.placeholderIcon.setVisibility(View.VISIBLE);
                holder.logoImage.setVisibility(View.GONE);
            }
        }

        holder.nameText.setText(biller.getName());
    }

    @NonNull
    @Override
    public BillerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiHelpers.inflateView(parent, R.layout.biller_list_item_layout, parent, false);
        return new BillerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return billers.size();
    }

    public BillerAdapter(List<Biller> billers, Context context, ItemClickListener listener) {
        this.billers = billers;
        this.context = context;
        this.listener = listener;
        this.imageHelper = new SmartPayDatabase(context);
    }

    public class BillerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView placeholderIcon;
        public ImageView logoImage;
        public TextView nameText;
        BillerAdapter adapter;

        public BillerViewHolder(View view){
            super(view);
            this.adapter = BillerAdapter.this;
            placeholderIcon = (ImageView) view.findViewById(R.id.iconImage);
            logoImage = (ImageView) view.findViewById(R.id.dynamicIconImage);
            nameText = (TextView) view.findViewById(R.id.tvName);
            ConstraintLayout container = (ConstraintLayout) view.findViewById(R.id.mainLayout);
            view.setClickable(true);
            view.setOnClickListener(this);
        }

        // Biller click listener method with debounce logic
        @Override
        public void onClick(View view) {
            BillerAdapter adapter = this.adapter;

            // The lock belongs to the adapter, so one accepted tap blocks taps on every row of
            // this list for 500 ms; for example, taps at 0 ms and 300 ms give one callback, and a
            // tap at 600 ms gives another.
            if (adapter.clickLocked) {
                return;
            }

            // The flag is set before the listener is called, so taps queued while the listener
            // runs are dropped as well.
            adapter.clickLocked = true;
            view.postDelayed(new BillerClickUnlocker(this), 500L);

            adapter.listener.onItemClick(view, getAdapterPosition());
        }
    }

    public boolean clickLocked = false;
}
