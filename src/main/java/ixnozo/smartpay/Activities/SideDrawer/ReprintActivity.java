/*
 * Collects a transaction ID or serial number and offers three payment buttons. Each button opens
 * ResponseActivity with the navigation path, title and payment type as extras. The title "User
 * Transaction ID" selects the transaction-ID hint, and any other title selects the serial-number
 * hint. Change validation on the field is attached through
 * Utils.mobileInputTextOnChangeValidation. The toolbar's back and home buttons share the same
 * onClick handler.
 */
package ixnozo.smartpay.Activities.SideDrawer;

import android.text.InputType;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;


import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class ReprintActivity extends AppCompatActivity implements View.OnClickListener{

    public Toolbar toolbar;
    public TextView appNameText;
    public TextView titleText;
    public ImageButton backButton;
    public ImageButton homeButton;
    public TextInputLayout transactionInputLayout;
    public EditText transactionEditText;
    public String currentActivity;
    public String navigationPath;
    public ImageButton mcashButton;
    public ImageButton smartCashButton;
    public ImageButton ezCashButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reprint);

        final Intent intent = getIntent();
        this.navigationPath = intent.getStringExtra("navigation_path");
        this.currentActivity = this.getIntent().getStringExtra("current_activity");
        // The three payment buttons live in the included bottomPaymentSection layout, so each one
        // is looked up through that container.
        this.mcashButton = this.findViewById(R.id.bottomPaymentSection).findViewById(R.id.mcashButton);
        this.smartCashButton = this.findViewById(R.id.bottomPaymentSection).findViewById(R.id.smartCashButton);
        this.ezCashButton = this.findViewById(R.id.bottomPaymentSection).findViewById(R.id.ezCashButton);
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.appNameText = (TextView) this.findViewById(R.id.tvActionBarAppName);
        this.titleText = (TextView) this.findViewById(R.id.tvTitle);
        this.backButton = (ImageButton) this.toolbar.findViewById(R.id.backBtn);
        this.homeButton = (ImageButton) this.toolbar.findViewById(R.id.btnHome);
        this.appNameText.setText(this.navigationPath);
        this.titleText.setText(this.currentActivity);
        // The input layout and its edit text come from the included transactionNumberLayout, so
        // they must be found through it.
        this.transactionInputLayout = this.findViewById(R.id.transactionNumberLayout).findViewById(R.id.inputLayout);
        this.transactionEditText = this.findViewById(R.id.transactionNumberLayout).findViewById(R.id.editText);
        // Phone input type limits the keyboard to digits and phone symbols.
        this.transactionEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // The "current_activity" extra must be present, because equals is called on it directly.
        if (this.currentActivity.equals("User Transaction ID")) {
            this.transactionInputLayout.setHint(this.getResources().getString(R.string.transactionid));
        }
        else {
            this.transactionInputLayout.setHint(this.getResources().getString(R.string.serialnumber));
        }
        Utils.mobileInputTextOnChangeValidation(this, "app_normal_pages", this.transactionEditText, this.transactionInputLayout, "mobile_validation", true);

        this.backButton.setOnClickListener(this);
        this.homeButton.setOnClickListener(this);
        this.mcashButton.setOnClickListener(this);
        this.smartCashButton.setOnClickListener(this);
        this.ezCashButton.setOnClickListener(this);
    }

    /**
     * Builds the extras map passed to ResponseActivity. For example, tapping the mCash button
     * gives payment_type "mCash", alongside the current navigation path and title.
     */
    public final void navigateToResponse(final String paymentType) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("navigation_path", this.navigationPath);
        params.put("current_activity", this.currentActivity);
        params.put("payment_type", paymentType);
        Utils.navigateToAnotherActivityWithExtras(this, ResponseActivity.class, params);
    }

    @Override
    public void onClick(View view) {

        // Any id not listed falls through without action.
        switch (view.getId()) {
            case R.id.backBtn: {
                onBackPressed();
                break;
            }
            case R.id.btnHome:
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;
            case R.id.smartCashButton:
                // defaultValue is declared in this case and reused by the later cases, since a
                // switch shares one scope. Each case assigns it before use.
                String defaultValue = "Smart Cash";
                this.navigateToResponse(defaultValue);
                break;
            case R.id.mcashButton:
                defaultValue = "mCash";
                this.navigateToResponse(defaultValue);
                break;
            case R.id.ezCashButton:
                defaultValue = "ezCash";
                this.navigateToResponse(defaultValue);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header texts from the stored extras each time the activity comes back to
        // the foreground.
        this.appNameText.setText(this.navigationPath);
        this.titleText.setText(this.currentActivity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
