package ixnozo.smartpay.BackgrountServices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.callbacks.FinishCallback;
import app.callbacks.ResponseCallback;
import app.request.ServiceRequestTask;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.joda.time.DateTime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Started service that counts unread notifications, stores the count under "notifications_count"
 * in shared preferences, broadcasts action "ixnozo.smartpay" with data "skip", then stops itself.
 */
public class GetNotificationCountService extends Service {

    public Gson gson = new Gson();
    public int unreadCount = 0;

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

        // Read before the request because non-custom notifications are compared against this login
        // time.
        DateTime loginDate = Utils.dateStringToDateTimeWithTimeZone(Utils.getObjectFromSharedPref(this, "login_time"));

        // When offline the service stops at once and the stored count is left unchanged.
        if (Utils.isDeviceOnline(this)) {
            DateTime currentDate = new DateTime();

            DateTime threeDaysAgo = currentDate.minusDays(3);

            ServiceRequestTask task = new ServiceRequestTask(this, "get_notifications",
                    new ResponseCallback() {

                        @Override
                        public void onError(Context context, String message) {
                            stopSelf();
                        }

                        @Override
                        public void onSuccess(Context context, boolean status, String message, String response) {
                            ArrayList<Notification> notifications = new ArrayList<>();
                            // The count is a field that survives repeated start commands on the
                            // same instance, so it must be reset or totals would add up across
                            // runs.
                            unreadCount = 0;
                            try {
                                JSONArray notificationsJsonArray = new JSONArray(response);
                                for (int i = 0; i < notificationsJsonArray.length(); i++) {
                                    Notification  notification = gson.fromJson(notificationsJsonArray.getString(i), Notification.class);
                                    DateTime notificationDate = Utils.dateStringToDateTimeWithTimeZone(notification.getDateTime());
                                    // Notifications with null content are never counted.
                                    if (notification.getContent() != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(notification.getContent());
                                            String notificationTitle = jsonObject.getString("title");
                                            if (notificationTitle != null) {
                                                // Custom notifications count whenever unread. All
                                                // others count only when
                                                // notificationDate.isAfter(loginDate) also holds.
                                                if (Utils.isCustomNotification(notificationTitle)) {
                                                    if (!notification.isRead()) {
                                                        ++unreadCount;
                                                    }
                                                } else {
                                                    if (notificationDate.isAfter(loginDate)) {
                                                        if (!notification.isRead()) {
                                                            ++unreadCount;
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (JSONException ex) {
                                            continue;
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The broadcast and stopSelf wait for the save to finish, so receivers
                            // read the new count.
                            Utils.saveObjectInSharedPref(context, "notifications_count", String.valueOf(unreadCount), new FinishCallback() {
                                @Override
                                public void onFinished() {
                                    Intent intent1 = new Intent();
                                    intent1.putExtra("data", "skip");
                                    intent1.setAction("ixnozo.smartpay");
                                    sendBroadcast(intent1);
                                    stopSelf();
                                }
                            });
                        }
                    }, threeDaysAgo.toString(getString(R.string.normal_date_pattern)), currentDate.toString(getString(R.string.normal_date_pattern)));
            task.execute();
        } else {
            stopSelf();
        }

        return START_STICKY;
    }
}
