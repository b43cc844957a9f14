/*
 * Last link of the logout chain, run after the saved preferences are written back. It starts
 * BaseActivity with a user_logout extra set to true.
 */
package app.listeners;

import android.content.Intent;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Activities.MyAlertDialog;

public final class LogoutListener implements FinishCallback {
    public final MyAlertDialog.LogoutClickListener owner;

    @Override
    public final void onFinished() {
        Intent intent = new Intent(owner.activity, BaseActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the activities already in the task, so Back
        // cannot return to the screens that were open before logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("user_logout", true);
        owner.activity.startActivity(intent);
    }
    
    public LogoutListener(MyAlertDialog.LogoutClickListener owner) {
        super();
        this.owner = owner;
    }
}
