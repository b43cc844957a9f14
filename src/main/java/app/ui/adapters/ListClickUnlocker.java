/*
 * When run, clears the click lock on the adapter that owns the given category holder, so its rows
 * accept taps again.
 */
package app.ui.adapters;

// Custom Runnable to unlock click
public final class ListClickUnlocker implements Runnable {
    public final CategoryAdapter.CategoryViewHolder holder;

    public ListClickUnlocker(CategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.adapter.clickLocked = false;
    }
}
