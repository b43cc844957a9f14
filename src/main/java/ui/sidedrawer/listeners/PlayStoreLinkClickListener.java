/*
 * Opens a downloads entry in an external viewer. The tapped position indexes the activity's
 * appObjects list. Only entries whose apk type is exactly "PlayStore" start an ACTION_VIEW intent
 * for their URL; other types do nothing.
 */
package ui.sidedrawer.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.callbacks.ItemClickListener;

import ixnozo.smartpay.Entities.AppObject;

public final class PlayStoreLinkClickListener implements ItemClickListener {
    public final DownloadsResponseHandler parent;

    public PlayStoreLinkClickListener(DownloadsResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemClick(View view, int position) {
        AppObject appObject = parent.downloadsActivity.appObjects.get(position);
        if (appObject.getApkType().equals("PlayStore")) {
            Activity activity = parent.downloadsActivity;
            String url = appObject.getUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }
}
