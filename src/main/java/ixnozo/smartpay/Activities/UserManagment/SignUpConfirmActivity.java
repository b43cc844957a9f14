/*
 * Builds the sign-up confirmation form from six reusable input blocks: first name, last name, NIC,
 * contact number, password and password confirmation. Each block is resolved to its
 * TextInputLayout and EditText, then given a hint, an input type where needed and a live
 * validation rule. Intent extras supply the serialized object string and the two toolbar texts.
 * Submission and back navigation are handed to listener objects that receive this activity, and
 * every view and value the activity holds is a public field.
 */
package ixnozo.smartpay.Activities.UserManagment;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import app.ui.handlers.SignUpBackClickListener;
import app.ui.handlers.SignUpConfirmClickListener;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class SignUpConfirmActivity extends AppCompatActivity {

    public TextInputLayout firstNameLayout, lastNameLayout;
    public TextInputLayout nicLayout, contactNumberLayout;
    public TextInputLayout passwordLayout, confirmPasswordLayout;
    public EditText firstNameEdit, lastNameEdit;
    public EditText nicEdit;
    public EditText contactNumberEdit;
    public EditText passwordEdit, confirmPasswordEdit;
    public ConstraintLayout buttonLayout;
    public Gson jsonHelper = new Gson();
    public static final int ZERO_VALUE = 0;

    /**
     * Raw value of the "object_string" extra, kept as received; it is null when the extra is
     * absent.
     */
    public String objectString;

    public TextView appNameText;
    public TextView titleText;

    /**
     * Shown in the toolbar's app-name slot, while currentActivity becomes the toolbar title.
     */
    public String navigationPath;
    public String currentActivity;

    public ImageButton backButton;
    public ImageButton homeButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_confirm);
        Utils.hideKeyboard(SignUpConfirmActivity.this);
        objectString = getIntent().getStringExtra("object_string");
        Toolbar toolbar = findViewById(R.id.toolbar);
        appNameText = findViewById(R.id.tvActionBarAppName);
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.backBtn);
        homeButton = findViewById(R.id.btnHome);
        // This screen offers no home shortcut, so only the back button stays in the toolbar.
        homeButton.setVisibility(View.GONE);
        buttonLayout = findViewById(R.id.buttonLayout);
        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        // A missing extra gives null here, which TextView.setText treats as empty text rather than
        // failing.
        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);
        // Every field is an included layout with the same inner ids, inputLayout and editText.
        // Each lookup therefore finds the include container first and then searches inside it. A
        // plain findViewById(R.id.inputLayout) would return only the first matching block.
        firstNameLayout = findViewById(R.id.firstNameLayout).findViewById(R.id.inputLayout);
        lastNameLayout = findViewById(R.id.lastNameLayout).findViewById(R.id.inputLayout);
        nicLayout = findViewById(R.id.nicLayout).findViewById(R.id.inputLayout);
        contactNumberLayout = findViewById(R.id.contactNumberLayout).findViewById(R.id.inputLayout);
        passwordLayout = findViewById(R.id.passwordLayout).findViewById(R.id.inputLayout);
        confirmPasswordLayout = findViewById(R.id.confirmPasswordLayout).findViewById(R.id.inputLayout);
        firstNameEdit = findViewById(R.id.firstNameLayout).findViewById(R.id.editText);
        lastNameEdit = findViewById(R.id.lastNameLayout).findViewById(R.id.editText);
        nicEdit = findViewById(R.id.nicLayout).findViewById(R.id.editText);
        contactNumberEdit = findViewById(R.id.contactNumberLayout).findViewById(R.id.editText);
        passwordEdit = findViewById(R.id.passwordLayout).findViewById(R.id.editText);
        confirmPasswordEdit = findViewById(R.id.confirmPasswordLayout).findViewById(R.id.editText);
        // These input types replace what the shared layout declares: NIC takes plain text, the
        // contact number takes digits only, and both passwords are masked. The password variation
        // only takes effect when combined with TYPE_CLASS_TEXT.
        nicEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        contactNumberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        TextView passwordHelperText = (TextView) findViewById(R.id.firstNameLayout).findViewById(R.id.helper_text);
        firstNameLayout.setHint(getResources().getString(R.string.first_name));
        lastNameLayout.setHint(getResources().getString(R.string.last_name));
        nicLayout.setHint(getResources().getString(R.string.nic));
        contactNumberLayout.setHint(getResources().getString(R.string.mobilenumber));
        passwordLayout.setHint(getResources().getString(R.string.password));
        confirmPasswordLayout.setHint(getResources().getString(R.string.confirm_password));
        // Every validator below uses this page key, and the rule key picks the rule. Both name
        // fields share name_validation, and both password fields share password_validation. The
        // confirmation field is therefore checked by the same rule, not compared with the password
        // here.
        String userManagementPage = "user_management_pages";
        Utils.inputTextOnChangeValidation(userManagementPage,firstNameEdit,firstNameLayout,"name_validation",null,null,null);
        Utils.inputTextOnChangeValidation(userManagementPage,lastNameEdit,lastNameLayout,"name_validation",null,null,null);
        Utils.inputTextOnChangeValidation(userManagementPage,nicEdit,nicLayout,"sign_in_nic_validation",null,null,null);
        // The mobile number goes through a separate helper that also receives the activity and a
        // true flag, unlike the other fields.
        Utils.mobileInputTextOnChangeValidation(SignUpConfirmActivity.this,userManagementPage,contactNumberEdit,contactNumberLayout,"mobile_validation",true);
        Utils.inputTextOnChangeValidation(userManagementPage,passwordEdit,passwordLayout,"password_validation",null,null,null);
        Utils.inputTextOnChangeValidation(userManagementPage,confirmPasswordEdit,confirmPasswordLayout,"password_validation",null,null,null);
        // The whole button layout is the click target, and its label comes from the confirmsignup
        // string resource.
        Utils.changeButtonLayoutAccordingToBuildVersion(getResources().getString(R.string.confirmsignup), buttonLayout);
        buttonLayout.setOnClickListener(new SignUpConfirmClickListener(SignUpConfirmActivity.this));
        backButton.setOnClickListener(new SignUpBackClickListener(SignUpConfirmActivity.this));
    }

}
