/*
 * Shows one screen that sets a payment PIN, changes the signed-in password, or sets a new password
 * after a reset, and it picks the mode from the current_activity intent extra. onCreate hides or
 * relabels fields and picks the typing-time validation rules and the button label for that mode.
 * onClick checks the new and confirm entries again. On success it hands a HashMap of display
 * values to a callback, storing the PIN through Utils.saveObjectInSharedPref or sending a
 * reset_password or change_password RequestTask. In reset mode the back button is invisible, the
 * home button is gone and onBackPressed does nothing.
 */
package ixnozo.smartpay.Activities.SideDrawer.Settings;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import app.request.RequestTask;
import app.settings.handlers.ChangePasswordDialogCallback;
import app.settings.handlers.ChangePasswordResultCallback;
import app.settings.handlers.PasswordChangeCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.ChangePasswordRequest;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Handles clicks for the button container and the back and home buttons; every branch in it is
 * chosen by the mode string in currentActivity.
 */
public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener
{
    public Toolbar toolbar;
    public TextView titleView;
    public TextView appNameView;
    /**
     * Screen title and mode key; onCreate, onResume, onClick and onBackPressed compare it against
     * the three PIN names and the passwordreset string.
     */
    public String currentActivity;
    /**
     * When non-null on a PIN screen, the app-name label reads Subscription, home is hidden and the
     * success action text uses the signin string.
     */
    public String previousActivity;
    public EditText currentPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;
    public TextInputLayout currentPasswordLayout ;
    public TextInputLayout newPasswordLayout;
    public TextInputLayout confirmPasswordLayout;
    public Gson requestSerializer = new Gson();
    public ConstraintLayout buttonContainer;
    /**
     * Handed to the callbacks under object_string; only reset mode fills it in onCreate, from the
     * intent.
     */
    public String objectString;
    /**
     * Reset code from the object_2_string extra, later sent as "code" in the reset_password
     * request.
     */
    public String resetCode;
    public ImageButton backButton;
    public ImageButton homeButton;
    /**
     * Label for the button container, set per mode and handed to Utils once onCreate has chosen
     * it.
     */
    public String buttonText;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        buttonContainer =  findViewById(R.id.buttonLayout);
        toolbar =  findViewById(R.id.toolbar);
        appNameView =  findViewById(R.id.tvActionBarAppName);
        titleView =  findViewById(R.id.tvTitle);
        backButton = (ImageButton)toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton)toolbar.findViewById(R.id.btnHome);
        currentActivity = getIntent().getStringExtra("current_activity");
        previousActivity = getIntent().getStringExtra("previous_activity");
        // The three includes reuse the same inner ids, so each outer include is found first and
        // its inputLayout and editText are looked up inside it.
        currentPasswordLayout =  findViewById(R.id.currentPasswordLayout).findViewById(R.id.inputLayout);
        newPasswordLayout =  findViewById(R.id.passwordLayout).findViewById(R.id.inputLayout);
        confirmPasswordLayout =  findViewById(R.id.confirmPasswordLayout).findViewById(R.id.inputLayout);
        currentPasswordField = currentPasswordLayout.findViewById(R.id.editText);
        newPasswordField = newPasswordLayout.findViewById(R.id.editText);
        confirmPasswordField = confirmPasswordLayout.findViewById(R.id.editText);
        // Every field starts as masked text; PIN mode then switches the new and confirm fields to
        // masked numbers.
        currentPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // PIN mode; getStringExtra returns null for a missing extra, so these equals calls need
        // current_activity to be set.
        if(currentActivity.equals("mCash PIN") || currentActivity.equals("eZ Cash PIN") || currentActivity.equals("Smart Cash PIN"))
        {

            findViewById(R.id.validationLabel).setVisibility(View.GONE);
            titleView.setText(currentActivity);
            appNameView.setText( previousActivity != null ? "Subscription" : "Settings");

            if(previousActivity != null)
            {
                homeButton.setVisibility(View.GONE);
            }

            // PIN mode never asks for the current value, so the whole current-password include is
            // hidden.
            findViewById(R.id.currentPasswordLayout).setVisibility(View.GONE);
            newPasswordLayout.setHint(getResources().getString(R.string.pin));
            confirmPasswordLayout.setHint(getResources().getString(R.string.confirmpin));
            newPasswordField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            confirmPasswordField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // The fields are checked as the user types, with pin_validation rules here and
            // password_validation rules in the other modes.
            Utils.inputTextOnChangeValidation("app_normal_pages", currentPasswordField,currentPasswordLayout, "pin_validation" ,null, null,  null);
            Utils.inputTextOnChangeValidation("app_normal_pages", newPasswordField, newPasswordLayout, "pin_validation" ,null, null,  null);
            Utils.inputTextOnChangeValidation("app_normal_pages", confirmPasswordField,confirmPasswordLayout, "pin_validation" ,null, null,  null);
            buttonText =  getResources().getString(R.string.savepin);
        }

        else {
            appNameView.setText("Settings");
            titleView.setText(currentActivity);
            currentPasswordLayout.setHint(getResources().getString(R.string.currentpassword));
            newPasswordLayout.setHint(getResources().getString(R.string.newpassword));
            confirmPasswordLayout.setHint(getResources().getString(R.string.newconfirm_password));

            // Reset mode: no current password is asked for, and the user cannot leave by back or
            // home.
            if(currentActivity.equals(getResources().getString(R.string.passwordreset)))
            {
                backButton.setVisibility(View.INVISIBLE);
                findViewById(R.id.currentPasswordLayout).setVisibility(View.GONE);
                buttonText = getResources().getString(R.string.setresetpassword);
                // object_string is passed on to the callback of the change mode; in reset mode the
                // callback map takes object_3_string instead.
                objectString = getIntent().getStringExtra("object_string");
                resetCode = getIntent().getStringExtra("object_2_string");
                homeButton.setVisibility(View.GONE);
            }

           else {
                backButton.setVisibility(View.VISIBLE);
                findViewById(R.id.currentPasswordLayout).setVisibility(View.VISIBLE);
                // Only the change mode checks the current-password field as the user types.
                Utils.inputTextOnChangeValidation("app_normal_pages", currentPasswordField, currentPasswordLayout, "password_validation", null, null, null);
                buttonText = getResources().getString(R.string.changepassword);
            }
            Utils.inputTextOnChangeValidation("app_normal_pages", newPasswordField, newPasswordLayout, "password_validation", null, null, null);
            Utils.inputTextOnChangeValidation("app_normal_pages", confirmPasswordField, confirmPasswordLayout, "password_validation", null, null, null);
        }

        // The button label chosen by the branches above is applied to the container here.
        Utils.changeButtonLayoutAccordingToBuildVersion( buttonText, buttonContainer);
        buttonContainer.setOnClickListener(this);
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
}

    @Override
    public void onResume()
    {
        super.onResume();
        // A mode string equal to the savepin label shows "mCash PIN" as the title; any other mode
        // shows its own text again on every resume.
        if(currentActivity.equals(getResources().getString(R.string.savepin)))
        {
            titleView.setText("mCash PIN");
        }

        else
        {
            titleView.setText(currentActivity);
        }
    }

    @Override
    public void onClick (View v)
    {

        switch(v.getId())
        {
            case R.id.buttonLayout:

                // Both entries are read once per click and used for validation and for the stored
                // or sent value.
                final String newPassword = newPasswordField.getText().toString();
                final String confirmPassword = confirmPasswordField.getText().toString();

                if(currentActivity.equals("mCash PIN") || currentActivity.equals("eZ Cash PIN") || currentActivity.equals("Smart Cash PIN"))
                {
                    // Success needs both entries to pass pin_validation and to be exactly equal.
                    if(Utils.isStringValid(this, newPassword, "pin_validation").getStatus() && Utils.isStringValid(this, confirmPassword, "pin_validation").getStatus() && newPassword.equals(confirmPassword))
                    {
                        buttonContainer.setEnabled(true);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("navigation_path", getResources().getString(R.string.app_name));
                        hashMap.put("object_string", objectString);
                        hashMap.put("current_activity", currentActivity);
                        hashMap.put("response_status", String.valueOf(true));
                        // Title shown by the callback, e.g. mode "eZ Cash PIN" gives "<font> eZ
                        // Cash PIN<br>Saved Successfully</font>".
                        hashMap.put("title", "<font> " + currentActivity + "<br>Saved Successfully</font>");
                        if(previousActivity != null)
                        {
                            hashMap.put("previous_activity", previousActivity);
                        }
                        // This replaces the object_string put above: the signin string when
                        // previousActivity is set, otherwise the returntosettings string.
                        hashMap.put("object_string", previousActivity != null ?  getResources().getString(R.string.signin):  getResources().getString(R.string.returntosettings) );
                        // The PIN is stored under the mode name as key, e.g. "mCash PIN", and
                        // PasswordChangeCallback receives the display map.
                        Utils.saveObjectInSharedPref(this, currentActivity,  newPassword, new PasswordChangeCallback(this, hashMap));
                    }

                    else
                    {
                        buttonContainer.setEnabled(true);
                        // Each failing entry gets its own validation message; the mismatch message
                        // appears only when the confirm entry passes, e.g. both valid but
                        // different.
                        if(!Utils.isStringValid(this, newPassword, "pin_validation").getStatus())
                        {
                            String errorMessage = Utils.isStringValid(this, newPassword, "pin_validation").getError();
                            Utils.invalidState(newPasswordLayout, errorMessage);
                        }

                        if(!Utils.isStringValid(this, confirmPassword, "pin_validation").getStatus())
                        {
                            String errorMessage = Utils.isStringValid(this, confirmPassword, "pin_validation").getError();
                            Utils.invalidState(confirmPasswordLayout, errorMessage);
                        }

                        else if(!confirmPassword.equals(newPassword))
                        {
                            Utils.invalidState(confirmPasswordLayout, getResources().getString(R.string.incorrect_pin));
                        }
                    }
                }

                else
                {
                    // Same three checks as PIN mode, with password_validation rules.
                    if(Utils.isStringValid(this,  newPassword, "password_validation").getStatus() && Utils.isStringValid(this, confirmPassword, "password_validation").getStatus() && newPassword.equals(confirmPassword))
                    {
                        buttonContainer.setEnabled(true);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("navigation_path", getResources().getString(R.string.app_name));

                        // Reset mode sends the new password with the reset code; change mode sends
                        // old and new passwords.
                        if(currentActivity.equals(getResources().getString(R.string.passwordreset)))
                        {
                            hashMap.put("current_activity", getResources().getString(R.string.passwordreset));
                            hashMap.put("title", getResources().getString(R.string.passwordresetcompleted));
                            // These two extras only travel on to the callback through the map;
                            // they are not part of the request body.
                            hashMap.put("object_string", getIntent().getStringExtra("object_3_string"));
                            hashMap.put("nic_string", getIntent().getStringExtra("nic_string"));

                            JSONObject jsonObject = new JSONObject();
                            try
                            {
                                // Request body: merchant_user_id extra as merchantUserId,
                                // resetCode as code and the new password.
                                jsonObject.put("merchantUserId", getIntent().getStringExtra("merchant_user_id"));
                                jsonObject.put("code", resetCode);
                                jsonObject.put("newPassword", newPassword);
                                // RequestTask runs with the reset_password key, and
                                // ChangePasswordDialogCallback gets the map to build the result
                                // screen.
                                new RequestTask(this, "reset_password", jsonObject.toString(), new ChangePasswordDialogCallback(this, hashMap)).execute();
                            }

                            catch (JSONException exception)
                            {
                                // If building the JSON fails, no request is sent and only the
                                // stack trace is printed.
                                exception.printStackTrace();
                            }
                        }

                        else
                        {
                            // Change mode: the old password is read from the current-password
                            // field, which onCreate shows only in this mode.
                            hashMap.put("object_string", objectString);
                            ChangePasswordRequest changePassword = new ChangePasswordRequest();
                            changePassword.setOldPassword(currentPasswordField.getText().toString());
                            changePassword.setNewPassword(newPasswordField.getText().toString());
                            // Gson turns the request entity into JSON, and
                            // ChangePasswordResultCallback receives the map.
                            new RequestTask(this, "change_password",requestSerializer.toJson(changePassword), new ChangePasswordResultCallback(this, hashMap)).execute();
                        }
                    }

                    else
                    {
                        buttonContainer.setEnabled(true);

                        // Same error reporting as in PIN mode, with password messages.
                        if(!Utils.isStringValid(this, newPassword, "password_validation").getStatus())
                        {
                            String errorMessage = Utils.isStringValid(this, newPassword, "password_validation").getError();
                            Utils.invalidState(newPasswordLayout, errorMessage);
                        }

                        if(!Utils.isStringValid(this, confirmPassword, "password_validation").getStatus())
                        {
                            String errorMessage = Utils.isStringValid(this, confirmPassword, "password_validation").getError();
                            Utils.invalidState(confirmPasswordLayout, errorMessage);
                        }

                        else if(!confirmPassword.equals(newPassword))
                        {
                            Utils.invalidState(confirmPasswordLayout, getResources().getString(R.string.incorrect_consfirm_password));
                        }
                    }
                }
            break;
            case R.id.backBtn:
                // In reset mode this has no effect, because the override below skips the
                // superclass call.
                onBackPressed();
                break;

            case R.id.btnHome:
                // Leaves for HomeActivity through Utils.navigateWithoutHistory.
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;

         }
    }

    @Override
    public void onBackPressed()
    {
        // Going back is blocked while a password reset is in progress
        if(!currentActivity.equals(getResources().getString(R.string.passwordreset)))
        {
            // Every other mode closes the screen as usual.
            super.onBackPressed();
        }
    }
}
