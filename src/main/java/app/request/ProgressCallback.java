package app.request;

import app.callbacks.ActionListener;

/**
 * Listener handed to the image downloader, bound to the parent loader whose dialog shows the progress.
 */
public class ProgressCallback implements ActionListener {

    /**
     * Kept so progress updates such as ProgressUpdateRunnable can reach the owner's dialog and
     * context.
     */
    public final MerchantDataLoader owner;

    /**
     * Creates a progress callback bound to the parent loader, ensuring it can update the shared dialog.
     *
     * @param owner parent loader that owns the progress dialog
     */
    public ProgressCallback(MerchantDataLoader owner) {
        this.owner = owner;
    }

}
