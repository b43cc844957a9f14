/*
 * Counts taps on a view in the about screen. When no merchant is signed in, the fifth tap opens
 * the QR screen with this device's Android ID. The tap counter and its last value are fields on
 * AboutActivity, so they persist across clicks.
 */
package ui.sidedrawer.listeners;

import android.provider.Settings;
import android.view.View;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;


import ixnozo.smartpay.Activities.Home.QRActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.AboutActivity;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class DeviceIdClickListener implements View.OnClickListener {
    public final AboutActivity aboutActivity;

    public final MerchantUser merchantUser;

    public DeviceIdClickListener(AboutActivity aboutActivity, MerchantUser merchantUser) {
        this.aboutActivity = aboutActivity;
        this.merchantUser = merchantUser;
    }

    @Override
    public final void onClick(View it) {
        AboutActivity activity = this.aboutActivity;
        // getAndIncrement returns the value before the increment, so the first tap records 0 and
        // the fifth records 4, which meets the threshold below.
        activity.count = Integer.valueOf(activity.tapCount.getAndIncrement());

        // Without a logged-in merchant, repeated taps open the device id as a QR code
        if (merchantUser == null && activity.count.intValue() >= 4) {
            // Both counters are reset before navigating, so five more taps are needed to open the
            // screen again.
            activity.tapCount = new AtomicInteger(0);
            activity.count = 0;
            String android_id = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            HashMap<String, String> extras = new HashMap<>();
            extras.put("navigation_path", activity.getString(R.string.app_name));
            extras.put("current_activity", "Device Id");
            // The raw ID string, the app name as breadcrumb and the screen label are passed to
            // QRActivity under these extra keys.
            extras.put("object_3_string", android_id);
            Utils.navigateToAnotherActivityWithExtras(activity, QRActivity.class, extras);
        }

    }
}
