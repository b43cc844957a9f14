/*
 * Shared, stateless dialog button listener that dismisses the clicked dialog whatever button was
 * pressed. Callers can reuse INSTANCE.
 */
package app.home.callbacks;

import android.content.DialogInterface;

public final class DismissDialogAction implements DialogInterface.OnClickListener {
   public static final DismissDialogAction INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   static {
      DismissDialogAction action = new DismissDialogAction();
      INSTANCE = action;
   }
}
