/*
 * Lists sub categories with an icon and a name and, on a tap, hands the chosen sub category to the
 * TelcoActivity behind the listener. The icon is a local file found in SmartPayDatabase under an
 * id built from the sub category's JSON, or else the logo URL loaded through Glide, or else a
 * placeholder. The tap handler fills the activity's extras with navigation data and the selected
 * item as JSON. It then either shows an alert asking for a printer or calls selectSubCategory.
 * Taps are debounced by a static flag and a runnable posted 500 ms later.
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

import ixnozo.smartpay.Activities.Home.TelcoActivity;
import ixnozo.smartpay.Entities.ButtonControl;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.SubCategory;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import app.database.SmartPayDatabase;
import app.home.callbacks.TelcoCallback;
import app.home.callbacks.TelcoSecondNoOpListener;
import app.ui.helpers.UiHelpers;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder> {
    public SubCategoryClickListener listener;
    public List<SubCategory> subCategories;
    public Context context;
    public Gson gson = new Gson();
    public SmartPayDatabase imageHelper;

    @Override
    public void onBindViewHolder(@NonNull SubCategoryViewHolder holder, int position) {
        SubCategory subCategory = subCategories.get(position);

        // The key uses the label "Sub Category" plus the item's JSON, built with this adapter's
        // Gson.
        String uniqueId = Utils.createImageUniqueId("Sub Category",gson.toJson(subCategory), gson);

        String localPath = imageHelper.getLocalPathByUniqueId(uniqueId);
        if (localPath != null) {
            File file = new File(localPath);
            holder.dynamicIcon.setVisibility(View.VISIBLE);
            holder.placeholderIcon.setVisibility(View.GONE);
            Bitmap img = BitmapFactory.decodeFile(file.getAbsolutePath());
            // Cancels any pending Glide load into this recycled view so it cannot replace the
            // local bitmap.
            Glide.with(this.context).clear(holder.dynamicIcon);
            holder.dynamicIcon.setImageBitmap(img);
        } else {
            // When the logo is null or empty, the placeholder is shown and the dynamic icon hidden.
            if (subCategory.getLogo() != null) {
                Log.d("SmartPay", subCategory.getLogo());
                if (!subCategory.getLogo().equals("")) {
                    holder.dynamicIcon.setVisibility(View.VISIBLE);
                    holder.placeholderIcon.setVisibility(View.GONE);
                    Glide.with(this.context).load(Uri.parse(subCategory.getLogo())).skipMemoryCache(true).into(holder.dynamicIcon);
                } else {
                    holder.placeholderIcon.setVisibility(View.VISIBLE);
                    holder.dynamicIcon.setVisibility(View.GONE);
                }


            } else {
                holder.placeholderIcon.setVisibility(View.VISIBLE);
                holder.dynamicIcon.setVisibility(View.GONE);
            }
        }

        holder.nameText.setText(subCategory.getName());
    }

    @NonNull
    @Override
    public SubCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiHelpers.inflateView(parent, R.layout.sub_category_list_item_layout, parent, false);
        return new SubCategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    public SubCategoryAdapter(List<SubCategory> subCategories, Context context, SubCategoryClickListener listener) {
        this.subCategories = subCategories;
        this.context = context;
        this.listener = listener;
        this.imageHelper = new SmartPayDatabase(context);
    }


    /**
     * Static, so the lock is shared by every SubCategoryAdapter instance and every row, not just
     * this list.
     */
    public static boolean clickLocked = false;

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static final int DEFAULT_INDEX = 0;
        public ImageView placeholderIcon;
        public ImageView dynamicIcon;
        public TextView nameText;

        public SubCategoryViewHolder(View view) {
            super(view);
            placeholderIcon = (ImageView) view.findViewById(R.id.iconImage);
            dynamicIcon = (ImageView) view.findViewById(R.id.dynamicIconImage);
            nameText = (TextView) view.findViewById(R.id.tvName);

            view.setClickable(true);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (clickLocked) {
                return;
            }
            clickLocked = true;
            // SubCategoryClickUnlocker.INSTANCE is queued on the row view to run after 500 ms;
            // until clickLocked is cleared, every tap returns early.
            view.postDelayed(SubCategoryClickUnlocker.INSTANCE, 500L);

            int index = getAdapterPosition();

            // The listener must be a TelcoCallback, or this cast throws. The item is then read
            // from the activity's own subCategories by adapter position, so that list has to line
            // up with the one this adapter shows.
            TelcoActivity activity = ((TelcoCallback) listener).activity;
            Context mContext = activity;
            SubCategory category = activity.subCategories.get(index);
            // The extras are filled before the printer check, so they are set even when the alert
            // is shown instead of navigating.
            activity.extras.put("navigation_path", Utils.createActivityPath(activity.navigationPath, activity.currentActivity));
            activity.extras.put("current_activity", category.getName());
            activity.extras.put("object_2_string", activity.gson.toJson(category));

            // The logged-in user is read from shared preferences as JSON and parsed again on each
            // tap.
            String userString = Utils.getObjectFromSharedPref(mContext, "logged_in_user");
            MerchantUser user = activity.gson.fromJson(userString, MerchantUser.class);

            ButtonControl buttonControl = user.getButtonControl();

            // Mobile terminals that may print need a configured printer first
            if (user.getTerminalType().equals("Mobile Phone") && buttonControl != null && buttonControl.isPrint() && user.getPrinterId() == null) {
                // Example: terminal type "Mobile Phone", print enabled and no printer id gives
                // this alert; a null ButtonControl or any other terminal type goes straight to
                // selectSubCategory.
                Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.addprintid), "wain", TelcoSecondNoOpListener.INSTANCE);
            } else {
                activity.selectSubCategory(category);
            }
        }
    }

    /**
     * Declares no methods; onClick still requires the object passed in to be a TelcoCallback.
     */
    public interface SubCategoryClickListener {

    }

}
