/*
 * Finish callback that closes the filters screen. It returns result code 1 together with the
 * activity's own intent to the screen that started it.
 */
package app.report.callbacks;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.SideDrawer.Reports.FiltersActivity;

public final class FiltersFinishedCallback implements FinishCallback {
    public final FiltersActivity activity;

    public FiltersFinishedCallback(FiltersActivity filtersActivity) {
        this.activity = filtersActivity;
    }

    @Override // app.callbacks.FinishCallback
    public final void onFinished() {
        FiltersActivity filtersActivity = this.activity;
        // The result must be set before finish so the caller receives code 1 and the intent's
        // extras.
        filtersActivity.setResult(1, filtersActivity.getIntent());
        filtersActivity.finish();
    }
}
