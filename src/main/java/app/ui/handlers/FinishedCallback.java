/*
 * Runs once an earlier step reports it has finished. It stamps the login request with the stored
 * Firebase device key, then starts a MerchantLoginTask whose results go to a ResultCallbackHandler
 * bound to the same fragment and its host activity.
 */
package app.ui.handlers;

import android.app.ProgressDialog;

import ixnozo.smartpay.Utils.Utils;
import app.request.MerchantLoginTask;
import app.callbacks.FinishCallback;

public final class FinishedCallback implements FinishCallback {
    public final LoginActivity owner;
    public final ProgressDialog dialog;

    public FinishedCallback(LoginActivity owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onFinished() {
        androidx.fragment.app.FragmentActivity activity = owner.getActivity();
        // The key must be set before the toJson call below, since the request body is serialized
        // from the request as it is at that moment.
        owner.loginRequest.setFcmDeviceId(Utils.getObjectFromSharedPref(activity, "Firebase device key"));
        new MerchantLoginTask(owner.getActivity(), new ResultCallbackHandler(owner, activity), owner.jsonSerializer.toJson(owner.loginRequest), dialog).execute(new String[0]);
    }
}
