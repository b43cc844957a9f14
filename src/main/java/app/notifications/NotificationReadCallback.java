/*
 * Handles the server reply to marking one notification as read in NotificationListActivity. Both
 * outcomes post their work to the main looper, so the dialog and list changes happen on the main
 * thread. Both dismiss the progress dialog and end by opening the notification's view. On success
 * the unread counter is lowered and stored first. Only after that store finishes is the list row
 * at position updated and the view opened. On error an alert is shown, and the view opens when its
 * button is pressed.
 */
package app.notifications;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.ApiCallback;
import app.callbacks.FinishCallback;
import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Notifications.NotificationListActivity;
import ixnozo.smartpay.Utils.Utils;

public class NotificationReadCallback implements ApiCallback {

    public final NotificationListActivity activity;
    public final Notification notification;
    /**
     * Index of notification in activity.allNotifications. It must still be in range when the save
     * finishes, or set throws.
     */
    public final int position;

    public NotificationReadCallback(NotificationListActivity activity, Notification notification, int position) {
        this.activity = activity;
        this.notification = notification;
        this.position = position;
    }

    @Override
    public void onError(Context context, ProgressDialog progressDialog, String errorStatus) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                progressDialog.dismiss();

                Utils.showAlertWithoutTitleDialog(context, errorStatus, "fail",
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                // The notification still opens after a failure, but it is not
                                // marked read and the counter is unchanged.
                                activity.openNotificationView(notification);
                            }
                        });
            }
        });
    }

    @Override
    public void onSuccess(Context context, ProgressDialog progressDialog, Boolean isWalletApi, String data, String response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                progressDialog.dismiss();
                // The counter never goes below zero. For example, 3 becomes 2 and "2" is stored,
                // while 0 stays 0 and "0" is stored.
                if (activity.counter > 0) {
                    int num = activity.counter;
                    num--;
                    activity.counter = num;
                }

                Utils.saveObjectInSharedPref(context, "notifications_count", String.valueOf(activity.counter),
                        new FinishCallback() {
                            @Override
                            public void onFinished() {
                                // This runs only after the count is saved, so the stored count and
                                // the row's read state change together.
                                notification.setRead(true);
                                activity.allNotifications.set(position, notification);
                                activity.listAdapter.notifyDataSetChanged();   // refresh the list
                                activity.openNotificationView(notification);
                            }
                        });
            }
        });
    }
}
