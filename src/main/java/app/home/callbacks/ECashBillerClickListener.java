/*
 * Handles taps on an ECash biller row. It stores the navigation data and two JSON forms of the
 * biller in the activity's extras. It then updates the print object kept in shared preferences
 * with this biller and a unique ID, and leaves navigation to the callback run by that save.
 */
package app.home.callbacks;

import android.view.View;

import app.callbacks.ItemClickListener;

import ixnozo.smartpay.Activities.Home.ECashActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.FavouriteObject;
import ixnozo.smartpay.Entities.PrintObject;
import ixnozo.smartpay.Utils.Utils;

// Dedicated click listener for ECash biller items.
public final class ECashBillerClickListener implements ItemClickListener {
        public final ECashActivity activity;

        public ECashBillerClickListener(ECashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(View view, int position) {
            Biller biller = activity.billers.get(position);
            activity.extras.put("navigation_path", Utils.createActivityPath(activity.navigationPath, activity.currentActivity));
            activity.extras.put("current_activity", biller.getName());
            activity.extras.put("biller_object_string", activity.gson.toJson(biller));
            FavouriteObject favouriteObject = new FavouriteObject();
            favouriteObject.setLogo(biller.getLogo());
            favouriteObject.setName(biller.getName());
            // object_string holds a favourite object that carries only the logo and name, while
            // biller_object_string holds the full biller.
            activity.extras.put("object_string", activity.gson.toJson(favouriteObject));
            // The stored print object is read, changed and written back, so its fields other than
            // the biller and unique ID are kept.
            PrintObject printObject = activity.gson.fromJson(Utils.getObjectFromSharedPref(activity, "print_object"), PrintObject.class);
            printObject.setBiller(biller);
            // The unique ID is built from the biller's category, subcategory and name.
            printObject.setLocalUniqueId(Utils.createStaticBillerUniqueId(biller.getCategoryName(), biller.getSubCategoryName(), biller.getName()));
            // Navigation is passed to the ECashNavigator callback given to the save instead of
            // being started here.
            Utils.saveObjectInSharedPref(activity, "print_object", activity.gson.toJson(printObject),
                    new ECashNavigator(activity, biller));
        }
    }
