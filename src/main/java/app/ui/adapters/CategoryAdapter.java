/*
 * Shows categories with a name and an icon, picking the icon in three steps. A locally cached
 * image file is looked up by a unique id built from the category's JSON. Otherwise the logo URI is
 * loaded through Glide with the memory cache skipped. Otherwise the bundled icon is shown. Row
 * taps go to clickCallback with the adapter position, guarded by an adapter-wide lock set on each
 * accepted tap; a ListClickUnlocker is posted 500 ms later. Each constructor creates a
 * SmartPayDatabase used for the path lookups.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import app.database.SmartPayDatabase;
import app.callbacks.ItemClickListener;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context                        context;
    public List<Category>          categories;
    public ItemClickListener       clickCallback;
    /**
     * One flag for the whole adapter, so an accepted tap on any row makes taps on every row return
     * early until it is cleared. Nothing in this class clears it.
     */
    public boolean clickLocked;
    /**
     * The category is serialized to JSON for the image id, so any change in its serialized fields
     * yields a different id and misses the cached file.
     */
    public Gson idHelper           = new Gson();
    public SmartPayDatabase imageCache;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        Category        category   = categories.get(position);

        // A null path means no cached file for this id, which leads to the logo URI or the bundled
        // icon.
        String localPath = imageCache.getLocalPathByUniqueId(Utils.createImageUniqueId("Category",
                                                                                       idHelper.toJson(category)
                , idHelper));

        if (localPath != null) {
            File imgFile = new File(localPath);
            viewHolder.dynamicIconImage.setVisibility(View.VISIBLE);
            viewHolder.iconImage.setVisibility(View.GONE);
            // Cancels any Glide load still targeting this recycled view so it cannot overwrite the
            // decoded file bitmap when it finishes.
            Glide.with(context).clear(viewHolder.dynamicIconImage);
            // BitmapFactory.decodeFile returns null for an unreadable file, which leaves the image
            // view empty.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            viewHolder.dynamicIconImage.setImageBitmap(myBitmap);
        } else {
            // With no cache entry and a null logo, the bundled icon is shown.
            if (category.getLogo() != null) {

                Log.d("SmartPay", category.getLogo());

                // An empty logo string is treated like a null logo and shows the bundled icon.
                if (!category.getLogo().equals("")) {
                    viewHolder.dynamicIconImage.setVisibility(View.VISIBLE);
                    viewHolder.iconImage.setVisibility(View.GONE);
                    ((RequestBuilder) Glide.with(context)
                            .load(Uri.parse(category.getLogo()))
                            .skipMemoryCache(true))
                            .into(viewHolder.dynamicIconImage);
                } else {
                    viewHolder.iconImage.setVisibility(View.VISIBLE);
                    viewHolder.dynamicIconImage.setVisibility(View.GONE);
                }
            } else {
                viewHolder.iconImage.setVisibility(View.VISIBLE);
                viewHolder.dynamicIconImage.setVisibility(View.GONE);
            }
        }


        viewHolder.nameText.setText(category.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_item_layout, parent, false);
        return new CategoryViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public CategoryAdapter(List<Category> categories, Context context, ItemClickListener
            clickCallback) {
        this.categories = categories;
        this.context = context;
        this.clickCallback = clickCallback;
        this.imageCache = new SmartPayDatabase(context);
    }

    /**
     * Sets no click callback.
     */
    public CategoryAdapter(Context context, List<Category> data) {
        this.categories = data;
        this.context = context;
        this.imageCache = new SmartPayDatabase(context);
    }

    /**
     * Inner, not static, so clicks read and set the owning adapter's clickLocked and use its
     * clickCallback.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        public final CategoryAdapter adapter = CategoryAdapter.this;
        public TextView nameText;
        public ImageView iconImage, dynamicIconImage;

        public CategoryViewHolder(View view) {
            super(view);
            iconImage = view.findViewById(R.id.iconImage);
            dynamicIconImage = view.findViewById(R.id.dynamicIconImage);
            nameText = view.findViewById(R.id.tvName);
            ConstraintLayout constraintLayout = view
                    .findViewById(R.id.mainLayout);
            view.setClickable(true);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickLocked) {
                return;
            }


            // Ignore further clicks until the delayed unlock runs
            clickLocked = true;
            v.postDelayed(new ListClickUnlocker(this), 500);
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
            // updating, so the callback may receive -1.
            clickCallback.onItemClick(v, getAdapterPosition());
        }
    }
}
