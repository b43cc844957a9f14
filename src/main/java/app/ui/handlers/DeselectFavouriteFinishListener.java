/*
 * When the awaited operation finishes, swaps the image view to the deselected-favourite drawable
 * so it shows the item as no longer favoured.
 */
package app.ui.handlers;

import android.widget.ImageView;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.R;

public final class DeselectFavouriteFinishListener implements FinishCallback {
    public final ImageView imageView;

    public DeselectFavouriteFinishListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onFinished() {
        imageView.setImageResource(R.drawable.deselect_favourite_icon);
    }
}
