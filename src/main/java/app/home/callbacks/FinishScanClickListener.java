/*
 * Click handler that closes the scan dialog activity with result code 1. The activity's own
 * starting intent is returned as data, with no scanned text added.
 */
package app.home.callbacks;

import android.app.Activity;
import android.view.View;

import ixnozo.smartpay.Activities.Base.ScanQRDialogActivity;

public final class FinishScanClickListener implements View.OnClickListener {
   public final ScanQRDialogActivity activity;

   @Override
   public final void onClick(View view) {
      Activity activity = this.activity;
      activity.setResult(1, activity.getIntent());
      activity.finish();
   }

   public FinishScanClickListener(ScanQRDialogActivity activity) {
      this.activity = activity;
   }
}
