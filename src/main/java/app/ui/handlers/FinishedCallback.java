package app.ui.handlers;

import android.app.ProgressDialog;

import ixnozo.smartpay.Utils.Utils;
import app.request.MerchantLoginTask;
import app.callbacks.FinishCallback;

/**
 * Sends the login once the awaited step finishes. A new ResultCallbackHandler receives the
 * outcome.
 */
public final class FinishedCallback implements FinishCallback {
    public final LoginActivity owner;
    public final ProgressDialog dialog;

    public FinishedCallback(LoginActivity owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onFinished() {
        d.n.b.e_2 activity = owner.f();
        // This must run before the request is serialized below. Otherwise the device key is
        // missing from what is sent.
        owner.loginRequest.setFcmDeviceId(Utils.getObjectFromSharedPref(activity, "Firebase device key"));
        new MerchantLoginTask(owner.f(), new ResultCallbackHandler(owner, activity), owner.jsonSerializer.f(owner.loginRequest), dialog).execute(new String[0]);
    }
}
