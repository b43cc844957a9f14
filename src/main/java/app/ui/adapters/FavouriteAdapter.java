/*
 * Binds favourite entries to rows that show a name and an icon, and makes each row draggable and
 * clickable. The icon comes from a locally stored file found by the biller's unique id, or else
 * from the entry's logo URI loaded with Glide, or else the layout's default image. A long press on
 * a row's container hands its holder to the host's ItemTouchHelper through DragStartListener,
 * which casts the host to FavouriteActivity. The host passed in must therefore be that activity.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import app.callbacks.FavouriteHost;
import app.callbacks.FavouriteDragCallback;
import app.database.SmartPayDatabase;
import ixnozo.smartpay.Entities.FavouriteObject;
import ixnozo.smartpay.R;

public class FavouriteAdapter extends RecyclerView.Adapter implements FavouriteDragCallback.FavouriteAdapterCallback {
    public List<FavouriteObject> items;
    public Context context;
    public FavouriteHost listener;
    public Gson gson = new Gson();
    /**
     * Created per adapter from the given context, and queried on every bind for a stored icon
     * path.
     */
    public SmartPayDatabase fileStore;
    public static FavouriteAdapterListener defaultListener;

    public FavouriteAdapter(List<FavouriteObject> items, Context context, FavouriteHost listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.fileStore = new SmartPayDatabase(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_list_item_layout, parent, false);
        return new FavouriteAdapter.FavouriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        FavouriteViewHolder viewHolder = (FavouriteViewHolder) holder;
        FavouriteObject item = items.get(position);

        String localPath = null;
        // The lookup is skipped when there is no unique id. localPath then stays null and lets the
        // logo branch run.
        if (item.getBillerUniqueId() != null) {
            localPath = fileStore.getLocalPathByUniqueId(item.getBillerUniqueId());
        }


        // Holders are recycled, so every bind first resets to the default icon and clears any
        // Glide load and bitmap left by the previous item before it picks a new image.
        viewHolder.iconView.setVisibility(View.VISIBLE);
        viewHolder.dynamicIcon.setVisibility(View.GONE);
        Glide.with(context).clear(viewHolder.dynamicIcon);
        viewHolder.dynamicIcon.setImageBitmap(null);
        // A stored path takes priority over the logo even when the file is missing. In that case
        // the default icon set above stays and the logo is not tried.
        if (localPath != null) {
            File imgFile = new File(localPath);
            if (imgFile.exists()) {
                viewHolder.dynamicIcon.setVisibility(View.VISIBLE);
                viewHolder.iconView.setVisibility(View.GONE);
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                viewHolder.dynamicIcon.setImageBitmap(bitmap);
            }
        } else if (item.getLogo() != null) {
            Log.d("FirebaseMessaging", item.getLogo());
            // An empty logo string shows the default icon. A null logo skips this block and keeps
            // the reset state, which also shows the default icon.
            if (!item.getLogo().equals("")) {
                viewHolder.dynamicIcon.setVisibility(View.VISIBLE);
                viewHolder.iconView.setVisibility(View.GONE);
                ((RequestBuilder) Glide.with(context).load(Uri.parse(item.getLogo())).skipMemoryCache(true)).into(viewHolder.dynamicIcon);
            } else {
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.dynamicIcon.setVisibility(View.GONE);
            }
        }

        viewHolder.nameView.setText(item.getName());

        // Replaced on every bind so the drag uses this holder; DragStartListener returns false, so
        // the long press is not consumed.
        viewHolder.container.setOnLongClickListener(
                new DragStartListener(this, viewHolder)
        );

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class FavouriteViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ImageView dynamicIcon;
        public TextView nameView;
        public ConstraintLayout container;

        public FavouriteViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iconImage);
            dynamicIcon = itemView.findViewById(R.id.dynamicIconImage);
            nameView = itemView.findViewById(R.id.tvName);
            container = itemView.findViewById(R.id.mainLayout);

            // Set once per holder when it is created, unlike the long-click listener, which is
            // replaced on every bind.
            itemView.setOnClickListener(new FavouriteClickListener(this));
        }

    }

    public interface FavouriteAdapterListener {
    }


}
