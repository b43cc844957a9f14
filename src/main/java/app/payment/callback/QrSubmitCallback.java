/*
 * Finishes a ResponseActivity step in two parts. When the device is online, the service items are
 * sent as JSON to BGService; offline, that step is skipped without notice. Then the action string
 * picks the branch: "Print" starts the activity's PrintTask, and any other value builds a
 * QRObject, compresses and encrypts its JSON with the stored secure key, and opens QRActivity with
 * the result. When compression or encryption fails, only a toast is shown.
 */
package app.payment.callback;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Activities.Home.QRActivity;
import ixnozo.smartpay.BackgrountServices.BGService;
import ixnozo.smartpay.Entities.QRObject;
import ixnozo.smartpay.Utils.Utils;
import app.validation.InputValidator;

/** Sends the service items to BGService when online, then prints or opens QRActivity with the encrypted QR data. */
public final class QrSubmitCallback implements FinishCallback {
    public final ResponseActivity activity;
    public final List serviceItems;
    public final String action;
    public final List qrItems;

    public QrSubmitCallback(ResponseActivity activity, List serviceItems, String action, List qrItems) {
        this.activity = activity;
        this.serviceItems = serviceItems;
        this.action = action;
        this.qrItems = qrItems;
    }

    @Override
    public final void onFinished() {
        // The service hand-off is not tied to the branch below, so it happens for both printing
        // and QR display.
        if (Utils.isDeviceOnline(activity)) {
            Intent intent = new Intent(activity, BGService.class);
            intent.putExtra("object_string", activity.jsonParser.toJson(serviceItems));
            activity.startService(intent);
        }
        // Exact, case-sensitive match on "Print"; a null action throws a NullPointerException
        // here.
        if (action.equals("Print")) {
            activity.new PrintTask().execute(new Void[0]);
        } else {
            String qrItemsJson = activity.jsonParser.toJson(qrItems);
            // The QRObject pairs the environment value from ResponseActivity.getEnvironment with
            // the JSON of the QR items.
            QRObject object = new QRObject(ResponseActivity.getEnvironment(activity), qrItemsJson);
            Log.d("SmartPay", new StringBuilder().append("QR string").append(activity.jsonParser.toJson(object)).toString());
            String encrypted = null;
            try {
                byte[] compressedBytes = Utils.compress(activity.jsonParser.toJson(object));
                // ISO-8859-1 maps each byte 0 to 255 to one char, so the compressed bytes pass
                // through a String without loss, for example byte 0xE9 becomes char U+00E9.
                String compressed = new String(compressedBytes, StandardCharsets.ISO_8859_1);
                String secureKey = Utils.getObjectFromSharedPref(activity, "secure_key");
                try {
                    // If this call throws, encrypted stays null and QRActivity is not opened.
                    encrypted = InputValidator.encrypt(compressed, secureKey);
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Logs even when encryption failed, in which case the text ends with "null".
                Log.d("SmartPay", new StringBuilder().append("Compressed string ").append(encrypted).toString());
            }
            catch (IOException iOException) {
                iOException.printStackTrace();
            }
            // Both failure paths end here, so QRActivity never opens without an encrypted payload.
            if (encrypted == null) {
                Toast.makeText(activity, "Unable to generate QR code", Toast.LENGTH_LONG).show();
                return;
            }
            HashMap<String, String> extras = new HashMap<>();
            extras.put("navigation_path", activity.navigationPath);
            extras.put("current_activity", activity.currentActivity);
            // object_3_string carries the encrypted text; navigation_path and current_activity are
            // copied from the activity.
            extras.put("object_3_string", encrypted);
            Utils.navigateToAnotherActivityWithExtras(activity, QRActivity.class, extras);
        }
    }
}
