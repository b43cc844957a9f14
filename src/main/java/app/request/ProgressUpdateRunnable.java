package app.request;

import ixnozo.smartpay.R;

/**
 * Sets the maximum of the progress dialog, shows the resource download message and resets the progress indicator.
 */
public class ProgressUpdateRunnable implements Runnable {

    public final ProgressCallback owner;
    public final int maxProgress;

    /**
     * Creates a one-off runnable that carries the host progress callback and the max value for the progress bar.
     *
     * @param owner callback instance that exposes the progress dialog to update
     * @param maxProgress total number of steps that the progress bar should represent
     */
    public ProgressUpdateRunnable(ProgressCallback owner, int maxProgress) {
        this.owner = owner;
        this.maxProgress = maxProgress;
    }

    @Override
    public void run() {
        // Must run on the main thread because it changes the dialog. The bar restarts at 0 out of
        // maxProgress; for example, a maxProgress of 12 shows 0 of 12.
        owner.owner.progressDialog.setMax(maxProgress);
        MerchantDataLoader o = owner.owner;
        o.progressDialog.setMessage(o.context.getString(R.string.download_resources));
        owner.owner.progressDialog.setProgress(0);
    }

}
