/*
 * Posted with a delay after an accepted biller tap, it reopens that holder's adapter for further
 * taps.
 */
package app.ui.adapters;

// Custom Runnable to unlock click
public final class BillerClickUnlocker implements Runnable {
    public final BillerAdapter.BillerViewHolder holder;

    public BillerClickUnlocker(BillerAdapter.BillerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.adapter.clickLocked = false;
    }
}
