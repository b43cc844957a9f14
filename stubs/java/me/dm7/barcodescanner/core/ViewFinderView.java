// Stand-in for the unavailable camera scanner library (me.dm7.barcodescanner): a plain view finder view.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.view.View;

public class ViewFinderView extends View implements IViewFinder {
    public ViewFinderView(Context context) {
        super(context);
    }
}
