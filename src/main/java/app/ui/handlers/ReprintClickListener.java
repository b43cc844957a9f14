/*
 * When at least one serial is selected, asks the user to confirm reprinting them, hands the
 * selection to an e-voucher save callback, logs the owner's label as JSON and closes the selection
 * dialog. With nothing selected the click does nothing and the dialog stays open. The controller
 * has to be a ReportActionContext, as it is cast to reach the owning activity.
 */
package app.ui.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.List;

import app.report.callbacks.EVoucherSaveCallback;
import app.report.callbacks.ReportActionContext;
import app.report.callbacks.ReportActivityContext;
import app.ui.adapters.SerialListAdapter;
import app.callbacks.DialogCallback;

import ixnozo.smartpay.Entities.SavedEvoucherReport;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class ReprintClickListener implements View.OnClickListener {
    public final SerialListAdapter presenter;
    public final DialogCallback controller;
    public final Context context;
    public final Dialog dialog;

    public ReprintClickListener(SerialListAdapter presenter, DialogCallback controller, Context context, Dialog dialog) {
        this.presenter = presenter;
        this.controller = controller;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (presenter.getSelectedSerials().size() > 0) {
            List<SavedEvoucherReport> serials = presenter.getSelectedSerials();
            // Any other kind of controller throws ClassCastException here.
            ReportActionContext actionContext = (ReportActionContext) controller;
            Activity activity = actionContext.owner.activity;
            // The confirm prompt is built on the owning activity rather than the stored context.
            Utils.showConfirmDialog(activity, activity.getString(R.string.evouchers_reprint_message),
                    new EVoucherSaveCallback(actionContext, serials));
            ReportActivityContext owner = actionContext.owner;
            Log.d("SmartPay", owner.activity.jsonHelper.toJson(owner.label));
            // The selection dialog closes as soon as the confirm prompt is shown, before the user
            // answers it.
            dialog.dismiss();
        }

    }
}
