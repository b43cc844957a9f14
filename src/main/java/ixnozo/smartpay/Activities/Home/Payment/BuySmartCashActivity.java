/*
 * Collects an amount to buy and, once it validates, opens QRActivity with that amount and the
 * current header text. onCreate builds the toolbar, an amount field with live currency validation,
 * and a QR tile. onClick sends back and home taps to navigation. A tap on the QR tile runs
 * InputValidator.validateAmount on the typed text. It either forwards the amount or marks the
 * field invalid.
 */
package ixnozo.smartpay.Activities.Home.Payment;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.HashMap;


import app.validation.InputValidator;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.QRActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class BuySmartCashActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView actionBarTitle, titleText, descriptionText, bgText;
    public ImageButton backButton, homeButton;
    /**
     * Both come from the launching intent, and both are forwarded to QRActivity when the QR tile
     * is tapped.
     */
    public String navigationPath, currentActivity;
    public Toolbar toolbar;
    public EditText amountInput;
    public TextInputLayout amountLayout;
    public ConstraintLayout qrLayout;
    public ImageView qrIcon;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_smart_cash);

        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");

        qrLayout = findViewById(R.id.qrLayout);
        qrIcon = (ImageView) qrLayout.findViewById(R.id.icon);
        descriptionText = (TextView) qrLayout.findViewById(R.id.tvType);
        bgText = (TextView) qrLayout.findViewById(R.id.bgText);

        View bottomSection = findViewById(R.id.bottomSection);
        ImageButton okBtn = (ImageButton) bottomSection.findViewById(R.id.imageButton);

        toolbar = findViewById(R.id.toolbar);
        actionBarTitle = (TextView) findViewById(R.id.tvActionBarAppName);
        titleText = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);

        actionBarTitle.setText(navigationPath);
        titleText.setText(currentActivity);

        // The amount field and its wrapping layout are both looked up inside the included
        // amountLayout view, so the ids inputLayout and editText are resolved within that include.
        amountLayout = findViewById(R.id.amountLayout).findViewById(R.id.inputLayout);
        amountInput = findViewById(R.id.amountLayout).findViewById(R.id.editText);
        // The phone input class brings up a numeric dial-pad style keyboard for the amount.
        amountInput.setInputType(InputType.TYPE_CLASS_PHONE);

        amountLayout.setHint(getResources().getString(R.string.buyamount));

        // Re-validates the text as a "currency" value on each change, with the "app_normal_pages"
        // style. The three null arguments are passed as they stand.
        Utils.inputTextOnChangeValidation("app_normal_pages", amountInput, amountLayout, "currency", null, null, null);


        qrIcon.setImageDrawable(getResources().getDrawable(R.drawable.qr_scan_icon));
        descriptionText.setText(getResources().getString(R.string.qr));
        // The background label shows the same QR string in lower case, set apart from the
        // description text above it.
        bgText.setText(getResources().getString(R.string.qr).toLowerCase());

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        // The QR tile is the only control here that moves forward. The toolbar buttons only go
        // back or home.
        qrLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int buttonId = view.getId();
        switch (buttonId) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(BuySmartCashActivity.this, HomeActivity.class);
                break;
            case R.id.qrLayout:
                new Gson();
                HashMap<String, String> extras = new HashMap<>();

                // QRActivity receives the same navigation path and title, so its header can match
                // this screen.
                extras.put("navigation_path", navigationPath);
                extras.put("current_activity", currentActivity);

                // A false status lets the amount through. A true status shows getError() on the
                // amount field and stays on this screen. Every validateAmount call here gets the same text
                // with null for the other two arguments.
                if (!InputValidator.validateAmount(amountInput.getText().toString(), null,null).getStatus()) {
                    // The amount is forwarded exactly as typed, under the key "object_3_string".
                    extras.put("object_3_string", amountInput.getText().toString());

                    Utils.navigateToAnotherActivityWithExtras(BuySmartCashActivity.this, QRActivity.class, extras);
                } else if (InputValidator.validateAmount(amountInput.getText().toString(), null,null).getStatus()) {
                    String error = InputValidator.validateAmount(amountInput.getText().toString(), null,null).getError();
                    // invalidState puts the validator's error message on the amount's
                    // TextInputLayout, and the user stays on this screen.
                    Utils.invalidState(amountLayout, error);
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is re-applied on each resume from the stored intent values.
        actionBarTitle.setText(navigationPath);
        titleText.setText(currentActivity);
    }

}
