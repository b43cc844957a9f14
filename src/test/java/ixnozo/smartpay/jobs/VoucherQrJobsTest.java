/*
 * Robolectric tests drive e-voucher purchases, QR screens, the QR scanner and ticket printing
 * through the app's UI after signing in against the stub server. Screens are reached by tapping
 * list rows found by their visible text, through tap, row, texts and clickable. Activity results
 * are handed back by returnResult, the way the system would. Online purchases get Clock in place
 * of the purchase screen's timer, so a test can see the scheduled timeout, run it at will and see
 * whether it was cancelled. QR bitmaps are checked by decoding them with ZXing, scanned codes are
 * fed to the scanner as built camera frames, and saved voucher PINs are read back from the app's
 * database by pins.
 */
package ixnozo.smartpay.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

import app.database.SmartPayDatabase;
import app.net.BluetoothState;
import app.validation.InputValidator;
import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Base.ScanQRDialogActivity;
import ixnozo.smartpay.Activities.Home.Payment.BuySmartCashActivity;
import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Activities.Home.Payment.VoucherActivity;
import ixnozo.smartpay.Activities.Home.Payment.VoucherPurchaseActivity;
import ixnozo.smartpay.Activities.Home.QRActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.AboutActivity;
import ixnozo.smartpay.Entities.SavedEvoucher;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;
import stubhost.Host;

@RunWith(RobolectricTestRunner.class)
public class VoucherQrJobsTest {

    /**
     * Resets the stub server before each test so each starts from the seed data.
     */
    @Before
    public void freshServer() {
        Host.server().reset();
    }

    @Test
    public void onlineEvoucherPurchaseCompletesWhenThePinsArePushed() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        VoucherActivity vouchers = openVouchers(home, "Online eVoucher");
        tap(vouchers, "VOICE", 0);
        tap(vouchers, "Rs. 100", R.id.addButton);
        tap(vouchers, "Rs. 100", R.id.addButton);
        // One denomination a purchase: the others are masked and ignore taps.
        tap(vouchers, "Rs. 50", R.id.addButton);
        // The other denomination's tap changed nothing, so its quantity is still "00".
        assertEquals("00", vouchers.voiceVouchers.get(0).getSelectedQty());
        // By now the purchase has scheduled its timeout on the Clock.
        Clock clock = purchase(vouchers);
        // Exactly one push is delivered, the one carrying the bought PINs.
        assertEquals(1, Host.deliverPushMessages());
        ResponseActivity response = Host.openNext(5000);
        // The push's result cancels the purchase's wait.
        assertTrue(clock.cancelled);
        String screen = Host.screenText(response);
        // Two Rs. 100 vouchers make the Rs. 200.00 amount; the screen text joins the views' texts
        // with newlines.
        assertTrue(screen, screen.contains("Payment Successful\neVoucher Values\nRs. 100\nTransaction Amount\nRs. 200.00"));
        // The server records the merchant user that bought this PIN.
        assertEquals("100001-001", Host.server().voucher("4827150936271845").get("merchantUserId").getAsString());
        // pins is sorted: the two bought PINs now sit in the saved table beside the one saved
        // already.
        assertEquals(Arrays.asList("4827150936271845", "4827150936271846", "5938261047383001"), pins("table_saved_evouchers"));
        // Saving the PINs from the result screen ends in the pinsavedsuccess alert.
        response.saveLayout.performClick();
        assertEquals(response.getString(R.string.pinsavedsuccess), alertText());
    }

    @Test
    public void onlineEvoucherPurchaseFailsAsPushedOrTimesOutWithoutAPushAndResyncs() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        VoucherActivity vouchers = openVouchers(home, "Online eVoucher");
        // Going on with nothing chosen shows selectevoucher and opens no purchase screen.
        vouchers.submitButton.performClick();
        assertEquals(vouchers.getString(R.string.selectevoucher), alertText());
        tapAlertOk();
        tap(vouchers, "Rs. 500", R.id.addButton);
        tap(vouchers, "Rs. 500", R.id.addButton);
        Clock clock = purchase(vouchers);
        Host.deliverPushMessages();
        String screen = Host.screenText(Host.openNext(5000));
        // The pushed failure shows the server's response code and description on the result
        // screen.
        assertTrue(screen, screen.contains("Payment Failed\nResponse Code\n1007\nResponse Description\nNot enough idd eVouchers of Rs. 500.00 in stock"));

        vouchers = openVouchers(home, "Online eVoucher");
        tap(vouchers, "VOICE", 0);
        tap(vouchers, "Rs. 50", R.id.addButton);
        clock = purchase(vouchers);
        // The purchase waits 60000 ms for its push.
        assertEquals(60000, clock.delay);
        // The push is lost and the time passes.
        Host.server().takePushMessages();
        // Runs the timeout task on the test thread, then idles the main looper so the UI work it
        // posts shows the timeout alert.
        clock.task.run();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(vouchers.getString(R.string.purchaseevoucherrequesttimeout), alertText());
        tapAlertOk();
        // OK on the timeout alert goes back Home, and the resync brings this PIN into the saved
        // table.
        assertEquals(HomeActivity.class.getName(), Host.nextStarted(10000).getComponent().getClassName());
        assertTrue(pins("table_saved_evouchers").contains("4827150936271848"));
    }

    @Test
    public void savedEvoucherIsIssuedAsAnEncryptedQrAndSynced() throws Exception {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        ResponseActivity response = issueSavedDataVoucher(home);
        assertTrue(Host.screenText(response).contains("Transaction Amount\nRs. 100.00"));
        // A saved voucher's result screen hides saveLayout, and the one saved PIN has left the
        // saved table.
        assertEquals(View.GONE, response.saveLayout.getVisibility());
        assertEquals(Collections.emptyList(), pins("table_saved_evouchers"));
        response.qrLayout.performClick();
        QRActivity qr = Host.openNext(5000);
        // The bitmap shows exactly the QR text kept by the screen.
        assertEquals(qr.qrContent, decode(qr.qrBitmap));
        String key = Utils.getObjectFromSharedPref(qr, "secure_key");
        // The QR text is decrypted with secure_key; ISO_8859_1 maps each character to one byte,
        // giving the GZIP data back unchanged.
        byte[] zipped = InputValidator.decrypt(qr.qrContent, key).getBytes(StandardCharsets.ISO_8859_1);
        JsonObject export = JsonParser.parseString(new String(
                new GZIPInputStream(new ByteArrayInputStream(zipped)).readAllBytes(), StandardCharsets.ISO_8859_1)).getAsJsonObject();
        assertEquals("test", export.get("platform").getAsString());
        // objectString is itself JSON text, an array of vouchers.
        JsonObject voucher = JsonParser.parseString(export.get("objectString").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("5938261047383001", voucher.get("pin").getAsString());
        assertEquals("QR", voucher.get("mode").getAsString());
        // The issued PIN waits in table_removed_evouchers until the started sync service has run.
        assertEquals(Collections.singletonList("5938261047383001"), pins("table_removed_evouchers"));
        Host.runStartedServices(10000);
        // After the sync the server has the voucher marked sold in QR mode, and the removed table
        // is empty.
        assertEquals("QR", Host.server().voucher("5938261047383001").get("mode").getAsString());
        assertTrue(Host.server().voucher("5938261047383001").get("sold").getAsBoolean());
        assertEquals(Collections.emptyList(), pins("table_removed_evouchers"));
    }

    @Test
    public void savedEvoucherPrintsItsTicketOnThePairedPrinter() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        Host.pairPrinter("GP-5870", "00:11:22:AA:BB:CC");
        BluetoothState.socket = null; // no printer connection kept from an earlier run of the app
        // The saved voucher is issued only after the printer is paired.
        ResponseActivity response = issueSavedDataVoucher(home);
        response.printLayout.performClick();
        // Host.pickPrinter returns the stream that receives the printer's bytes.
        ByteArrayOutputStream printed = Host.pickPrinter(response);

        // The result shows once the printer has had its time for the one ticket.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(response.getString(R.string.printingcompleted), alertText());
        tapAlertOk();
        assertEquals(HomeActivity.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
        String ticket;
        // ByteArrayOutputStream's own methods synchronize on the stream, so reading under its lock
        // gets a consistent snapshot of what has been written.
        synchronized (printed) {
            ticket = new String(printed.toByteArray(), StandardCharsets.ISO_8859_1);
        }
        // The ticket holds the PIN on its own line and an issue time.
        assertTrue(ticket, ticket.contains("5938261047383001\n") && ticket.contains("Issued On: "));
        assertTrue(response.printLayout.isSelected());
        // A printed voucher moves to the removed table, the same as one issued as a QR code.
        assertEquals(Collections.singletonList("5938261047383001"), pins("table_removed_evouchers"));
    }

    @Test
    public void scannedQrFillsThePaymentOrEndsInItsMessage() throws Exception {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        // The scanner needs the camera permission and a back camera, registered here as camera 0.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        String key = Utils.getObjectFromSharedPref(home, "secure_key");

        // Closing the scanner without a code does nothing.
        Dialog balance = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.scanQRBtn).performClick();
        ScanQRDialogActivity scan = Host.openNext(5000);
        scan.closeImage.performClick();
        returnResult(home, scan);
        assertEquals(balance, ShadowDialog.getLatestDialog());
        assertNull(Host.nextStarted(0));

        // Text that does not decrypt with the key ends in decryptionerror.
        scan(home, "not a Smart Life code");
        assertEquals(home.getString(R.string.decryptionerror), alertText());
        tapAlertOk();
        for (String type : new String[]{"dynamic", "static"}) {
            // For both code types, an unknown uniqueId ends in nobilleravailable.
            scan(home, InputValidator.encrypt("{\"type\":\"" + type + "\",\"uniqueId\":\"telco.unknown\",\"category\":\"Telco\"}", key));
            assertEquals(home.getString(R.string.nobilleravailable), alertText());
            tapAlertOk();
        }

        // Telco codes are routed by the category; eCash and Bank ones by the sub-category and biller name read together.
        String[][] codes = {{"Telco", "telco.mobitel.top_up", "0712223334", "250", "Top Up", "071 222 3334"},
                {"eCash", "ecash.mcash.cash_in", "0779988776", "2000", "Cash In", "077 998 8776"},
                {"Bank", "bank.national_savings_bank.cash_deposit", "1002003004", "5000", "Cash Deposit", "1002003004"}};
        for (String[] code : codes) {
            // Each code is encrypted with the app's own secure_key, as a real Smart Life code
            // would be.
            scan(home, InputValidator.encrypt("{\"type\":\"static\",\"uniqueId\":\"" + code[1] + "\",\"category\":\"" + code[0]
                    + "\",\"utilityAccountNumber\":\"" + code[2] + "\",\"amount\":\"" + code[3] + "\",\"masked\":false}", key));
            PayActivity pay = Host.openNext(5000);
            assertEquals(code[4], pay.currentActivity);
            // Telco and eCash numbers are shown spaced 3-3-4, for example 0712223334 as 071 222
            // 3334; the bank account stays unspaced.
            assertEquals(code[5], pay.accountNumberInput.getText().toString());
            assertEquals(code[3], pay.amountInput.getText().toString());
            // Finishing the payment screen lets the next scan start from Home.
            pay.finish();
        }
    }

    @Test
    public void qrCodesShowTheSmartLifeLinkTheBuySmartCashAmountAndThePrinterId() throws Exception {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        home.findViewById(R.id.btnSmartLife).performClick();
        QRActivity link = Host.openNext(5000);
        String url = "https://play.google.com/store/apps/details?id=com.example.smartlife";
        assertEquals(url, decode(link.qrBitmap));
        // The link is shown as text under the code as well.
        assertEquals(url, link.idView.getText().toString());

        Host.setPreference("Smart Cash PIN", "4321");
        tap(home, "eCash", 0);
        Activity ecash = Host.openNext(5000);
        tap(ecash, "Smart Cash", 0);
        Activity smartCash = Host.openNext(5000);
        tap(smartCash, "Buy Smart Cash", 0);
        BuySmartCashActivity buy = Host.openNext(5000);
        buy.amountInput.setText("1500");
        buy.qrLayout.performClick();
        // The QR code holds the amount typed, as entered.
        assertEquals("1500", decode(((QRActivity) Host.openNext(5000)).qrBitmap));

        // A paired printer; the user picks it in the device list.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
        Shadows.shadowOf(printer).setName("GP-5870");
        Shadows.shadowOf(printer).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.IMAGING));
        // The adapter reports this device as its only bonded one.
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothState.socket = null; // no printer connection kept from an earlier run of the app
        home.findViewById(R.id.nav_settings).performClick();
        Activity settings = Host.openNext(5000);
        tap(settings, "Printer", 0);
        Activity printerSettings = Host.openNext(5000);
        tap(printerSettings, "Get Printer ID", 0);
        Activity devices = Host.openNext(5000);
        ListView list = devices.findViewById(R.id.paired_devices);
        // Choosing the first row of the paired list finishes the device screen with its result,
        // which returnResult hands back.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.waitFor(devices::isFinishing, 5000);
        returnResult(printerSettings, devices);
        QRActivity printerId = Host.openNext(5000);
        // The printer settings screen opens a QR code of the chosen device's address, titled
        // "Printer ID".
        assertEquals("00:11:22:AA:BB:CC", decode(printerId.qrBitmap));
        assertEquals("Printer ID", printerId.currentActivity);
    }

    @Test
    public void fiveTapsOnTheAboutLogoShowTheDeviceIdQr() throws Exception {
        // The QR code must show this ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        BaseActivity base = Host.launch();
        base.findViewById(R.id.nav_about).performClick();
        AboutActivity about = Host.openNext(5000);
        // Four taps start nothing; the fifth opens the QR screen. These taps are not spaced out by
        // idling, unlike tap.
        for (int i = 0; i < 4; i++) {
            about.logoImage.performClick();
        }
        assertNull(Host.nextStarted(0));
        about.logoImage.performClick();
        QRActivity qr = Host.openNext(5000);
        assertEquals("9774d56d682e549c", decode(qr.qrBitmap));
        assertEquals("Device Id", qr.currentActivity);
    }

    /** Goes on with the chosen vouchers and confirms the purchase; returns the purchase's wait timer once it runs. */
    private static Clock purchase(VoucherActivity vouchers) {
        vouchers.submitButton.performClick();
        VoucherPurchaseActivity purchase = Host.openNext(5000);
        // The Clock replaces the screen's timer before confirming, so the purchase's timeout is
        // scheduled on it and never runs by itself.
        Clock clock = new Clock();
        purchase.timer = clock;
        purchase.buttonLayout.performClick();
        // Waits up to 10 s for the purchase to schedule its task, and fails if it never does.
        assertTrue(Host.waitFor(() -> clock.task != null, 10000));
        return clock;
    }

    /** Takes one saved Rs. 100 DATA e-voucher and confirms it; returns the result screen. */
    private ResponseActivity issueSavedDataVoucher(HomeActivity home) {
        // Unlike purchase, installs no Clock, since the saved-voucher flow here goes straight to
        // the result screen.
        VoucherActivity vouchers = openVouchers(home, "Saved eVoucher");
        tap(vouchers, "DATA", 0);
        tap(vouchers, "Rs. 100", R.id.addButton);
        vouchers.submitButton.performClick();
        VoucherPurchaseActivity purchase = Host.openNext(5000);
        purchase.buttonLayout.performClick();
        ResponseActivity response = Host.openNext(5000);
        return response;
    }

    private VoucherActivity openVouchers(HomeActivity home, String biller) {
        // The path is Home's Telco row, then Mobitel, then the named biller row, ending in
        // VoucherActivity.
        tap(home, "Telco", 0);
        Activity telco = Host.openNext(5000);
        tap(telco, "Mobitel", 0);
        Activity billers = Host.openNext(5000);
        tap(billers, biller, 0);
        return Host.openNext(5000);
    }

    /** Starts a scan from the home screen, points the camera at a QR code of the text, turning it until it reads, and hands the result back. */
    private static void scan(HomeActivity home, String text) throws Exception {
        home.findViewById(R.id.scanQRBtn).performClick();
        ScanQRDialogActivity scan = Host.openNext(5000);
        int size = 400;
        // Builds a 400 by 400 QR matrix and sets the preview to the same size, so one matrix cell
        // maps to one frame pixel.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        Camera camera = Camera.open(ShadowCamera.getLastOpenedCameraId());
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        for (int turn = 0; turn < 4 && !scan.isFinishing(); turn++) {
            // A preview frame of 400 × 400 × 3 / 2 = 240000 bytes: the first 160000 are luminance,
            // 0 for dark and 255 for light, and the rest, the chroma, stay at the neutral 128.
            byte[] frame = new byte[size * size * 3 / 2];
            Arrays.fill(frame, (byte) 128);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Turns 0 to 3 rotate the code a quarter turn further each; the loop ends as
                    // soon as the scanner finishes with a result.
                    boolean dark = turn == 0 ? code.get(x, y) : turn == 1 ? code.get(y, size - 1 - x)
                            : turn == 2 ? code.get(size - 1 - x, size - 1 - y) : code.get(size - 1 - y, x);
                    frame[y * size + x] = (byte) (dark ? 0 : 255);
                }
            }
            scan.scanner.onPreviewFrame(frame, camera);
        }
        // Hands the result back whether or not any turn read the code, so a failed read still
        // reaches Home.
        returnResult(home, scan);
        Host.waitFor(() -> true, 0);
    }

    /** Hands the result the finished screen set back to the screen that started it, as the system does. */
    private static void returnResult(Activity caller, Activity done) {
        // Fails unless the screen has finished, since a screen that has not finished has no result
        // to hand back.
        assertTrue(done.isFinishing());
        Shadows.shadowOf(caller).receiveResult(done.getIntent(), Shadows.shadowOf(done).getResultCode(),
                Shadows.shadowOf(done).getResultIntent());
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Reads the bitmap's ARGB pixels; PURE_BARCODE tells the reader the image holds only the
        // code, unrotated and with no background.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    private static List<String> pins(String table) {
        // Sorted, so tests compare PINs without depending on table order; an empty table gives an
        // empty list.
        return new SmartPayDatabase(RuntimeEnvironment.getApplication()).loadSavedEvouchers(table).stream()
                .map(SavedEvoucher::getPin).sorted().collect(Collectors.toList());
    }

    private static String alertText() {
        // Takes the latest dialog whether or not it is still showing, without waiting; that dialog
        // must have tvMessage or a NullPointerException follows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
    }

    private static void tapAlertOk() {
        // Taps OK on the latest dialog; like alertText, this assumes the latest dialog is the
        // app's alert.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        Host.waitFor(() -> true, 0);
    }

    /** Taps the list row showing the text: the view with the given id in it, or the row's own clickable view. */
    private static void tap(Activity activity, String text, int id) {
        // Searches the whole window from its decor view.
        View row = row(activity.getWindow().getDecorView(), text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in\n" + Host.screenText(activity));
        }
        (id != 0 ? row.findViewById(id) : clickable(row)).performClick();
        // The user takes a moment before the next tap; the lists ignore taps within half a second.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Searches depth first for the first RecyclerView row that has a TextView whose whole text
     * equals the given text.
     */
    private static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Measures the list exactly at 1080 by 4000 px and lays it out, so rows within that
            // height are bound and searchable.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Framing both sides with newlines matches whole texts only: "\nRs.
                // 100\nAvailable\n" contains "\nRs. 100\n" but not "\nRs. 10\n".
                if (("\n" + texts(list.getChildAt(i))).contains("\n" + text + "\n")) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View view) {
        // A TextView, buttons included, gives its text plus a newline and is not searched further.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        // Other groups concatenate their children's texts in order; views with no text give the
        // empty string.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static View clickable(View view) {
        // Returns the first view with a click listener, the given view first, then its children
        // depth first; null if none.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The purchase's wait timer, run by the test: it keeps the scheduled task so the test can let the time pass. */
    static final class Clock extends Timer {
        /**
         * Volatile, so values written by whichever thread calls schedule or cancel are seen by the
         * test thread polling in waitFor.
         */
        volatile TimerTask task;
        volatile long delay;
        volatile boolean cancelled;

        @Override
        public void schedule(TimerTask task, long delay) {
            // Only records the task and delay; nothing runs until the test calls task.run(), and a
            // later call replaces the earlier task.
            this.delay = delay;
            this.task = task;
        }

        @Override
        public void cancel() {
            // Records the cancellation only, so the test can check that the purchase's result
            // stopped the wait.
            cancelled = true;
        }
    }
}
