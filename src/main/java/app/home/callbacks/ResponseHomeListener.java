/*
 * Home-button handler for the response screen that opens HomeActivity through
 * navigateWithoutHistory, whatever flow led there.
 */
package app.home.callbacks;

import android.view.View;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.ActivityResponse;
import ixnozo.smartpay.Utils.Utils;

public final class ResponseHomeListener implements View.OnClickListener {

    public final ActivityResponse responseActivity;

    public ResponseHomeListener(ActivityResponse responseActivity) {
        this.responseActivity = responseActivity;
    }

    @Override
    public final void onClick(View view) {
        Utils.navigateWithoutHistory(this.responseActivity, HomeActivity.class);
    }
}
