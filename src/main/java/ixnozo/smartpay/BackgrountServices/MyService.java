/*
 * IntentService that requests a balance for the e-cash type given in the "ecash_type" extra. It
 * maps "mCash" and "Smart Cash" to their endpoints and passes the reply to a BalanceBroadcaster
 * for that type.
 */
package ixnozo.smartpay.BackgrountServices;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.balance.BalanceBroadcaster;
import app.request.ServiceRequestTask;

public class MyService  extends IntentService {
    @Override
    public void onHandleIntent(Intent intent) {
        Log.d("MyService", "Service Start");
        Bundle extras = intent.getExtras();
        String ecashType2 = extras.getString("ecash_type");
        // A null "ecash_type" makes equals throw inside this try, so it is only logged and no
        // request is made.
        try {
            String endPoint = null;
            if (ecashType2.equals("mCash")) {
                endPoint = "get_mcash_balance";
            } else if (ecashType2.equals("Smart Cash")) {
                endPoint = "get_smartcash_balance";
            }
            ServiceRequestTask task = new ServiceRequestTask(this, endPoint, new BalanceBroadcaster(this, ecashType2));
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MyService() {
        // IntentService uses this name for the worker thread that runs onHandleIntent.
        super(MyService.class.getSimpleName());
    }
}
