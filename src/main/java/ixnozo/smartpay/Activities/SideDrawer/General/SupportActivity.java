/*
 * Provides a support screen with email and phone contact, each opened by a click listener that
 * receives this activity. onCreate reads the title and previous_activity extras and hides the home
 * button when the previous screen is sign_in. Calling goes through dialSupportNumber, which uses
 * ACTION_CALL and so needs the phone-call permission. onRequestPermissionsResult dials once
 * request code 1 is granted and otherwise shows an alert.
 */
package ixnozo.smartpay.Activities.SideDrawer.General;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import androidx.appcompat.app.AppCompatActivity;

import ui.sidedrawer.listeners.SupportBackClickListener;
import app.main.ui.sidedrawer.listeners.SupportEmailClickListener;
import ui.sidedrawer.listeners.SupportHomeClickListener;
import ui.sidedrawer.listeners.SupportBackNavListener;
import ui.sidedrawer.listeners.SupportCallClickListener;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class SupportActivity extends AppCompatActivity {

    public ConstraintLayout emailLayout, callLayout;
    public Toolbar toolbar;
    public ImageButton backBtn, btnHome;
    public String currentActivity, previousActivity;
    public TextView tvTitle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        currentActivity = getIntent().getStringExtra("current_activity");
        previousActivity = getIntent().getStringExtra("previous_activity");
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        backBtn = toolbar.findViewById(R.id.backBtn);
        btnHome = toolbar.findViewById(R.id.btnHome);
        // previous_activity must be present in the intent, since equals is called on it directly.
        if (previousActivity.equals("sign_in"))
            btnHome.setVisibility(ConstraintSet.GONE);
        emailLayout = findViewById(R.id.emailLayout);
        callLayout = findViewById(R.id.callLayout);
        tvTitle.setText(currentActivity);
        backBtn.setOnClickListener(new SupportBackNavListener(SupportActivity.this));
        // A view keeps only one click listener, so SupportBackClickListener is the one backBtn
        // ends up using.
        backBtn.setOnClickListener(new SupportBackClickListener(SupportActivity.this));
        emailLayout.setOnClickListener(new SupportEmailClickListener(SupportActivity.this));
        callLayout.setOnClickListener(new SupportCallClickListener(SupportActivity.this));
        btnHome.setOnClickListener(new SupportHomeClickListener(SupportActivity.this));
    }

    public final void dialSupportNumber() {
        // ACTION_CALL places the call directly instead of opening the dialer, which is why the
        // permission result below decides whether dialing happens.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:0700000000"));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array, as when the request is interrupted, counts as a refusal and
            // leads to the alert.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                dialSupportNumber();
            }
            else{
                Utils.showAlertWithoutTitleDialog(SupportActivity.this, "Until you grant the permission, we cannot proceed further", "fail", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
