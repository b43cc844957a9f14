/*
 * Settings screen that connects to a Bluetooth printer to run a test print or show the printer's
 * ID. The printer's name and MAC come from shared preferences and are matched against bonded
 * devices. When either is missing or no device matches, DeviceList is opened for a result, and
 * onActivityResult picks up the socket it connected. The live socket and stream are static and are
 * also mirrored in BluetoothState, so later instances and screens reuse one connection.
 * ConnectTask runs the blocking connect-and-print path on a background thread, which is why the
 * error alerts in showErrorDialog and runPrintTest are posted to the main looper.
 */
package ixnozo.smartpay.Activities.SideDrawer.Settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.adapters.GeneralMenuAdapter;
import app.net.BluetoothState;
import app.callbacks.PrinterCallbacks;
import app.settings.handlers.ClearPrinterClickListener;
import app.settings.handlers.PrinterConnectedRunnable;
import app.settings.handlers.PrinterListItemClickListener;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.QRActivity;
import ixnozo.smartpay.Entities.GeneralObject;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Printer.DeviceList;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.BlutoothPrinterUtils;
import ixnozo.smartpay.Utils.Utils;

public class SettingsPrinterActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public TextView titleView;
    public ImageButton backButton,homeButton;
    public String currentActivity;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public GeneralMenuAdapter adapter;
    public List<GeneralObject> items;

    private final AtomicInteger counter = new AtomicInteger(0);

    public BluetoothAdapter bluetoothAdapter;
    public String deviceName;
    public String deviceMac;
    public BluetoothDevice device;
    public Dialog dialog;
    public ProgressDialog progressDialog;
    /**
     * Static, so the connection outlives this activity instance and is shared with any other
     * instance. It is set to null after a failed connect or once the print-failure alert is
     * acknowledged, which makes the next ensureConnectedAndPrint reconnect.
     */
    public static BluetoothSocket socket;
    /**
     * Static stream taken from socket in sendPrintJob and handed to the test-print routine.
     */
    public static OutputStream outputStream;
    /**
     * Compared in onActivityResult with "Get Printer ID" to choose between showing the printer's
     * address and printing.
     */
    public String PendingAction;
    /**
     * Reused for every navigation from this screen, so keys from an earlier call stay in the map
     * until they are put again.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public SettingsPrinterActivity() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // DeviceList leaves its connected socket in a static field, and null there leads to
            // the not-connected alert below. requestCode and resultCode are not checked, so any
            // result returned to this activity lands here.
            if ((socket = DeviceList.connectedSocket) != null) {
                device = DeviceList.connectedDevice;

                // For "Get Printer ID", the socket is only stored in BluetoothState for reuse and
                // the device address is shown; nothing is printed.
                if (PendingAction.equals("Get Printer ID")) {
                    BluetoothState.device = device;
                    BluetoothState.socket = socket;
                    openPrinterIdScreen(device.getAddress());
                }else{
                    ensureConnectedAndPrint();
                }
            }else{
                      if(dialog != null && dialog.isShowing()){
                          dialog.dismiss();
                      }
                      dialog = Utils.showAlertWithoutTitleDialogWithReturn(SettingsPrinterActivity.this, getString(R.string.printernotconnected),"wain",new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        Intent intent = getIntent();
        String navigationPath = intent.getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");

        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);

        items = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        titleView.setText(currentActivity);

        // Three fixed entries, with taps routed to PrinterListItemClickListener, which receives
        // this activity.
        items.add(new GeneralObject(R.drawable.icon_0019_vector_smart_object, "Test Print"));
        items.add(new GeneralObject(R.drawable.icon_0019_vector_smart_object, "Get Printer ID"));
        items.add(new GeneralObject(R.drawable.icon_0019_vector_smart_object, "Pay Printer"));
        adapter = new GeneralMenuAdapter(items, this, new PrinterListItemClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        prepareProgressDialog();
    }

    /**
     * Connects to the printer saved under "device_mac" and "device_name", then prints at once via
     * ensureConnectedAndPrint and records the device and socket in BluetoothState. A missing
     * setting, an empty paired list or an unmatched device falls back to the DeviceList picker
     * with request code 0, whose outcome arrives in onActivityResult. socket.connect blocks, so
     * this stalls whichever thread calls it until the connect returns.
     */
    public void connectToPrinter(){
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceMac = Utils.getObjectFromSharedPref(this, "device_mac");
        deviceName = Utils.getObjectFromSharedPref(this, "device_name");
        if (deviceName == null || deviceMac == null) {
            // The progress dialog is not cancelable, so it is dismissed before the picker opens.
            if(progressDialog != null){
                progressDialog.dismiss();
            }
            Log.d("SmartPay", "Device and Mac Not found");
            startActivityForResult(new Intent(this, DeviceList.class), 0);
        } else {
            BluetoothSocket tmp = null;
            try {
                Set<BluetoothDevice> pairedDevices = DeviceList.getPairedPrinters(this, bluetoothAdapter.getBondedDevices());
                if (pairedDevices.size() > 0) {

                    for (BluetoothDevice pDevice : pairedDevices) {
                        // Both name and MAC must match the stored pair; a paired printer with the
                        // right MAC but a different name is not chosen.
                        if (pDevice.getName().equals(deviceName) && pDevice.getAddress().equals(deviceMac)) {
                            device = pDevice;
                            break;
                        }
                    }
                    if (device == null) {
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                        startActivityForResult(new Intent(this, DeviceList.class), 0);
                        return;
                    }
                    UUID myUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                    // The new socket is kept in tmp as well, so the catch block can tell whether
                    // the static socket still points at the socket made in this call.
                    tmp = createSocket(device);
                    socket = tmp;

                    // Cancel discovery before connecting.
                    bluetoothAdapter.cancelDiscovery();

                    // Connect to the remote device through the socket. This call blocks
                    // until it succeeds or throws an exception.
                    socket.connect();
                    // An exception escaping the print step skips the BluetoothState update and
                    // reaches the catch below, which closes the new socket.
                    ensureConnectedAndPrint();
                    BluetoothState.device = device;
                    BluetoothState.socket = socket;
                } else {
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                    Log.d("SmartPay", "No paired devices");
                    startActivityForResult(new Intent(this, DeviceList.class), 0);

                }
            } catch (Exception e) {
                Log.d("SmartPay", "Socket connection issue");
                Log.d("SmartPay", e.toString());
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                // Only the socket made in this call is closed, and the static field is cleared
                // only if it still holds that same object.
                if (tmp != null) {
                    try {
                        tmp.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    if (socket == tmp) {
                        socket = null;
                    }
                }
                // Matched on the exception text; any other failure is shown with its own text.
                if (e.toString().contains("read failed, socket might closed or timeout")) {
                    showErrorDialog(getString(R.string.printernotavailable));
                } else {
                    showErrorDialog(e.toString());
                }
            }
        }
    }


    /**
     * Builds an unconnected RFCOMM socket for the fixed service UUID, and the caller must call
     * connect() on it. It first calls createInsecureRfcommSocketToServiceRecord through
     * reflection. If that lookup or call throws anything, it falls back to the secure
     * createRfcommSocketToServiceRecord.
     */
    public static BluetoothSocket createSocket(BluetoothDevice device) throws IOException {
        UUID myUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

            try {
                return (BluetoothSocket) device.getClass()
                        .getMethod("createInsecureRfcommSocketToServiceRecord", UUID.class).invoke(device, myUUID);
            } catch (Exception e) {
                Log.e("SmartPay", "Could not create Insecure RFComm Connection", e);
                return device.createRfcommSocketToServiceRecord(myUUID);
            }


    }
    /**
     * Posts to the main looper so ConnectTask's background thread can call it. The progress dialog
     * and any open alert are dismissed first, and the new alert is kept in dialog so the next call
     * can dismiss it.
     */
    public final void showErrorDialog(String message) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                dialog = Utils.showAlertWithoutTitleDialogWithReturn(SettingsPrinterActivity.this, message,"fail", ClearPrinterClickListener.INSTANCE
                       );
            }
        });
    }

    /**
     * Opens QRActivity titled "Printer ID", with the printer's MAC address passed as
     * "object_3_string".
     */
    public final void openPrinterIdScreen(String ID) {
        extras.put("current_activity", "Printer ID");
        extras.put("navigation_path", getString(R.string.app_name));
        extras.put("object_3_string", ID);
        Utils.navigateToAnotherActivityWithExtras(SettingsPrinterActivity.this, QRActivity.class, extras);
    }

    /**
     * A showing dialog is dismissed before the field is replaced, because the old instance would
     * otherwise stay on screen with no reference left to close it.
     */
    public final void prepareProgressDialog() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);// set cancelable to false
        progressDialog.setTitle(getString(R.string.printing));
        progressDialog.setMessage(getResources().getString(R.string.waiting));
    }

    /**
     * Sends a test print over the static socket and flushes, which needs a non-null socket as
     * ensureConnectedAndPrint checks. An IOException from the stream or the flush is shown through
     * showErrorDialog.
     */
    public final void sendPrintJob() {
        outputStream = null;
        try {
            outputStream = socket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            outputStream = socket.getOutputStream();
            runPrintTest();
            outputStream.flush();

        } catch (IOException e) {
            showErrorDialog(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * With no socket, it connects, and connectToPrinter calls back here once connected. With a
     * socket, a "Mobile Phone" terminal may only print to the printer whose MAC equals the
     * logged-in user's stored printer ID; a mismatch shows incorrectprintid and sends nothing.
     * Other terminal types skip this check.
     */
    public void ensureConnectedAndPrint() {

        if (socket == null) {
            if(progressDialog != null){
                progressDialog.dismiss();
            }
            connectToPrinter();
        } else {
            // The user is parsed from JSON in shared preferences on each call, so a changed
            // printer ID applies from the next print.
            MerchantUser loggedInUser = new Gson().fromJson(Utils.getObjectFromSharedPref(this, "logged_in_user"), MerchantUser.class);
            String printerID;
            if (loggedInUser.getTerminalType().equals("Mobile Phone")) {
                printerID = socket.getRemoteDevice().getAddress();
                if (!loggedInUser.getPrinterId().equals(printerID)) {
                    showErrorDialog(getString(R.string.incorrectprintid));
                    return;
                }
            }
            sendPrintJob();
        }
    }

    /**
     * Passes the stream to BlutoothPrinterUtils.testPrint. On success, PrinterConnectedRunnable is
     * scheduled on the main thread after the delay chosen below.
     */
    public final void runPrintTest(){
        try {
            // Wait 1000 ms after the test print completes before PrinterConnectedRunnable runs, or
            // 1500 ms for printers that isSlowPrinter flags. finalDelay exists because the
            // anonymous callback can only capture effectively final locals.
            long delay= 1000;
            if(DeviceList.isSlowPrinter(SettingsPrinterActivity.this, device.getName())){
                delay= 1500;
            }

            long finalDelay=delay;
            BlutoothPrinterUtils.testPrint(SettingsPrinterActivity.this, outputStream, device.getName(), new PrinterCallbacks() {
                @Override
                public void onFailure(OutputStream outputStream) {
                }

                @Override
                public void onSuccess(OutputStream outputStream) {
                    new Handler(Looper.getMainLooper()).postDelayed(new PrinterConnectedRunnable(SettingsPrinterActivity.this, outputStream), finalDelay);
                }

            });

        } catch (Exception e) {
            // Text containing "Broken pipe" is shown as printnotavailable; any other exception is
            // shown with its own text.
            String ex = e.toString();
            if (e.toString().contains("Broken pipe")) {
                ex = getString(R.string.printnotavailable);
            }
            final String finalEx = ex;
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if(dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    Utils.showAlertWithoutTitleDialog(SettingsPrinterActivity.this, finalEx,"fail", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Acknowledging the alert closes and drops the socket, in
                            // BluetoothState too when it holds the same one, so the next print
                            // request connects afresh.
                            if (socket != null) {
                                try {
                                    socket.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            if (BluetoothState.socket == socket) {
                                BluetoothState.socket = null;
                            }
                            socket = null;
                        }
                    });

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        titleView.setText(currentActivity);
    }

    /**
     * Back returns to the previous screen; Home opens HomeActivity through navigateWithoutHistory.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(SettingsPrinterActivity.this, HomeActivity.class);
                break;
        }
    }

    /**
     * Runs the connect-and-print path off the main thread while the progress dialog shows. It
     * reuses the connection held in BluetoothState and connects anew only when none is stored.
     */
    public class ConnectTask extends AsyncTask<Void, Void, Void> {
        public ConnectTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is rebuilt on each run, so one dismissed by an earlier attempt is
            // replaced.
            prepareProgressDialog();
            progressDialog.show();
        }

        protected Void doInBackground(Void... arg0) {
            // Copies the shared connection into this activity's fields, so a socket opened on an
            // earlier screen is used without reconnecting.
            socket = BluetoothState.socket;
            device = BluetoothState.device;
            if(socket != null){
                ensureConnectedAndPrint();
            }else{
                connectToPrinter();
            }
            return null;
        }

    }
}
