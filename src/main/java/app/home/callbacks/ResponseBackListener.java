/*
 * Back-button handler for the response screen: after a password change or either PIN setup it
 * finishes the screen, returning to the previous one, and after anything else it opens
 * BaseActivity through navigateWithoutHistory.
 */
package app.home.callbacks;

import android.view.View;

import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Activities.Home.ActivityResponse;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class ResponseBackListener implements View.OnClickListener {
    public final ActivityResponse responseActivity;

    public ResponseBackListener(ActivityResponse responseActivity) {
        this.responseActivity = responseActivity;
    }

    @Override
    public final void onClick(View view) {
        ActivityResponse activity = this.responseActivity;

        // The password label is read from resources so it follows the current locale, while the
        // two PIN labels are fixed strings compared exactly.
        if (
                activity.currentActivity.equals(activity.getResources().getString(R.string.changepassword)) ||
                        activity.currentActivity.equals("mCash PIN") ||
                        activity.currentActivity.equals("Smart Cash PIN")
        ) {
            activity.finish();
        } else {
            Utils.navigateWithoutHistory(activity, BaseActivity.class);
        }
    }
}
