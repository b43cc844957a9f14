/*
 * A started service that sends stored e-vouchers to the server as a "sync_evouchers" request. The
 * "object_string" extra is a JSON array with one SavedEvoucher per element. Each element becomes a
 * VoucherPin, and the pins are collected into a RemoveEvoucherRequest serialized with Gson and
 * sent by an asynchronous ServiceRequestTask. On error the service stops itself. On success it
 * clears table_removed_evouchers, passing clearTable a ServiceStopCallback bound to this service.
 * Binding is not supported.
 */
package ixnozo.smartpay.BackgrountServices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.balance.ServiceStopCallback;
import app.callbacks.ResponseCallback;
import app.database.SmartPayDatabase;
import app.request.ServiceRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Entities.RemoveEvoucherRequest;
import ixnozo.smartpay.Entities.SavedEvoucher;
import ixnozo.smartpay.Entities.VoucherPin;

public class BGService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags,int startid){
        // Android passes a null intent when it recreates a sticky service with no pending start.
        // With nothing to send, the service stops and asks not to be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String objectString = intent.getStringExtra("object_string");
        ArrayList<VoucherPin> pinList = new ArrayList<>();
        RemoveEvoucherRequest removeEvoucherRequest = new RemoveEvoucherRequest();
        Gson jsonMapper = new Gson();
        try {
            JSONArray evoucherArray = new JSONArray(objectString);
            // An empty array still produces a request, with an empty pin list.
            for(int i=0;i<evoucherArray.length();i++){
                SavedEvoucher savedEvoucher = jsonMapper.fromJson(evoucherArray.getString(i),SavedEvoucher.class);
                // Only pin, serial, issue date-time and mode are carried from each saved e-voucher
                // into the request.
                VoucherPin voucherPin = new VoucherPin(
                        savedEvoucher.getPin(),
                        savedEvoucher.getSerial(),
                        savedEvoucher.getIssueDateTime(),
                        savedEvoucher.getMode()
                );
                pinList.add(voucherPin);
            }
            removeEvoucherRequest.setPinList(pinList);
            // Voucher pins are secret, so only the count is logged
            Log.d("SmartPay", "Pin List count "+ pinList.size());
            Log.d("SmartPay", "Remove Evoucher Request prepared");
            ServiceRequestTask serviceRequestTask = new ServiceRequestTask(BGService.this, "sync_evouchers",jsonMapper.toJson(removeEvoucherRequest),
                    new ResponseCallback() {
                        @Override
                        public void onError(Context context, String errorMessage) {
                            // No retry is attempted here; the service ends and waits for a new
                            // start.
                            stopSelf();
                        }

                        @Override
                        public void onSuccess(Context context, boolean isSuccessfulResponse, String responseCode, String response) {
                            SmartPayDatabase db = new SmartPayDatabase(context);
                            // Stopping the service after a success is left to the callback given
                            // to clearTable.
                            db.clearTable("table_removed_evouchers", new ServiceStopCallback(BGService.this));
                        }
                    });
            serviceRequestTask.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // START_STICKY lets the system recreate the service after it is killed; that path arrives
        // with a null intent, handled at the top.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("SmartPay","Service Stopped");
    }
}
