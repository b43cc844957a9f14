package app.home.callbacks;

import app.ui.adapters.FavouriteAdapter;

import ixnozo.smartpay.Activities.Home.FavouriteActivity;

/**
 * Callback bridge for favourite adapter events.
 */
public final class FavouriteCallback implements FavouriteAdapter.FavouriteAdapterListener {
    /**
     * The class declares no methods, so all listener behaviour comes from the interface itself.
     */
    public final FavouriteActivity activity;

    /**
     * Captures the owning favourite activity.
     */
    public FavouriteCallback(FavouriteActivity activity) {
        this.activity = activity;
    }
}
