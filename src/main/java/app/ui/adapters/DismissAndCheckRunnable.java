package app.ui.adapters;

import android.app.ProgressDialog;

/** Dismisses the dialog and sets the switch to the opposite of the given state. */
public final class DismissAndCheckRunnable implements Runnable {
    public final ProgressDialog dialog;
    public final MerchantUserAdapter.MerchantUserViewHolder holder;
    public final boolean checked;
    public DismissAndCheckRunnable(ProgressDialog dialog, MerchantUserAdapter.MerchantUserViewHolder holder, boolean checked) {
        this.dialog = dialog;
        this.holder = holder;
        this.checked = checked;
    }
    @Override public final void run() {
        dialog.dismiss();
        // Sets the opposite of the passed state, so passing the state the switch was just toggled
        // to puts it back.
        holder.activeSwitch.setChecked(!checked);
    }
}
