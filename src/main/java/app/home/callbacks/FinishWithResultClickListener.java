/*
 * Click handler that sets result code 1 with the activity's unchanged starting intent and finishes
 * it, the same steps as FinishScanClickListener.
 */
package app.home.callbacks;

import android.app.Activity;
import android.view.View;

import ixnozo.smartpay.Activities.Base.ScanQRDialogActivity;

public final class FinishWithResultClickListener implements View.OnClickListener {
   public final ScanQRDialogActivity activity;

   @Override
   public final void onClick(View view) {
      Activity activity = this.activity;
      activity.setResult(1, activity.getIntent());
      activity.finish();
   }

   public FinishWithResultClickListener(ScanQRDialogActivity activity) {
      this.activity = activity;
   }
}
