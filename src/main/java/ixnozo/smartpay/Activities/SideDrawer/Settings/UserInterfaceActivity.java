/*
 * Settings screen with three switches (confirmation, face ID and fingerprint), each reflecting an
 * on/off flag kept in shared preferences. A switch starts checked only when its stored value is
 * exactly "enabled"; a missing or different value shows it off. Changes go to the matching
 * listener class, which receives this activity. The toolbar shows the navigation path and title
 * passed in the intent, set again on each resume.
 */
package ixnozo.smartpay.Activities.SideDrawer.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import app.settings.handlers.ConfirmStatusSwitchListener;
import app.settings.handlers.FaceIdSwitchListener;
import app.settings.handlers.FingerprintSwitchListener;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class UserInterfaceActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TextView appNameView, titleView;
    public ImageButton backButton, homeButton;
    public String navigationPath, currentActivity;
    private HashMap<String, String> extras = new HashMap<>();
    public Switch confirmSwitch, faceSwitch, fingerSwitch;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_interface);

        Intent intent = getIntent();
        // Either extra is null when the caller omits it, and onResume then shows empty text.
        navigationPath = intent.getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");

        toolbar = findViewById(R.id.toolbar);
        appNameView = findViewById(R.id.tvActionBarAppName);
        titleView = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);
        confirmSwitch = findViewById(R.id.switchConfirm);
        faceSwitch = findViewById(R.id.switchFace);
        fingerSwitch = findViewById(R.id.switchFinger);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        // The state is set before the listener is attached, so setChecked during setup does not
        // fire the listener.
        String confirmStatus = Utils.getObjectFromSharedPref(UserInterfaceActivity.this, "confirm_status");
        if (confirmStatus != null && confirmStatus.equals("enabled")) {
            confirmSwitch.setChecked(true);
        } else {
            confirmSwitch.setChecked(false);
        }
        confirmSwitch.setOnCheckedChangeListener(new ConfirmStatusSwitchListener(UserInterfaceActivity.this));

        String faceIdStatus = Utils.getObjectFromSharedPref(UserInterfaceActivity.this, "face_id_status");
        if (faceIdStatus != null && faceIdStatus.equals("enabled")) {
            faceSwitch.setChecked(true);
        } else {
            faceSwitch.setChecked(false);
        }
        faceSwitch.setOnCheckedChangeListener(new FaceIdSwitchListener(UserInterfaceActivity.this));

        String fingerprintStatus = Utils.getObjectFromSharedPref(UserInterfaceActivity.this, "fingerprint_status");
        if (fingerprintStatus != null && fingerprintStatus.equals("enabled")) {
            fingerSwitch.setChecked(true);
        } else {
            fingerSwitch.setChecked(false);
        }
        fingerSwitch.setOnCheckedChangeListener(new FingerprintSwitchListener(UserInterfaceActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        appNameView.setText(navigationPath);
        titleView.setText(currentActivity);
    }

    /**
     * Back returns to the previous screen; Home goes to HomeActivity via navigateWithoutHistory.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(UserInterfaceActivity.this, HomeActivity.class);
                break;
        }
    }
}
