/*
 * Stateless dialog button listener that dismisses its dialog for any button. A single INSTANCE is
 * built in the static initializer.
 */
package app.home.callbacks;

import android.content.DialogInterface;

public final class DismissDialogHandler implements DialogInterface.OnClickListener {
   public static final DismissDialogHandler INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   static {
      DismissDialogHandler handler = new DismissDialogHandler();
      INSTANCE = handler;
   }
}
