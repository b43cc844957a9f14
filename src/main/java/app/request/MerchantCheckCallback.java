package app.request;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.R;

/**
 * Continues the merchant load once the merchant status is known: starts the image download for an active
 * merchant, otherwise dismisses the progress dialog and shows an error.
 */

public final class MerchantCheckCallback implements FinishCallback {

    public final MerchantDataLoader owner;

    public MerchantCheckCallback(MerchantDataLoader owner) {
        this.owner = owner;
    }

    /**
     * Called once the merchant status has been read.
     * An active merchant proceeds to the image download; an inactive or missing merchant
     * dismisses the dialog and displays an error message.
     */

    @Override
    public final void onFinished() {
        MerchantDataLoader o = owner;
        // A null label means the merchant status could not be read, which gives a different error
        // than an inactive merchant.
        if (o.label != null) {
            // Only the exact, case-sensitive value "Active" continues. The dialog stays open so
            // the download can keep reporting into it.
            if (o.label.equals("Active")) {
                new ImageDownloader(o.context, new ProgressCallback(o)).execute();
            } else {
                o.progressDialog.dismiss();
                o.callback.showError(o.context.getString(R.string.inactivemerchant));
            }
        } else {
            o.progressDialog.dismiss();
            o.callback.showError(o.context.getString(R.string.merchantobjectfail));
        }
    }
}
