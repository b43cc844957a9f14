package app.callbacks;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.FavouriteAdapter;

import ixnozo.smartpay.R;

/**
 * Resets an item's touch-helper state when its drag or swipe ends.
 */
public class ClearViewCallback extends d.v.c.n.d_2 {

    public interface FavouriteAdapterCallback {}
    public final FavouriteAdapterCallback callback;

    public ClearViewCallback(FavouriteAdapterCallback callback) {
        this.callback = callback;
    }

    // Restores the item view after a drag or swipe and resets its background.
    @Override
    public void a(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
        final View view = viewHolder.b;
        // Elevation is restored only from API 21 on. The tag is then cleared so the saved value is
        // never reapplied to a recycled view.
        if (Build.VERSION.SDK_INT >= 21) {
            final Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (originalElevation instanceof Float) {
                d.i.k.o.u(view, (Float) originalElevation);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
        }
        // Translation is zeroed so a reused holder does not reappear offset.
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        if (viewHolder instanceof FavouriteAdapter.FavouriteViewHolder) {
            final FavouriteAdapter.FavouriteViewHolder fv = (FavouriteAdapter.FavouriteViewHolder) viewHolder;
            // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
            fv.layout.setBackgroundColor(-1);
        }
    }
}
