/*
 * Stateless listener that dismisses the clicked dialog for any button.
 * DismissProgressAndAlertRunnable uses its INSTANCE for failure alerts.
 */
package app.home.callbacks;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
   public static final DismissDialogListener INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   static {
      DismissDialogListener listener = new DismissDialogListener();
      INSTANCE = listener;
   }
}
