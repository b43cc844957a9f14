package app.ui.adapters;

import android.view.View;

/**
 * Forwards a row click to the adapter's listener with the row's view and position.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final ItemAdapterRef adapterHolder;
    public final ItemAdapterRef.ItemViewHolderRef viewHolder;
    /**
     * Captured when the listener is built, so the click reports the bind-time position rather than
     * the row's current adapter position.
     */
    public final int position;

    public ItemClickListener(ItemAdapterRef adapter, ItemAdapterRef.ItemViewHolderRef vh, int pos) {
        this.adapterHolder = adapter;
        this.viewHolder = vh;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        ItemAdapterRef ref =
                this.adapterHolder;
        ItemAdapterRef.ItemViewHolderRef holder = this.viewHolder;
        int pos = this.position;
        ref.listener.onItemClick(holder.view, pos);
    }
}
