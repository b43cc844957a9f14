/*
 * Stand-in for the device around the app, which runs here in Robolectric: it starts the stand-in server,
 * lets the app's background requests finish, opens the screens the app starts, hands the messages that
 * the server would push to MyFirebaseMessagingService, and reads a screen's texts.
 */
package stubhost;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ui.handlers.LoginActivity;
import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.BackgrountServices.MyFirebaseMessagingService;
import ixnozo.smartpay.R;
import stubserver.StubServer;

public final class Host {
    public static final int PORT = 8443;

    private Host() {
    }

    public static StubServer server() {
        return StubServer.start(PORT);
    }

    /** Runs the main looper until the condition holds, letting background requests finish; false on timeout. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The intent of the next screen the app started, or null when it started none within the time. */
    public static Intent nextStarted(long timeoutMillis) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                timeoutMillis);
        return next[0];
    }

    /** Opens the next screen the app started, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(long timeoutMillis) {
        Intent intent = nextStarted(timeoutMillis);
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Keeps a value in the app's preferences, as the app's settings screens would. */
    public static void setPreference(String key, String value) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    /** Starts the app from its launcher with storage access granted, as a user who allowed it. */
    public static BaseActivity launch() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        waitFor(() -> base.getSupportFragmentManager().findFragmentByTag("LoginActivity") != null, 5000);
        return base;
    }

    /** Types the NIC and password into the login screen and taps sign in. */
    public static LoginActivity enterSignIn(BaseActivity base, String nic, String password) {
        LoginActivity login = (LoginActivity) base.getSupportFragmentManager().findFragmentByTag("LoginActivity");
        login.userNameEdit.setText(nic);
        login.passwordEdit.setText(password);
        login.loginButton.performClick();
        return login;
    }

    /** Signs in from the launcher with the given mCash PIN kept on the device, and opens the screen that follows. */
    public static <T extends Activity> T signIn(String nic, String password, String mCashPin) {
        server();
        if (mCashPin != null) {
            setPreference("mCash PIN", mCashPin);
        }
        enterSignIn(launch(), nic, password);
        return openNext(30000);
    }

    /** Hands each message the server would have pushed to the app's messaging service; returns how many. */
    public static int deliverPushMessages() {
        startWorkManager();
        int count = 0;
        for (Map<String, String> message : server().takePushMessages()) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : message.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            if (message.containsKey("gcm.n.title")) {
                bundle.putString("gcm.n.e", "1");
            }
            Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
            count++;
        }
        return count;
    }

    /** The texts of the shown views, one a line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Starts WorkManager for this run of the app, as the startup provider named in the manifest does when
     * the app's process starts (Robolectric installs no providers, and keeps the last run's instance).
     */
    public static void startWorkManager() {
        Context context = RuntimeEnvironment.getApplication();
        WorkManagerImpl current = WorkManagerImpl.getInstance();
        if (current == null || current.getApplicationContext() != context) {
            // Named as on a device, where the app's process takes its package name (Robolectric leaves it unset).
            Configuration configuration = new Configuration.Builder().setDefaultProcessName(context.getPackageName()).build();
            WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                    new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        }
    }

    /** Runs each service the app started, as the system would, until it stops itself; returns how many ran. */
    public static int runStartedServices(long timeoutMillis) {
        int count = 0;
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, ++count);
                waitFor(() -> Shadows.shadowOf(service.get()).isStoppedBySelf(), timeoutMillis);
                service.destroy();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return count;
    }

    /**
     * Plays the fingerprint/face sensor: hands a successful authentication to the callback of the
     * biometric prompt the activity's screen set up (the library keeps it in the activity's view model).
     */
    public static void authenticateBiometric(androidx.fragment.app.FragmentActivity activity) {
        try {
            Object model = new androidx.lifecycle.ViewModelProvider(activity).get(androidx.biometric.BiometricViewModel.class);
            java.lang.reflect.Method callback = model.getClass().getDeclaredMethod("getClientCallback");
            java.lang.reflect.Constructor<androidx.biometric.BiometricPrompt.AuthenticationResult> result =
                    androidx.biometric.BiometricPrompt.AuthenticationResult.class.getDeclaredConstructor(
                            androidx.biometric.BiometricPrompt.CryptoObject.class, int.class);
            callback.setAccessible(true);
            result.setAccessible(true);
            ((androidx.biometric.BiometricPrompt.AuthenticationCallback) callback.invoke(model)).onAuthenticationSucceeded(
                    result.newInstance(null, androidx.biometric.BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Pairs a Bluetooth printer (an imaging-class device) with the phone, as the system's Bluetooth settings would. */
    public static android.bluetooth.BluetoothDevice pairPrinter(String name, String mac) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        android.bluetooth.BluetoothDevice printer = org.robolectric.shadows.ShadowBluetoothDevice.newInstance(mac);
        Shadows.shadowOf(printer).setName(name);
        Shadows.shadowOf(printer).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
        Shadows.shadowOf(printer).setBluetoothClass(org.robolectric.util.ReflectionHelpers.callConstructor(android.bluetooth.BluetoothClass.class,
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, android.bluetooth.BluetoothClass.Device.Major.IMAGING | 0x80)));
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        java.util.Set<android.bluetooth.BluetoothDevice> bonded = new java.util.HashSet<>(adapter.getBondedDevices());
        bonded.add(printer);
        Shadows.shadowOf(adapter).setEnabled(true);
        Shadows.shadowOf(adapter).setBondedDevices(bonded);
        return printer;
    }

    /** Chooses the paired printer in the printer list the app opened and hands the list's result back to the screen; returns what the printer receives. */
    public static java.io.ByteArrayOutputStream pickPrinter(Activity screen) {
        ixnozo.smartpay.Printer.DeviceList picker = openNext(5000);
        android.widget.ListView list = picker.findViewById(R.id.paired_devices);
        list.performItemClick(list.getChildAt(0), 0, 0);
        if (!waitFor(picker::isFinishing, 5000) || ixnozo.smartpay.Printer.DeviceList.connectedSocket == null) {
            throw new AssertionError("no printer was connected");
        }
        java.io.ByteArrayOutputStream printed = printerInput(ixnozo.smartpay.Printer.DeviceList.connectedSocket);
        Shadows.shadowOf(screen).receiveResult(new Intent(screen, ixnozo.smartpay.Printer.DeviceList.class), Activity.RESULT_OK, null);
        return printed;
    }

    /** Collects, as the printer receives them, the bytes the app writes to this Bluetooth socket. */
    public static java.io.ByteArrayOutputStream printerInput(android.bluetooth.BluetoothSocket socket) {
        java.io.InputStream sink = Shadows.shadowOf(socket).getOutputStreamSink();
        java.io.ByteArrayOutputStream received = new java.io.ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                for (int n; (n = sink.read(buffer)) >= 0; ) {
                    synchronized (received) {
                        received.write(buffer, 0, n);
                    }
                }
            } catch (java.io.IOException ignored) {
                // the app closed the link
            }
        }, "printer");
        reader.setDaemon(true);
        reader.start();
        return received;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
