/*
 * Sends a "logout_user" request each time the service is started. On success it clears the saved
 * "accessToken" by storing null under it, then stops. On error it stops without touching the
 * token.
 */
package ixnozo.smartpay.BackgrountServices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.callbacks.FinishCallback;
import app.callbacks.ResponseCallback;
import app.request.ServiceRequestTask;

import ixnozo.smartpay.Utils.Utils;

public class SignOutBGService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("SmartPay", "Service Stopped");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The start intent and its extras are never read; every start command sends its own logout
        // request.
        ServiceRequestTask task = new ServiceRequestTask(this, "logout_user",
                new ResponseCallback() {

                    @Override
                    public void onError(Context context, String message) {
                        stopSelf();
                    }

                    @Override
                    public void onSuccess(Context context, boolean status, String message, String response) {
                        Utils.saveObjectInSharedPref(context, "accessToken", null, new FinishCallback() {
                            @Override
                            public void onFinished() {
                                stopSelf();
                            }
                        });
                    }
                });
        task.execute();

        // START_STICKY means a restart after the process is killed runs this method again with a
        // null intent, which is ignored here, so the logout request is sent again.
        return START_STICKY;
    }
}
