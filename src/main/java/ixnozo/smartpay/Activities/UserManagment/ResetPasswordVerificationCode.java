/*
 * Screen for entering the code sent for a password reset. onCreate reads six string extras:
 * object_string labels the code field, title is rendered as HTML in the header, content is shown
 * as plain text beneath it, and navigation_path and current_activity fill the action bar.
 * object2String is only stored here. Because it is public, like the input views,
 * VerifyCodeClickListener can read it through the activity it is given. The code field is
 * validated as it changes, under the verfy_code_validation rule.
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

import app.ui.handlers.BackPressClickListener;
import app.ui.handlers.VerifyCodeClickListener;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Takes the verification code of a password reset. object_2_string holds the NIC, which the next
 * screens carry on; merchant_user_id names the user being reset.
 */
public class ResetPasswordVerificationCode extends AppCompatActivity {

    public TextInputLayout codeLayout;
    public EditText codeEditText;
    public ConstraintLayout buttonLayout;
    public TextView appNameText, titleText, headerView, contentView;
    public String navigationPath, currentActivity, objectString, object2String, title, content;
    public ImageButton backButton, homeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_verification_code);
        Utils.hideKeyboard(ResetPasswordVerificationCode.this);
        objectString = getIntent().getStringExtra("object_string");
        object2String = getIntent().getStringExtra("object_2_string");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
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
        contentView = findViewById(R.id.tvContent);
        headerView.setText(Html.fromHtml(title), TextView.BufferType.SPANNABLE);
        // content is plain text and, unlike title, is not parsed for markup.
        contentView.setText(content);
        // Both the code layout and its edit text come from inside the codeLayout include, found by
        // the shared inputLayout and editText ids.
        codeLayout = findViewById(R.id.codeLayout).findViewById(R.id.inputLayout);
        codeEditText = findViewById(R.id.codeLayout).findViewById(R.id.editText);
        codeLayout.setHint(objectString);
        Utils.inputTextOnChangeValidation("user_management_pages", codeEditText, codeLayout, "verfy_code_validation", null, null, null);
        buttonLayout = findViewById(R.id.buttonLayout);
        Utils.changeButtonLayoutAccordingToBuildVersion(getString(R.string.verifycode), buttonLayout);
        buttonLayout.setOnClickListener(new VerifyCodeClickListener(ResetPasswordVerificationCode.this));
        backButton.setOnClickListener(new BackPressClickListener(ResetPasswordVerificationCode.this));
    }
}
