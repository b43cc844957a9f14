package app.ui.adapters;

/**
 * Clears BillerAdapter2's clickLocked flag so the next tap on a row is accepted again.
 */
public final class ResetFlagRunnable implements Runnable {
    public final BillerAdapter2.BillerViewHolder owner;

    public ResetFlagRunnable(BillerAdapter2.BillerViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.adapter.clickLocked = false;
    }
}
