/*
 * Runnable that sets the given GeneralMenuAdapter's clickLocked field back to false each time it
 * runs.
 */
package app.ui.adapters;

/** Clears the owner adapter's clickLocked flag. */
public final class ClearFlagRunnable implements Runnable {
    public final GeneralMenuAdapter owner;
    public ClearFlagRunnable(GeneralMenuAdapter owner) { this.owner = owner; }
    @Override public final void run() {
        owner.clickLocked = false;
    }
}
