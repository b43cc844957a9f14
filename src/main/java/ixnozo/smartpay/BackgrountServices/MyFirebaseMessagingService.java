package ixnozo.smartpay.BackgrountServices;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import d.c0.h_2;
import d.c0.j_2;
import d.c0.r.f_2;
import d.c0.r.i_2;
import d.c0.r.p.c_2;
import d.c0.r.p.k.b;
import d.i.b.l_2;

import e.e.c.v.u;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import ixnozo.smartpay.Notifications.NotificationListActivity;
import ixnozo.smartpay.R;

/**
 * Receives push messages. It rebroadcasts eVoucher results, shows system notifications and
 * enqueues MyWorker for every data message.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void e(u message) {
        Log.d("SmartPay", "From: " + message.b.getString("from"));
        // A message with a data payload takes this path. A message with only a notification part
        // is just displayed.
        if (message.d().size() > 0) {
            Log.d("SmartPay", "Message data payload: " + message.d());
            String title = null;
            if (message.d().get("title") != null) {
                title = message.d().get("title");
            }

            if (title != null) {
                // eVoucher results are not shown. The "response" value is sent as extra "data" on
                // action "ixnozo.smartpay.evoucher".
                if (title.equals("eVoucher Purchase")) {
                    String response = message.d().get("response");
                    Intent intent = new Intent();
                    intent.setAction("ixnozo.smartpay.evoucher");
                    intent.putExtra("data", response);
                    sendBroadcast(intent);
                } else {
                    if (message.p() != null) {
                        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        boolean isServiceRunning = false;
                        // Starts CheckBackgroundNotificationService only when no running instance
                        // is found, so it is not started twice.
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (CheckBackgroundNotificationService.class.getName().equals(service.service.getClassName())) {
                                isServiceRunning = true;
                            }
                        }
                        if (!isServiceRunning) {
                            Intent intent = new Intent(MyFirebaseMessagingService.this, CheckBackgroundNotificationService.class);
                            startService(intent);
                        }
                        Log.d("SmartPay", "Message Notification Body: " + message.p().b);
                        showNotification(message);
                    }
                }
            } else {
                if (message.p() != null) {
                    Log.d("SmartPay", "Message Notification Body: " + message.p().b);
                    showNotification(message);
                }
            }

            // Enqueue MyWorker as one-time work
            j_2.a workRequestBuilder = new j_2.a(MyWorker.class);
            j_2 workRequest = new j_2(workRequestBuilder);
            workRequestBuilder.a = UUID.randomUUID();
            workRequestBuilder.b = new d.c0.r.o.j_2(workRequestBuilder.b);
            workRequestBuilder.b.a_4 = workRequestBuilder.a.toString();
            i_2 workManager = i_2.a();
            // Fails loudly when WorkManager was never initialised, rather than dropping the work
            // silently.
            if (workManager == null) {
                throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
            List<j_2> requests = Collections.singletonList(workRequest);
            if (requests.isEmpty()) {
                throw new IllegalArgumentException("beginWith needs at least one OneTimeWorkRequest.");
            }
            f_2 continuation = new f_2(workManager, requests);
            // Enqueues on the WorkManager executor unless the continuation is flagged. A flagged
            // continuation is only logged.
            if (!continuation.h) {
                c_2 enqueueRunnable = new c_2(continuation);
                ((b) continuation.a.d_5).e_3.execute(enqueueRunnable);
                continuation.i = enqueueRunnable.c;
            } else {
                h_2.c().f(f_2.j, String.format("Already enqueued work ids (%s)", TextUtils.join(", ", continuation.e)));
            }
        } else {
            if (message.p() != null) {
                Log.d("SmartPay", "Message Notification Body: " + message.p().b);
                showNotification(message);
            }
        }

        if (message.d() != null) {
            String title = null;
            if (message.d().get("title") != null) {
                title = message.d().get("title");
            }
            String msg = null;
            if (message.d().get("message") != null) {
                msg = message.d().get("message");
            }
            String test = null;
            if (message.d().get("test") != null) {
                test = message.d().get("test");
            }
        }

    }

    /**
     * Shows the message's notification part. Callers check message.p() for null first. Tapping it
     * opens NotificationListActivity with CLEAR_TOP.
     */
    public final void showNotification(u message) {

        Intent intent = new Intent(this, NotificationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means the pending intent can fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String imageUrl = message.d().get("imageUrl");
        Bitmap bitmap = null;
        // The image is downloaded on the calling thread. Any failure, including a missing
        // "imageUrl" (new URL(null) throws), leaves bitmap null, and the notification is shown
        // without it.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        l_2 notificationBuilder = new l_2(this, channelId);
        notificationBuilder.r.icon = R.drawable.default_notification_icon;
        notificationBuilder.f(bitmap);
        notificationBuilder.e(message.p().a);
        notificationBuilder.d(message.p().b);
        notificationBuilder.g(defaultSoundUri);
        notificationBuilder.c(true);
        notificationBuilder.f = pendingIntent;

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Fixed id 0, so each new notification replaces the previous one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.a());
    }

    @Override
    public void g(String token) {
        Log.d("SmartPay", "Refreshed token: " + token);
        sendRegistrationToServer();

    }

    public final void sendRegistrationToServer() {
    }
}
