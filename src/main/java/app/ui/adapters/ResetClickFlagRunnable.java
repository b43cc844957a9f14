package app.ui.adapters;

/**
 * This will be executed 500 ms after an apps list item click
 * in order to re enable the click event on the item view
 */
public final class ResetClickFlagRunnable implements Runnable {

    public final AppsListAdapter.AppViewHolder holder;

    public ResetClickFlagRunnable(AppsListAdapter.AppViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Clears the flag shared by the whole adapter, so clicks reopen on every item, not only this
     * holder's.
     */
    @Override
    public final void run() {
        // Re-enable click event after a short delay
        this.holder.adapter.clickBlocked = false;
    }
}
