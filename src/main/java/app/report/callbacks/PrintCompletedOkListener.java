/*
 * OK-button handler with an empty body. One static instance is shared as the button action of the
 * printing-completed alert.
 */
package app.report.callbacks;

import android.content.DialogInterface;

public final class PrintCompletedOkListener implements DialogInterface.OnClickListener {

    public static final PrintCompletedOkListener instance = new PrintCompletedOkListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
