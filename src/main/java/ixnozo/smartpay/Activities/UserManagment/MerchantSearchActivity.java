/*
 * Sets up the Merchant ID entry screen that begins sign-up. onCreate puts the caller's navigation
 * path and screen title in the action bar, hides the home button, and attaches live validation to
 * the ID field. It then gives the search button and the back button each their own listener
 * object. Those listeners receive the activity itself, so they reach the entered ID and its layout
 * through the public fields set here, which hold views only after onCreate has run.
 */
package ixnozo.smartpay.Activities.UserManagment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.handlers.MerchantSearchBackClickListener;
import app.ui.handlers.MerchantSearchValidateClickListener;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * First step of sign-up: the merchant is looked up by its Merchant ID. A "TEST" prefix on the id
 * selects the test server.
 */
public class MerchantSearchActivity extends AppCompatActivity {

    /**
     * Public and assigned in onCreate so listener objects given this activity can reach the input
     * views.
     */
    public TextInputLayout merchantIdLayout;
    public EditText merchantIdEditText;
    public ConstraintLayout buttonLayout;
    public TextView appNameText, titleText;
    public String navigationPath, currentActivity;
    public ImageButton backButton, homeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_search);
        Utils.hideKeyboard(MerchantSearchActivity.this);
        appNameText = findViewById(R.id.tvActionBarAppName);
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.backBtn);
        homeButton = findViewById(R.id.btnHome);
        homeButton.setVisibility(View.GONE);
        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);
        // The ID field is an included layout, so the inner input layout and edit text are found
        // inside it by the ids inputLayout and editText, which each include reuses.
        merchantIdLayout = findViewById(R.id.merchantIdLayout).findViewById(R.id.inputLayout);
        merchantIdEditText = findViewById(R.id.merchantIdLayout).findViewById(R.id.editText);
        merchantIdLayout.setHint(getString(R.string.merchant_id));
        Utils.inputTextOnChangeValidation("user_management_pages", merchantIdEditText, merchantIdLayout, "sign_up_merchant_id_validation", null, null, null);
        buttonLayout = findViewById(R.id.buttonLayout);
        Utils.changeButtonLayoutAccordingToBuildVersion(getString(R.string.searchmerchant), buttonLayout);
        buttonLayout.setOnClickListener(new MerchantSearchValidateClickListener(MerchantSearchActivity.this));
        backButton.setOnClickListener(new MerchantSearchBackClickListener(MerchantSearchActivity.this));
    }
}
