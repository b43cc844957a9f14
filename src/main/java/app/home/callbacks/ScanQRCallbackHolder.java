/*
 * Receives each decoded scan from the ZXing scanner view and passes its text to
 * ReturnScanResultRunnable. Running it on the UI thread lets it set the result and finish the
 * activity.
 */
package app.home.callbacks;

import com.google.zxing.Result;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import ixnozo.smartpay.Activities.Base.ScanQRDialogActivity;

/**
 * Returns the scanned text to the activity that started the scan.
 */
public final class ScanQRCallbackHolder implements ZXingScannerView.ResultHandler {
   public final ScanQRDialogActivity activity;

   public ScanQRCallbackHolder(ScanQRDialogActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleResult(Result result) {
      activity.runOnUiThread(new ReturnScanResultRunnable(activity, result.getText()));
   }
}
