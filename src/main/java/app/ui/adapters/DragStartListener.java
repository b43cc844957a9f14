package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.callbacks.FavouriteHost;
import ixnozo.smartpay.Activities.Home.FavouriteActivity;

public class DragStartListener implements View.OnLongClickListener {

    // Fields
    public final FavouriteAdapter.FavouriteViewHolder holder;
    public final FavouriteAdapter outer;

    /**
     * Constructs an event handler that triggers a drag start for the specified ViewHolder when
     * the hosted View experiences a long press.
     */
    public DragStartListener(FavouriteAdapter outer, FavouriteAdapter.FavouriteViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    /**
     * Called when a long press is detected on the hosted View.  Triggers the ViewHolder
     * to start a drag.
     */
    @Override
    public boolean onLongClick(View hostView) {
        FavouriteHost callback = this.outer.listener;
        FavouriteAdapter.FavouriteViewHolder itemHolder = this.holder;

        // The host must be a FavouriteActivity, and its itemTouchHelper must already be attached
        // to the list.
        ItemTouchHelper dragHelper = ((FavouriteActivity) callback).itemTouchHelper;

        dragHelper.startDrag(itemHolder);

        // Returning false leaves the long press unconsumed after the drag starts.
        return false;
    }
}
