package app.ui.adapters;

/**
 * Clears BillerSelectionAdapter's clickLocked flag so the next tap on a row is accepted again.
 */
public final class ResetFlagRunnable implements Runnable {
    public final BillerSelectionAdapter.BillerViewHolder owner;

    public ResetFlagRunnable(BillerSelectionAdapter.BillerViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.adapter.clickLocked = false;
    }
}
