/*
 * Handles a tap on a home category. It looks up the Category by position, builds an extras map and
 * a PrintObject, saves the PrintObject as JSON under "print_object", and opens the next screen
 * from the save's completion callback. The branch depends on the exact category name. "Telco"
 * needs a stored PIN and goes to TelcoActivity. "eCash" and "Bank" also go to TelcoActivity. Any
 * other name goes to DynamicTelcoActivity with the PrintObject left dynamic.
 */
package app.home.callbacks;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Objects;

import app.callbacks.ItemClickListener;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.Entities.PrintObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class CategoryClickHandler implements ItemClickListener {
    
    public final Context context;
    public final HomeActivity activity;
    public CategoryClickHandler(HomeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onItemClick(View view, int position) {
        HomeActivity homeActivity = this.activity;
        Context contentView = this.context;
        Objects.requireNonNull(homeActivity);
        // position must be a valid index into categories, otherwise get throws
        // IndexOutOfBoundsException.
        Category category = homeActivity.categories.get(position);
        HashMap applistData = new HashMap();

        applistData.put("navigation_path", "Smart Pay");
        applistData.put("current_activity", category.getName());

        applistData.put("category_object_string", homeActivity.serializer.toJson(category));

        PrintObject printObject = new PrintObject();
        printObject.setDynamic(true);
        printObject.setCategoryName(category.getName());

        final String pin = Utils.getObjectFromSharedPref(contentView,"mCash PIN");
        view.setEnabled(true);

        // Name matching is exact and case-sensitive, so "telco" falls through to the dynamic
        // branch.
        if (category.getName().equals("Telco")) {
            // With no PIN stored, only an alert is shown, and nothing is saved or opened.
            if (pin == null) {
                Utils.showAlertWithoutTitleDialog(contentView, activity.getString(R.string.no_mcash_pin), "wain", new HomeDismissClickListener(activity));
                return;
            }

            printObject.setDynamic(false);
            String printObjectString = homeActivity.serializer.toJson(printObject);

            Utils.saveObjectInSharedPref(contentView, "print_object", printObjectString, new OpenTelcoCallback(contentView, applistData));
            return;
        }
        if (category.getName().equals("eCash") || category.getName().equals("Bank")) {
            printObject.setDynamic(false);
            String printObjectString = homeActivity.serializer.toJson(printObject);

            Utils.saveObjectInSharedPref(contentView, "print_object", printObjectString, new OpenTelcoScreenCallback(contentView, applistData));
            return;
        }

        String printObjectString = homeActivity.serializer.toJson(printObject);

        Utils.saveObjectInSharedPref(contentView, "print_object", printObjectString, new OpenDynamicTelcoCallback(contentView, applistData));
    }
}
