/*
 * Carries a login result to AdminUserListActivity.handleLoginResponse so the handling can be
 * posted and run later on another thread. The constructor stores all five inputs in final fields,
 * and run passes them on unchanged. The activity is read from the owner holder when run executes,
 * not when the runnable is built.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import ixnozo.smartpay.Activities.UserManagment.AdminUserListActivity;
import ixnozo.smartpay.Entities.LoginResponse;
import ixnozo.smartpay.Entities.MerchantUser;

public final class AdminUserLaunchRunnable implements Runnable {
    public final AdminUserCallbackHolder owner;
    public final Context context;
    public final MerchantUser user;
    public final LoginResponse login;
    public final ProgressDialog dialog;

    public AdminUserLaunchRunnable(AdminUserCallbackHolder owner, Context context, MerchantUser user, LoginResponse login, ProgressDialog dialog) {
        this.owner = owner;
        this.context = context;
        this.user = user;
        this.login = login;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        AdminUserListActivity.handleLoginResponse(owner.activity, context, user, login, dialog);
    }
}
