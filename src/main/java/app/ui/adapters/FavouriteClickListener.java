package app.ui.adapters;

import android.view.View;

import app.home.callbacks.FavouriteCallback;
import app.home.callbacks.FavouriteNavigator;
import ixnozo.smartpay.Activities.Home.FavouriteActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.FavouriteObject;
import ixnozo.smartpay.Entities.PrintObject;
import ixnozo.smartpay.Utils.Utils;

/**
 * Handles a tap on a favourite:
 *   1. Set selected flag
 *   2. Build navigation path & extras map
 *   3. Set PrintObject
 *   4. Save to shared prefs and hand over to the navigator callback
 */
public final class FavouriteClickListener implements View.OnClickListener {

    /**
     * Holder of the tapped row. Its adapter position picks the favourite when the click happens.
     */
    public final FavouriteAdapter.FavouriteViewHolder holder;

    public FavouriteClickListener(FavouriteAdapter.FavouriteViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // FavouriteAdapter.defaultListener must hold a FavouriteCallback here, or the cast throws
        // ClassCastException.
        FavouriteCallback activityRef = (FavouriteCallback) FavouriteAdapter.defaultListener;

        // Read at click time. It must be a valid index into activity.favourites for the lookup
        // below.
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        FavouriteActivity activity = activityRef.activity;
        /* Step 1 — locate the tapped item */
        FavouriteObject favouriteObject = activity.favourites.get(position);
        // The biller found here is dereferenced below, so the favourite's unique id must match a
        // known biller.
        Biller biller = Utils.getBillerFromUniqueId(activity, favouriteObject.getBillerUniqueId());
        /* Step 2 — mark as selected, build navigation path */
        favouriteObject.setSelected(true);
        String navPath = Utils.createActivityPath(activity.navigationPath, activity.currentActivity);
        // Category alone, or category and subcategory joined by " / ". For example, Bills and
        // Water give "Bills / Water".
        String billerInfo = biller.getSubCategoryName() != null
                ? biller.getCategoryName() + " / " + biller.getSubCategoryName()
                : biller.getCategoryName();
        activity.extras.put("navigation_path", Utils.createActivityPath(navPath, billerInfo));
        activity.extras.put("current_activity", biller.getName());
        activity.extras.put("previous_activity", "Favourites");
        activity.extras.put("biller_object_string", activity.gson.toJson(biller));

        /* Step 3 — build PrintObject */
        PrintObject printObject = new PrintObject();
        printObject.setBiller(biller);
        printObject.setLocalUniqueId(biller.getUniqueId());

        /* Step 4 — persist, then continue in the navigator callback */
        Utils.saveObjectInSharedPref(
                activity, "print_object",
                activity.gson.toJson(printObject),
                new FavouriteNavigator(activity, favouriteObject, biller));
    }
}
