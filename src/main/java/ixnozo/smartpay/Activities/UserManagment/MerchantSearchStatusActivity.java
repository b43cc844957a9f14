/*
 * Displays a merchant record that arrives as JSON. onCreate first parses object_string with Gson
 * into a Merchant and sets the action bar texts from the intent. It then fills six label and value
 * rows through showRow before wiring the sign-up and back buttons. Every row reads a field of that
 * Merchant, so a missing extra gives a null merchant and the first showRow call throws. merchant
 * is public, so the sign-up listener, which is given this activity, can reach it.
 */
package ixnozo.smartpay.Activities.UserManagment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;

import app.ui.handlers.BackClickListener;
import app.ui.handlers.SignUpClickListener;

import ixnozo.smartpay.Entities.Merchant;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Shows the merchant found by the search ("object_string" holds its JSON) and leads on to the
 * sign-up form for that merchant.
 */
public class MerchantSearchStatusActivity extends AppCompatActivity {

    public Merchant merchant;
    public ConstraintLayout buttonLayout;
    public TextView appNameText, titleText;
    public String navigationPath, currentActivity;
    public ImageButton backButton, homeButton;
    public Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_search_status);
        // Gson maps JSON keys straight onto Merchant's fields, so
        // {"merchantId":"SPM1","status":"Active"} sets only those two, and absent keys stay null
        // and show as empty rows.
        merchant = gson.fromJson(getIntent().getStringExtra("object_string"), Merchant.class);
        appNameText = findViewById(R.id.tvActionBarAppName);
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.backBtn);
        homeButton = findViewById(R.id.btnHome);
        homeButton.setVisibility(View.GONE);
        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);
        showRow(R.id.merchantIdLayout, R.string.merchant_id, merchant.getMerchantId());
        showRow(R.id.merchantNameLayout, R.string.merchant_name, merchant.getName());
        showRow(R.id.contactNumberLayout, R.string.merchant_contact_number, merchant.getContact());
        showRow(R.id.cityLayout, R.string.merchant_city, merchant.getCity());
        showRow(R.id.districtLayout, R.string.merchant_district, merchant.getDistrict());
        showRow(R.id.statusLayout, R.string.status, merchant.getStatus());
        buttonLayout = findViewById(R.id.buttonLayout);
        Utils.changeButtonLayoutAccordingToBuildVersion(getString(R.string.actionbarsignup), buttonLayout);
        buttonLayout.setOnClickListener(new SignUpClickListener(MerchantSearchStatusActivity.this));
        backButton.setOnClickListener(new BackClickListener(MerchantSearchStatusActivity.this));
    }

    // Each row is the same label/value include, so its views are looked up inside the row.
    public final void showRow(int rowId, int label, String value) {
        // rowId must name an include in this layout, label is a string resource id, and value is
        // shown exactly as given.
        View row = findViewById(rowId);
        ((TextView) row.findViewById(R.id.text_dummy_hint)).setText(getString(label));
        ((TextView) row.findViewById(R.id.tvContent)).setText(value);
    }
}
