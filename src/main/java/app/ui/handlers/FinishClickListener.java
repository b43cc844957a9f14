/*
 * Sends any dialog button click on to the finish callback, ignoring which dialog and button raised
 * it.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import app.callbacks.FinishCallback;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    public final FinishCallback callback;

    public FinishClickListener(FinishCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.onFinished();
    }
}
