/*
 * Result handler for a password-change request. On error it posts ErrorAlertRunnable to the main
 * thread to show the failure message. On success it fills the extras map given at construction
 * with the values passed to ActivityResponse, closes the change-password screen and opens that
 * result screen.
 */
package app.settings.handlers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import app.callbacks.ApiCallback;
import ixnozo.smartpay.Activities.Home.ActivityResponse;
import ixnozo.smartpay.Activities.SideDrawer.Settings.ChangePasswordActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class ChangePasswordResultCallback
implements ApiCallback {
    public final ChangePasswordActivity activity;
    public final HashMap extras;

    public ChangePasswordResultCallback(ChangePasswordActivity changePasswordActivity, HashMap hashMap) {
        this.activity = changePasswordActivity;
        this.extras = hashMap;
    }

    @Override
    public void onError(Context context, ProgressDialog progressDialog, String string) {
        new Handler(Looper.getMainLooper()).post(new ErrorAlertRunnable(this, progressDialog, context, string));
    }

    @Override
    public void onSuccess(Context context, ProgressDialog progressDialog, Boolean bl, String string, String string2) {
        progressDialog.dismiss();
        this.extras.put("current_activity", this.activity.currentActivity);
        this.extras.put("navigation_path", "Settings");
        this.extras.put("title", "<font>Password Changed<br>Successfully</font>");
        this.extras.put("response_status", String.valueOf(true));
        this.extras.put("object_string", this.activity.getResources().getString(R.string.returntosettings));
        // Finishing before navigating removes the change-password screen from the back stack, so
        // Back from the result screen does not return to it.
        this.activity.finish();
        Utils.navigateToAnotherActivityWithExtras(this.activity, ActivityResponse.class, this.extras);
    }
}
