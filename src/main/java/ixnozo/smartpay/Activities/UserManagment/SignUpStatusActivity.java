/*
 * Shows the result of a sign-up or account operation: a header, a content line, a disabled field
 * prefilled with the object string under the NIC hint, and one action button. The current_activity
 * extra picks the variant. For password reset, change password and save PIN, the header shows the
 * title extra rendered as HTML and the content line is hidden. Change password and save PIN also
 * show the home button, hide the field and relabel the button. Back navigation is blocked both in
 * the toolbar and for the system back press.
 */
package ixnozo.smartpay.Activities.UserManagment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.handlers.SignUpStatusHomeClickListener;
import app.ui.handlers.SignUpStatusLogoutClickListener;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class SignUpStatusActivity extends AppCompatActivity {

    public TextInputLayout usernameLayout;
    public EditText usernameEdit;
    public String titleExtra;
    public String objectString;
    public TextView headerView, contentView;
    public ConstraintLayout buttonLayout;
    public Toolbar toolbar;
    public TextView appNameText;
    public TextView titleText;
    public ImageView statusIconView;
    public String navigationPath;
    public String currentActivity;
    public ImageButton backButton;
    public ImageButton homeButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideKeyboard(SignUpStatusActivity.this);
        setContentView(R.layout.activity_sign_up_status);
        objectString = getIntent().getStringExtra("object_string");
        titleExtra = getIntent().getStringExtra("title");
        String contentExtra = getIntent().getStringExtra("content");
        toolbar = findViewById(R.id.toolbar);
        appNameText = findViewById(R.id.tvActionBarAppName);
        titleText = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);
        backButton = findViewById(R.id.backBtn);
        homeButton = findViewById(R.id.btnHome);
        homeButton.setVisibility(View.GONE);
        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);
        buttonLayout = findViewById(R.id.buttonLayout);
        headerView = findViewById(R.id.tvHeader);
        contentView = findViewById(R.id.tvContent);
        usernameLayout = findViewById(R.id.usernameLayout).findViewById(R.id.inputLayout);
        usernameEdit = usernameLayout.findViewById(R.id.editText);
        ImageView mailIcon = findViewById(R.id.usernameLayout).findViewById(R.id.trailingIcon);
        statusIconView = findViewById(R.id.statusIcon);
        usernameLayout.setHint(getResources().getString(R.string.nic));
        // The passed object string is shown as the field's text; a null extra leaves it empty.
        usernameEdit.setText(objectString);

        // Sign-in is the default label, and only the change-password and save-PIN branches replace
        // it.
        String buttonText = getString(R.string.signin);
        // The extra is compared with localized resource text, so callers must pass exactly that
        // string. For example, the passwordreset text selects the HTML header, hides the content
        // line and swaps the status icon, while the button keeps its sign-in label. Any other
        // value leaves header and content as the layout defines them.
        if(getString(R.string.passwordreset).equals(currentActivity) ||
                getString(R.string.changepassword).equals(currentActivity)
                || getString(R.string.savepin).equals(currentActivity)){
            headerView.setText(Html.fromHtml(titleExtra), TextView.BufferType.SPANNABLE);
            contentView.setVisibility(View.GONE);
            if(getString(R.string.changepassword).equals(currentActivity) ||getString(R.string.savepin).equals(currentActivity) ){
                // Save PIN additionally replaces the toolbar title with fixed text.
                if (getString(R.string.savepin).equals(currentActivity)){titleText.setText("mCash");}
                homeButton.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the field's space in the layout.
                usernameLayout.setVisibility(View.INVISIBLE);
                buttonText = getString(R.string.returntosettings);
                homeButton.setOnClickListener(new SignUpStatusHomeClickListener(SignUpStatusActivity.this));
            }else if(getString(R.string.passwordreset).equals(currentActivity)){
                statusIconView.setImageResource(R.drawable.password_reset_icon);
            }
        }
        // The field is read-only in every variant.
        usernameEdit.setEnabled(false);
        Utils.validState(usernameLayout, null);
        Utils.changeButtonLayoutAccordingToBuildVersion(buttonText, buttonLayout);
        // One listener handles the button in every variant, whatever its label says.
        buttonLayout.setOnClickListener(new SignUpStatusLogoutClickListener(SignUpStatusActivity.this ));
        // With the toolbar back button hidden and the system back press ignored below, the action
        // button, or the home button where shown, is the way off this screen.
        backButton.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onBackPressed() {}
}
