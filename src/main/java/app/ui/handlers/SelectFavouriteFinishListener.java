/*
 * When the awaited operation finishes, sets the image view to the star drawable, showing the item
 * as a favourite.
 */
package app.ui.handlers;

import android.widget.ImageView;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.R;

public final class SelectFavouriteFinishListener implements FinishCallback {
    public final ImageView imageView;

    public SelectFavouriteFinishListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onFinished() {
        imageView.setImageResource(R.drawable.ic_star_24px);
    }
}
