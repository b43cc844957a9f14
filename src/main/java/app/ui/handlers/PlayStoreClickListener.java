/*
 * Opens the store listing when the update alert's button is clicked. It reaches the login fragment
 * through the alert runnable's handler. It chooses the internal-test address when the server type
 * is "test" and the public listing otherwise, then starts the VIEW intent for a result with
 * request code 2.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;


public final class PlayStoreClickListener implements DialogInterface.OnClickListener {
    public final UpdateAvailableAlertRunnable owner;

    public PlayStoreClickListener(UpdateAvailableAlertRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.intent.action.VIEW");
        String url;
        // The comparison is exact and case-sensitive, so "Test" leads to the public listing, and a
        // null server type would throw a NullPointerException here.
        if (owner.handler.owner.serverConfig.getServerType().equals("test")) {
            url = "https://play.google.com/apps/internaltest/YOUR_INTERNAL_TEST_ID";
        } else {
            url = "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
        }
        Log.d("SmartPay", url);
        intent.setData(Uri.parse(url));
        intent.addFlags(268959744);
        // Starts the store page for a result through the fragment's host
        Fragment fragment = owner.handler.owner;
        fragment.startActivityForResult(intent, 2);
    }
}
