/*
 * Click listener that stores an adapter, a view holder and a position when it is created. On click
 * it passes the holder's itemView and that stored position to the adapter's listener.onItemClick.
 */
package app.ui.adapters;

import android.view.View;

/**
 * Forwards a row click to the adapter's listener with the row's view and position.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final FilterAdapter adapterHolder;
    public final FilterAdapter.FilterViewHolder viewHolder;
    /**
     * Fixed at construction, so it reports the position the row had when this listener was made.
     */
    public final int position;

    public ItemClickListener(FilterAdapter adapter, FilterAdapter.FilterViewHolder vh, int pos) {
        this.adapterHolder = adapter;
        this.viewHolder = vh;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        FilterAdapter ref =
                this.adapterHolder;
        FilterAdapter.FilterViewHolder holder = this.viewHolder;
        int pos = this.position;
        ref.listener.onItemClick(holder.itemView, pos);
    }
}
