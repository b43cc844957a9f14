/*
 * Collects a NIC for a password reset. onCreate reads four intent extras, renders the HTML header
 * and labels the single input with the supplied hint. It registers this activity as the click
 * listener for both the next button and the back button, so onClick tells them apart by view id.
 * On next, the NIC is checked with the sign_in_nic_validation rule. A valid NIC disables the
 * button and stores the server URL built from it under server_url, passing a
 * PasswordResetConfirmCallback with the formatted confirm text and the NIC, while an invalid one
 * only marks the field with the error.
 */
package ixnozo.smartpay.Activities.UserManagment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.handlers.LoginActivity;
import app.ui.handlers.PasswordResetConfirmCallback;

import ixnozo.smartpay.Entities.ErrorObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Forgot password: takes the NIC and, after confirmation, asks the server for a reset. A "TEST"
 * prefix on the NIC selects the test server, which is saved before the request.
 */
public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    public TextInputLayout nicLayout;
    public EditText nicEdit;
    public ConstraintLayout buttonLayout;
    public TextView appNameText, titleText, headerView;
    public String navigationPath, currentActivity, objectString, title;
    public ImageButton backButton, homeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        Utils.hideKeyboard(ResetPasswordActivity.this);
        // object_string is the label of the field, title the HTML header.
        objectString = getIntent().getStringExtra("object_string");
        title = getIntent().getStringExtra("title");
        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        appNameText = findViewById(R.id.tvActionBarAppName);
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.backBtn);
        homeButton = findViewById(R.id.btnHome);
        homeButton.setVisibility(View.GONE);
        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);
        headerView = findViewById(R.id.tvHeader);
        // fromHtml turns markup in the title extra, such as bold tags, into styled spans.
        headerView.setText(Html.fromHtml(title), TextView.BufferType.SPANNABLE);
        nicLayout = findViewById(R.id.nicLayout).findViewById(R.id.inputLayout);
        nicEdit = findViewById(R.id.nicLayout).findViewById(R.id.editText);
        // The hint comes from the caller rather than from a string resource.
        nicLayout.setHint(objectString);
        Utils.inputTextOnChangeValidation("user_management_pages", nicEdit, nicLayout, "sign_in_nic_validation", null, null, null);
        buttonLayout = findViewById(R.id.buttonLayout);
        Utils.changeButtonLayoutAccordingToBuildVersion(getString(R.string.next), buttonLayout);
        buttonLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only backBtn and buttonLayout register this listener, so any other id falls through and
        // nothing happens.
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.buttonLayout:
                String nic = nicEdit.getText().toString();
                // For Utils.isStringValid, a true status means the text passed the rule.
                ErrorObject nicCheck = Utils.isStringValid(this, nic, "sign_in_nic_validation");
                if (nicCheck.getStatus()) {
                    // Enabled again by either button of the confirm dialog.
                    buttonLayout.setEnabled(false);
                    // buildServerUrl gets the raw NIC, prefix included. The confirm text is
                    // passwordresetconfirm formatted with the NIC as its one argument, and the
                    // callback also keeps the NIC itself.
                    Utils.saveObjectInSharedPref(this, "server_url", LoginActivity.buildServerUrl(this, nic),
                            new PasswordResetConfirmCallback(this, getString(R.string.passwordresetconfirm, nic), nic));
                } else {
                    // The button stays enabled here, so the user can correct the NIC and press
                    // again.
                    Utils.invalidState(nicLayout, nicCheck.getError());
                }
                break;
        }
    }
}
