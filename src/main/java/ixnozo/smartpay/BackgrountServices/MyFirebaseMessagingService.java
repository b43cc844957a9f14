/*
 * Handles incoming Firebase Cloud Messaging pushes and token refreshes. onMessageReceived sorts
 * each message by its data payload. A data "title" of "eVoucher Purchase" is forwarded as an
 * in-app broadcast. Any other titled message first makes sure CheckBackgroundNotificationService
 * has been started. Messages carrying a notification part are shown through showNotification,
 * which fetches an optional large icon over HTTP before posting. Every message with a non-empty
 * data payload also enqueues MyWorker once, whichever branch ran.
 */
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
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ixnozo.smartpay.Notifications.NotificationListActivity;
import ixnozo.smartpay.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d("SmartPay", "From: " + message.getFrom());
        // Messages with data go through the branches below; a message with only a notification
        // part drops to the final else branch and is simply shown.
        if (message.getData().size() > 0) {
            Log.d("SmartPay", "Message data payload: " + message.getData());
            String title = null;
            // "title" is optional in the data map; when it is absent the message takes the
            // untitled path, which only shows its notification part.
            if (message.getData().get("title") != null) {
                title = message.getData().get("title");
            }

            if (title != null) {
                // eVoucher results are not shown. The "response" value is sent as extra "data" on
                // action "ixnozo.smartpay.evoucher".
                if (title.equals("eVoucher Purchase")) {
                    String response = message.getData().get("response");
                    Intent intent = new Intent();
                    intent.setAction("ixnozo.smartpay.evoucher");
                    // setPackage limits delivery of this broadcast to receivers inside this app.
                    intent.setPackage(getPackageName());
                    intent.putExtra("data", response);
                    sendBroadcast(intent);
                } else {
                    if (message.getNotification() != null) {
                        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        boolean isServiceRunning = false;
                        // Matches running services by class name, so
                        // CheckBackgroundNotificationService receives a start command only when it
                        // is not already listed as running.
                        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                            if (CheckBackgroundNotificationService.class.getName().equals(service.service.getClassName())) {
                                isServiceRunning = true;
                            }
                        }
                        // The notification is shown whether or not the service had to be started
                        // here.
                        if (!isServiceRunning) {
                            Intent intent = new Intent(MyFirebaseMessagingService.this, CheckBackgroundNotificationService.class);
                            startService(intent);
                        }
                        Log.d("SmartPay", "Message Notification Body: " + message.getNotification().getBody());
                        showNotification(message);
                    }
                }
            } else {
                if (message.getNotification() != null) {
                    Log.d("SmartPay", "Message Notification Body: " + message.getNotification().getBody());
                    showNotification(message);
                }
            }

            // Enqueue MyWorker as one-time work
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MyWorker.class).build();
            // This one-request chain is scheduled for every data message, including eVoucher
            // results and untitled ones.
            WorkManager.getInstance(this).beginWith(workRequest).enqueue();
        } else {
            if (message.getNotification() != null) {
                Log.d("SmartPay", "Message Notification Body: " + message.getNotification().getBody());
                showNotification(message);
            }
        }

        if (message.getData() != null) {
            String title = null;
            if (message.getData().get("title") != null) {
                title = message.getData().get("title");
            }
            String msg = null;
            if (message.getData().get("message") != null) {
                msg = message.getData().get("message");
            }
            String test = null;
            if (message.getData().get("test") != null) {
                test = message.getData().get("test");
            }
        }

    }

    /**
     * Shows the message's notification part. Callers check message.getNotification() for null first. Tapping it
     * opens NotificationListActivity with CLEAR_TOP.
     */
    public final void showNotification(RemoteMessage message) {

        // With CLEAR_TOP, if NotificationListActivity is already in the task, the activities above
        // it are closed and it comes to the front instead of a second copy being stacked.
        Intent intent = new Intent(this, NotificationListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once; request code 0 is the same for
        // every notification built here.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // A missing "imageUrl" makes new URL throw; like a failed download, the exception is
        // caught and logged, and the notification is posted with a null large icon.
        String imageUrl = message.getData().get("imageUrl");
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            // decodeStream returns null for bytes it cannot decode, which also leaves the
            // notification without a large icon.
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream and disconnects whether the download succeeded,
            // failed, or never opened a connection.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // The builder and the channel use the same id; on Oreo and later a notification posted to
        // a channel that was never created is not shown.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.default_notification_icon);
        notificationBuilder.setLargeIcon(bitmap);
        notificationBuilder.setContentTitle(message.getNotification().getTitle());
        notificationBuilder.setContentText(message.getNotification().getBody());
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a duplicate, so repeating
            // this for each notification is harmless.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each new notification replaces the one posted before it instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String token) {
        Log.d("SmartPay", "Refreshed token: " + token);
        sendRegistrationToServer();

    }

    public final void sendRegistrationToServer() {
    }
}
