package app.home.callbacks;

import h.a.a.b.a;
import ixnozo.smartpay.Activities.Base.ScanQRDialogActivity;

/**
 * Only holds the activity. It declares no methods of its own.
 */
public final class ScanQRCallbackHolder implements a.b {
   public final ScanQRDialogActivity activity;

   public ScanQRCallbackHolder(ScanQRDialogActivity activity) {
      this.activity = activity;
   }
}
