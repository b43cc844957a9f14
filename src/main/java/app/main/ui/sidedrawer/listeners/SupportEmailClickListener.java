/*
 * Runs when the support screen's e-mail control is tapped: it builds an e-mail intent from string
 * resources on the held SupportActivity and starts it from that activity.
 */
package app.main.ui.sidedrawer.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ixnozo.smartpay.Activities.SideDrawer.General.SupportActivity;
import ixnozo.smartpay.R;

/**
 * Opens an e-mail to the support address, the counterpart of the support call.
 */
public final class SupportEmailClickListener implements View.OnClickListener {
    public final SupportActivity supportActivity;

    public SupportEmailClickListener(SupportActivity supportActivity) {
        this.supportActivity = supportActivity;
    }

    @Override
    public final void onClick(View v) {
        // ACTION_SENDTO with a mailto URI is offered only to apps that handle mailto; the
        // recipient comes from the support_email string, not from an extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportActivity.getString(R.string.support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, supportActivity.getString(R.string.app_name));
        supportActivity.startActivity(intent);
    }
}
