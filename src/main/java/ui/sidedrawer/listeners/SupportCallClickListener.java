/*
 * Starts a support phone call. On API 23 and later, the CALL_PHONE runtime permission is checked
 * first; if it is missing, the permission is requested with request code 1 instead of dialling. On
 * earlier versions, the number is dialled straight away.
 */
package ui.sidedrawer.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import ixnozo.smartpay.Activities.SideDrawer.General.SupportActivity;

public final class SupportCallClickListener implements View.OnClickListener {
    public final SupportActivity supportActivity;

    public SupportCallClickListener(SupportActivity supportActivity) {
        this.supportActivity = supportActivity;
    }

    @Override
    public final void onClick(View it) {
        SupportActivity activity = this.supportActivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.CALL_PHONE};
                // This tap does not dial; request code 1 identifies the answer in the activity's
                // permission result callback.
                activity.requestPermissions(permissions, 1);
            } else {
                activity.dialSupportNumber();
            }
        } else {
            activity.dialSupportNumber();
        }
    }
}
