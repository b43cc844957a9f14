/*
 * Drives drag-to-reorder for the favourites list through ItemTouchHelper. Each move swaps two
 * entries in the adapter's items list and then tells the adapter which row moved, and when a drag
 * ends the row's container is repainted. The callback passed in must be a FavouriteAdapter,
 * because onMove casts it.
 */
package app.callbacks;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.ui.adapters.FavouriteAdapter;

public class FavouriteDragCallback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {

    public interface FavouriteAdapterCallback {}
    public final FavouriteAdapterCallback callback;

    public FavouriteDragCallback(FavouriteAdapterCallback callback) {
        this.callback = callback;
    }

    // Rows move up or down by drag only; swiping is off.
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A callback that is not a FavouriteAdapter fails here with ClassCastException.
        FavouriteAdapter adapter = (FavouriteAdapter) callback;
        // The data is swapped before notifyItemMoved, so the adapter binds rows from the list in
        // its new order.
        Collections.swap(adapter.items, viewHolder.getAdapterPosition(), target.getAdapterPosition());
        adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move was applied.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    // Restores the item view after a drag or swipe and resets its background.
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof FavouriteAdapter.FavouriteViewHolder) {
            final FavouriteAdapter.FavouriteViewHolder fv = (FavouriteAdapter.FavouriteViewHolder) viewHolder;
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            fv.container.setBackgroundColor(-1);
        }
    }
}
