package app.home.callbacks;

import app.ui.adapters.SubCategoryAdapter;

import ixnozo.smartpay.Activities.Home.TelcoActivity;

/**
 * Callback bridge for telco subcategory selections.
 */
public final class TelcoCallback implements SubCategoryAdapter.SubCategoryClickListener {
    /**
     * The class declares no methods, so all selection behaviour comes from the interface itself.
     */
    public final TelcoActivity activity;

    /**
     * Captures the activity hosting telco subcategories.
     */
    public TelcoCallback(TelcoActivity activity) {
        this.activity = activity;
    }
}
