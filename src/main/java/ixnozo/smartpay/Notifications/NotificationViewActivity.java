/*
 * Displays one notification passed in as JSON under "object_string", decoding it into a
 * Notification and then its content string into a NotificationBody. The toolbar title shows the
 * notification's user. An update button appears when the body title marks a new release. The code
 * then picks one of two layouts. A non-empty notification image selects the advertisement layout,
 * with labelled text and the icon loaded into the advertisement icon view, and returns early.
 * Otherwise the plain field layout is filled and the icon goes into the regular notification icon.
 * In every branch, an icon URL containing "logo.png" gets a random query string appended.
 */
package ixnozo.smartpay.Notifications;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import app.notifications.BackPressListener;
import app.notifications.HomeNavigationListener;
import app.notifications.OptionsPopupListener;
import app.notifications.SoftwareUpdatesClickListener;

import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Entities.NotificationBody;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class NotificationViewActivity extends AppCompatActivity {

    public TextView titleHint;
    public TextView dateTimeHint;
    public ImageView notificationIcon;
    public TextView messageHint;
    public TextView titleText;

    public ImageButton backButton;
    public ImageButton homeButton;
    public ImageButton optionButton;
    public static final int DEFAULT_VALUE = 0;

    public ImageView advertisementIcon;
    public ImageView advertisementImage;
    public TextView advertisementTitle;
    public TextView advertisementDateTime;
    public TextView advertisementMessage;

    public ConstraintLayout imageAdvertisementContainer;
    public LinearLayout fieldLayout;
    public ConstraintLayout buttonLayout;

    public Toolbar toolbar;

    public TextView titleValue;
    public TextView messageValue;
    public TextView dateTimeValue;
    public Notification notification;
    public String objectString;
    public Gson jsonConverter = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_view);

        String sourceActivity = getIntent().getStringExtra("current_activity");

        objectString = getIntent().getStringExtra("object_string");
        // The extra is expected to hold the JSON written by the list activity's
        // openNotificationView.
        notification = jsonConverter.fromJson(objectString, Notification.class);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleText = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);
        optionButton = (ImageButton) toolbar.findViewById(R.id.btnOption);


        homeButton.setImageResource(R.drawable.ic_home_24px);

        buttonLayout = (ConstraintLayout)findViewById(R.id.buttonLayout);
        advertisementIcon = (ImageView) findViewById(R.id.advertisementNotificationIcon);
        advertisementImage = (ImageView) findViewById(R.id.advertisementCustomImage);
        advertisementTitle = (TextView) findViewById(R.id.advertisementTvTitle);
        advertisementDateTime = (TextView) findViewById(R.id.advertisementTvDateTime);
        advertisementMessage = (TextView) findViewById(R.id.advertisementTvMessage);
        fieldLayout = (LinearLayout)findViewById(R.id.fieldLayout);


        // The hint and value views are looked up inside each part's container because ids such as
        // tvTitle are reused; the same tvTitle id is also looked up activity-wide for the toolbar
        // title.
        View titlePart = (View) findViewById(R.id.titleLayout);
        titleHint = (TextView) titlePart.findViewById(R.id.text_dummy_hint_title);
        View messagePart = (View) findViewById(R.id.messageLayout);
        messageHint = (TextView) messagePart.findViewById(R.id.text_dummy_hint_message);
        View timePart = (View) findViewById(R.id.dateTimeLayout);
        dateTimeHint = (TextView) timePart.findViewById(R.id.text_dummy_hint_datetime);


        titleValue = (TextView) titlePart.findViewById(R.id.tvTitle);
        messageValue = (TextView) messagePart.findViewById(R.id.tvMessage);
        dateTimeValue = (TextView) timePart.findViewById(R.id.tvDateTime);

        imageAdvertisementContainer = (ConstraintLayout)findViewById(R.id.imageAdvertisementLayout);
        notificationIcon = (ImageView) findViewById(R.id.notificationIcon);
        ImageView customImage = (ImageView) findViewById(R.id.customImage);

        titleText.setText(notification.getUser());

        backButton.setOnClickListener(new BackPressListener(NotificationViewActivity.this));
        homeButton.setOnClickListener(new HomeNavigationListener(NotificationViewActivity.this));
        optionButton.setOnClickListener(new OptionsPopupListener(NotificationViewActivity.this));
        // The click listener is attached even when the button layout is not made visible.
        buttonLayout.setOnClickListener(new SoftwareUpdatesClickListener(NotificationViewActivity.this));


        // The notification's content is itself a JSON string, so a second decode produces the
        // title, body and icon URL.
        NotificationBody body = jsonConverter.fromJson(notification.getContent(), NotificationBody.class);

        // An exact, case-sensitive match; body.getTitle() must be non-null here.
        if(body.getTitle().equals("New Version Released")) {
            buttonLayout.setVisibility(View.VISIBLE);
            Utils.changeButtonLayoutAccordingToBuildVersion(getResources().getString(R.string.checkupdate), buttonLayout);
        }

        titleHint.setText("Title");
        messageHint.setText("Message");
        dateTimeHint.setText("Date & Time");

       String notificationImage;
        // Null and empty image strings both end in the field layout. The outer check catches null,
        // and the inner one also rejects "".
        if(notification.getNotificationImage()!= null)
        {
            notificationImage = notification.getNotificationImage();
            if(notificationImage!= null && !notificationImage.equals(""))
            {
                imageAdvertisementContainer.setVisibility(View.VISIBLE);
                fieldLayout.setVisibility(View.GONE);
                advertisementImage.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(this).load(Uri.parse(notificationImage)).skipMemoryCache(true)).into(advertisementImage);
                advertisementTitle.setText(new StringBuilder("Title : ").append(body.getTitle()).toString());
                advertisementMessage.setText(new StringBuilder("Message : ").append(body.getBody()).toString());

                // The stored date string is parsed with its time zone, then formatted for display
                // through Utils.
                advertisementDateTime.setText(new StringBuilder("Date & Time : ").append(Utils.formatDateTime(this, Utils.dateStringToDateTimeWithTimeZone(notification.getDateTime()))).toString());

                if(body.getImageUrl()!= null && !body.getImageUrl().equals(""))
                {
                    String imageUrl="";
                    // contains matches "logo.png" anywhere in the URL, including in a directory
                    // name.
                    if(body.getImageUrl().contains("logo.png"))
                    {
                        // a random query keeps the logo from being served from cache
                        Double value = Math.random();
                        // Math.random returns a value in [0, 1), so for example "img/logo.png"
                        // becomes something like "img/logo.png?0.7318…", a different URL on every
                        // load.
                        String appendable = new StringBuilder("?").append(value.toString()).toString();
                        imageUrl = body.getImageUrl()+appendable;
                    }
                    else
                    {
                        imageUrl=body.getImageUrl();
                    }
                    ((RequestBuilder) Glide.with(this).load(Uri.parse(imageUrl)).skipMemoryCache(true)).into(advertisementIcon);
                }


                // Returning here skips the field-layout setup below, leaving the advertisement
                // container shown and the field layout hidden.
                return;
            }
            else
            {
                // An empty image string falls through to here, and the icon goes into the regular
                // notification icon, not the advertisement icon.
                if(body.getImageUrl()!= null && !body.getImageUrl().equals(""))
                {
                    String imageUrl="";
                    if(body.getImageUrl().contains("logo.png"))
                    {
                        // a random query keeps the logo from being served from cache
                        Double value = Math.random();
                        String appendable = new StringBuilder("?").append(value.toString()).toString();
                        imageUrl = body.getImageUrl()+appendable;
                    }
                    else
                    {
                        imageUrl=body.getImageUrl();
                    }
                    ((RequestBuilder) Glide.with(this).load(Uri.parse(imageUrl)).skipMemoryCache(true)).into(notificationIcon);
                }
            }
        }
        else
        {
            // With no notification image at all, only the icon is loaded before the field layout
            // is filled.
            if(body.getImageUrl()!= null && !body.getImageUrl().equals(""))
            {
                String imageUrl="";
                if(body.getImageUrl().contains("logo.png"))
                {
                    // a random query keeps the logo from being served from cache
                    Double value = Math.random();
                    String appendable = new StringBuilder("?").append(value.toString()).toString();
                    imageUrl = body.getImageUrl()+appendable;
                }
                else
                {
                    imageUrl=body.getImageUrl();
                }
                ((RequestBuilder) Glide.with(this).load(Uri.parse(imageUrl)).skipMemoryCache(true)).into(notificationIcon);
            }
        }

        // Reached only when there is no custom image, so the advertisement container is hidden and
        // the plain field layout shown.
        imageAdvertisementContainer.setVisibility(View.GONE);
        fieldLayout.setVisibility(View.VISIBLE);
        titleValue.setText(body.getTitle());
        messageValue.setText(body.getBody());
        // Uses the same parse-then-format path as the advertisement date, but without the "Date &
        // Time : " prefix, because the hint view supplies that label.
        dateTimeValue.setText(Utils.formatDateTime(this, Utils.dateStringToDateTimeWithTimeZone(notification.getDateTime())));

    }

}
