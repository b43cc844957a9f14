package app.ui.handlers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Lets a dialog-style listener serve a view button. It receives this dialog and button index 0.
 */
public final class DelegatingClickListener implements View.OnClickListener {
    public final DialogInterface.OnClickListener listener;
    public final Dialog dialog;

    public DelegatingClickListener(DialogInterface.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener runs while the dialog is still showing.
        listener.onClick(dialog, 0);
        dialog.dismiss();
    }
}
