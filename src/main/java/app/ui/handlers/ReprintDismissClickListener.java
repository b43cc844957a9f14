/*
 * On a click, checks that the controller is a non-null ReportActionContext and closes the reprint
 * dialog; any other controller type throws ClassCastException and a null one throws
 * NullPointerException, leaving the dialog open.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.Objects;

import app.report.callbacks.ReportActionContext;
import app.callbacks.DialogCallback;

public final class ReprintDismissClickListener implements View.OnClickListener {
    public final DialogCallback controller;
    public final Context context;
    public final Dialog dialog;

    public ReprintDismissClickListener(DialogCallback controller, Context context, Dialog dialog) {
        this.controller = controller;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Objects.requireNonNull((ReportActionContext) controller);
        dialog.dismiss();
    }
}
