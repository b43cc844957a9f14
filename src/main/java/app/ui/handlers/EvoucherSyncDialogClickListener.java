/*
 * Pressing a dialog button starts a saved e-voucher fetch, with a home-sync callback that carries
 * the task and context.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Objects;

import ixnozo.smartpay.Utils.Utils;
import ixnozo.smartpay.Utils.EvoucherSyncHomeCallback;

public final class EvoucherSyncDialogClickListener implements DialogInterface.OnClickListener {
    public final Runnable task;
    public final Context context;

    public EvoucherSyncDialogClickListener(Runnable task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Checks the task first so a null task throws before the fetch is begun.
        Objects.requireNonNull(task);
        Utils.getSavedEVouchers(context, new EvoucherSyncHomeCallback(task, context));
    }
}
