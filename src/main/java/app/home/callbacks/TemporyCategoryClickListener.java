/*
 * Handles taps on a category in the temporary grid. It stores the navigation path and the tapped
 * category's name in the activity's extras map, and starts no navigation itself.
 */
package app.home.callbacks;

import android.view.View;

import app.callbacks.ItemClickListener;

import ixnozo.smartpay.Activities.Home.TemporyActivity;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.Utils.Utils;

/**
 * Click listener for temporary category items.
 */
public final class TemporyCategoryClickListener implements ItemClickListener {
        public final TemporyActivity activity;

        /**
         * Captures the activity hosting the temporary category grid.
         */
        public TemporyCategoryClickListener(TemporyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(View view, int position) {
            // The position indexes the activity's categories list directly, so that list must be
            // in the same order the adapter shows.
            Category category = activity.categories.get(position);
            activity.extras.put("navigation_path", Utils.createActivityPath(activity.navigationPath, activity.currentActivity));
            activity.extras.put("current_activity", category.getName());
        }
    }
