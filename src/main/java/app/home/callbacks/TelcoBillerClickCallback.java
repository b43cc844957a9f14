/*
 * Handles a tap on a telecom biller row. It records the navigation path, the biller's name and its
 * JSON in the activity's extras. It then stamps the saved print object with an id built from the
 * biller's category, sub-category and name, and saves it back. Navigation is left to
 * VoucherRouteHandler, passed as the save call's callback.
 */
package app.home.callbacks;

import android.view.View;

import app.callbacks.ItemClickListener;
import ixnozo.smartpay.Activities.Home.TelcoSecondActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.PrintObject;
import ixnozo.smartpay.Utils.Utils;

public class TelcoBillerClickCallback implements ItemClickListener {
    public final TelcoSecondActivity activity;

    public TelcoBillerClickCallback(TelcoSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // position indexes the activity's billers list directly, so it must match the row order of
        // that list.
        Biller biller = this.activity.billers.get(position);

        this.activity.extras.put("navigation_path", Utils.createActivityPath(this.activity.navigationPath, this.activity.currentActivity));
        this.activity.extras.put("current_activity", biller.getName());
        this.activity.extras.put("biller_object_string", gson.toJson(biller));

        PrintObject printObject = gson.fromJson(Utils.getObjectFromSharedPref(this.activity, "print_object"), PrintObject.class);
        printObject.setLocalUniqueId(Utils.createStaticBillerUniqueId(biller.getCategoryName(), biller.getSubCategoryName(), biller.getName()));
        // The same biller JSON is stored under both biller_object_string and object_string.
        this.activity.extras.put("object_string", gson.toJson(biller));
        Utils.saveObjectInSharedPref(this.activity, "print_object", gson.toJson(printObject), new VoucherRouteHandler(this, gson, biller));
    }
}
