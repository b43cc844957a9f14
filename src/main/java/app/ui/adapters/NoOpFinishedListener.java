/*
 * A FinishCallback that does nothing when finished; the adapter given to the constructor is not
 * stored.
 */
package app.ui.adapters;

import app.callbacks.FinishCallback;

public class NoOpFinishedListener implements FinishCallback {

    public NoOpFinishedListener(FavouriteAdapter adapter) {
    }

    @Override
    public void onFinished() {
        // intentionally blank
    }
}
