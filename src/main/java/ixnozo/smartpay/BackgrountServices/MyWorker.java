package ixnozo.smartpay.BackgrountServices;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Worker enqueued for each data message by MyFirebaseMessagingService.
 */
public class MyWorker extends Worker {
    public MyWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.a f() {
        Log.d("MyWorker", "Performing long running task in scheduled job");
        return new ListenableWorker.a.c_2();
    }
}
