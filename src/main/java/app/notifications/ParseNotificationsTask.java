/*
 * Builds the notification list screen from a JSON reply. Each array element is converted to a
 * Notification; qualifying unread ones raise the activity's counter, and displayable ones are
 * appended to activity.notifications. That list is then sorted and bound to the recycler view
 * through a new NotificationAdapter. The progress dialog is dismissed at the end whether or not
 * parsing succeeded. It calls setAdapter and setLayoutManager, so it has to run on the main
 * thread.
 */
package app.notifications;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.adapters.NotificationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Notifications.NotificationListActivity;
import ixnozo.smartpay.Utils.Utils;

public final class ParseNotificationsTask implements Runnable {
    public final NotificationRequestCallback owner;
    public final ProgressDialog dialog;
    public final Context context;
    public final String json;

    public ParseNotificationsTask(NotificationRequestCallback owner, ProgressDialog dialog, Context context, String json) {
        this.owner = owner;
        this.dialog = dialog;
        this.context = context;
        this.json = json;
    }

    @Override
    public final void run() {
        NotificationListActivity activity = this.owner.activity;
        // allNotifications is reset first, so it stays as an empty list if the array below fails
        // to parse.
        activity.allNotifications = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(this.json);

            for (int i = 0; i < array.length(); ++i) {
                // Each element is taken as a string and converted by jsonConverter; its date
                // string is parsed into a Joda instant for the login-time checks.
                Notification n = activity.jsonConverter.fromJson(array.getString(i), Notification.class);
                org.joda.time.base.AbstractInstant dateTime = Utils.dateStringToDateTimeWithTimeZone(n.getDateTime());

                // Count unread notifications that are custom or arrived after the login time
                if (n.getContent() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(n.getContent());
                        // If the content is not a JSON object or has no title, a JSONException is
                        // thrown and the catch skips this item for counting; the listing block
                        // below skips it the same way.
                        String title = jsonObject.getString("title");
                        if (title != null) {
                            boolean countAsUnread;
                            if (Utils.isCustomNotification(title)) {
                                countAsUnread = !n.isRead();
                            } else {
                                // Non-custom titles count only when newer than loginDateTime.
                                // Example: an unread item with a custom title dated before login
                                // is counted, while the same item with a non-custom title is not.
                                countAsUnread = dateTime.isAfter(activity.loginDateTime) && !n.isRead();
                            }

                            if (countAsUnread) {
                                ++activity.counter;
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                }

                if (n.getContent() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(n.getContent());
                        String title = jsonObject.getString("title");
                        // This is the same test without the read flag: custom titles are always
                        // listed and others only if newer than loginDateTime, so a read item can
                        // be listed without being counted.
                        if (title != null && (Utils.isCustomNotification(title) || dateTime.isAfter(activity.loginDateTime))) {
                            activity.notifications.add(n);
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }

            Collections.sort(activity.notifications, new NotificationDateComparator());
            // allNotifications becomes the same list object as notifications, not a copy, so a
            // change made through one shows in the other.
            activity.allNotifications = activity.notifications;
            activity.listAdapter = new NotificationAdapter(activity.notifications, this.context, new NotificationItemClickListener(activity));
            activity.recyclerView.setAdapter(activity.listAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            activity.recyclerView.setLayoutManager(layoutManager);
        } catch (JSONException e) {
            // On a malformed array, no adapter or layout manager is set and allNotifications stays
            // empty.
            e.printStackTrace();
        }

        // The dialog may be null, and it is dismissed on both the success and the failure path.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
