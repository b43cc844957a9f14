/*
 * Shows the user's notifications from the last three days. On creation it starts the background
 * notification service and reads the stored login time. It then wires the toolbar buttons to
 * listener objects that receive this activity, and runs a "get_notifications" request whose
 * callback gets this activity and handles the results. Tapping a notification goes through
 * openNotificationView, which passes it as JSON to the view activity; a matching result restarts
 * this activity, which sends the request again. The two list helpers check membership by id and
 * collect selected entries.
 */
package ixnozo.smartpay.Notifications;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.NotificationAdapter;
import app.notifications.BackClickListener;
import app.notifications.HomeButtonListener;
import app.notifications.MenuPopupListener;
import app.notifications.NotificationRequestCallback;
import app.request.RequestTask;
import org.joda.time.DateTime;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.BackgrountServices.CheckBackgroundNotificationService;
import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class NotificationListActivity extends AppCompatActivity {

    public List<Notification> notifications = new ArrayList<>();
    public ImageButton backButton;
    public ImageButton homeButton;
    public ImageButton optionButton;
    public TextView titleText;
    public RecyclerView recyclerView;
    public NotificationAdapter listAdapter;
    public static final int DEFAULT_VALUE = 0;
    public Gson jsonConverter;
    /**
     * Field initializers run in textual order, so this line sets endDateTime to now before
     * computing the start; endDateTime's own declaration has no initializer and leaves that value
     * alone. For example, if created at 10:00 on the 5th, the window runs from 10:00 on the 2nd to
     * 10:00 on the 5th.
     */
    public DateTime startDateTime = (endDateTime = new DateTime()).minusDays(3);
    public DateTime endDateTime;
    public DateTime loginDateTime;
    public int counter = 0;
    public boolean selectionMode;
    public Toolbar toolbar;

    public String loginTime;


    public List<Notification> allNotifications;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        startService(new Intent(this, CheckBackgroundNotificationService.class));
        jsonConverter = new Gson();

        String sourceActivity = getIntent().getStringExtra("current_activity");

        loginTime = Utils.getObjectFromSharedPref(this, "login_time");


        // The login time is kept in shared preferences as a string and parsed here with its time
        // zone.
        loginDateTime = Utils.dateStringToDateTimeWithTimeZone(loginTime);
        recyclerView = findViewById(R.id.recycleView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);
        optionButton = (ImageButton) toolbar.findViewById(R.id.btnOption);

        titleText.setText("Notifications");

        backButton.setOnClickListener(new BackClickListener(NotificationListActivity.this));
        homeButton.setOnClickListener(new HomeButtonListener(NotificationListActivity.this));
        optionButton.setOnClickListener(new MenuPopupListener(NotificationListActivity.this));

        NotificationRequestCallback callback = new NotificationRequestCallback(NotificationListActivity.this);
        // Both window bounds are formatted with the normal_date_pattern string resource before
        // being passed as request arguments after the "get_notifications" action name.
        RequestTask task = new RequestTask(NotificationListActivity.this,"get_notifications", callback,
                startDateTime.toString(getString(R.string.normal_date_pattern)), endDateTime.toString(getString(R.string.normal_date_pattern)));
        task.execute();
    }


    public final void openNotificationView(Notification notification) {
        Intent intent = new Intent(NotificationListActivity.this, NotificationViewActivity.class);
        intent.putExtra("current_activity", "Notifications");
        // The view activity rebuilds the Notification from this JSON, so both sides must use the
        // same Gson mapping of the entity.
        intent.putExtra("object_string", jsonConverter.toJson(notification));
        // Request code 1; onActivityResult checks only the result code, not this request code.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 whose intent carries a "data" string triggers a reload.
        // Finishing and then starting the same intent recreates the activity, so onCreate runs
        // again and re-sends the request for a new window ending at the new current time.
        if (resultCode == 1 && data.getStringExtra("data") != null) {
            finish();
            startActivity(getIntent());
        }

    }

    @Override
    public void onBackPressed() {
        // Back always goes to the home screen and drops history, instead of returning to whichever
        // activity opened this one.
        Utils.navigateWithoutHistory(NotificationListActivity.this, HomeActivity.class);
    }

    /**
     * Compares by notification id with equals, so the id of the given notification must be
     * non-null. An empty list skips the loop and returns false, and the scan stops at the first
     * match.
     */
    public final boolean containsNotification(Notification notification, List<Notification> notifications) {
        boolean containsNotification = false;

        if (notifications.size() > DEFAULT_VALUE) {
            for (Notification currentNotification : notifications) {
                if (notification.getNotificationId().equals(currentNotification.getNotificationId())) {
                    containsNotification = true;
                    break;
                }
            }
        }

        return containsNotification;

    }
    /**
     * allNotifications has no initial value, so it must be assigned before this is called. The
     * result keeps the list's order and contains only entries whose isSelected is true.
     */
    public final List<Notification> getSelectedNotifications() {
        List<Notification> selectedNotifications = new ArrayList<>();

        for (Notification notification : allNotifications)
            if (notification.isSelected())
                selectedNotifications.add(notification);

        return selectedNotifications;
    }

}
