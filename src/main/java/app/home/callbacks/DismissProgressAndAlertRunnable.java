/*
 * Closes a progress dialog, then shows a title-less alert with the given message, whose button
 * closes it through DismissDialogListener.INSTANCE. ProgressCallbackHandler posts this to the main
 * thread when the API reports an error.
 */
package app.home.callbacks;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public final class DismissProgressAndAlertRunnable implements Runnable {
   public final ProgressDialog dialog;

   public final Context context;

   public final String message;

   @Override
   public final void run() {
       ProgressDialog dialog = this.dialog;
       Context context = this.context;
       String message = this.message;
       dialog.dismiss();
       Utils.showAlertWithoutTitleDialog(context, message, "fail", DismissDialogListener.INSTANCE);
    }

   public DismissProgressAndAlertRunnable(ProgressDialog dialog, Context context, String message) {
      this.dialog = dialog;
      this.context = context;
      this.message = message;
   }
}
