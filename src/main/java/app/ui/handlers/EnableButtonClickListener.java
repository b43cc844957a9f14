/*
 * Dialog listener that re-enables the sign-up screen's buttonLayout, reached through the
 * SignUpResultCallback owner, when the alert button is clicked. The dialog is not dismissed here.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class EnableButtonClickListener implements DialogInterface.OnClickListener {
    public final SignUpResultCallback owner;

    public EnableButtonClickListener(SignUpResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.buttonLayout.setEnabled(true);
    }
}
