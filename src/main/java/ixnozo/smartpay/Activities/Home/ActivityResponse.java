/*
 * Shows the outcome of an operation from intent extras. The title is rendered as HTML in the
 * header, response_status picks a tick or a cross icon, and navigation_path and current_activity
 * fill the toolbar texts. The back button is hidden and the system back press is ignored. The
 * screen can be left only through the button layout listener, or through the home button when no
 * previous_activity extra was passed.
 */
package ixnozo.smartpay.Activities.Home;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;


import app.home.callbacks.ResponseBackListener;
import app.home.callbacks.ResponseHomeListener;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class ActivityResponse extends AppCompatActivity
{

    public TextView actionBarAppNameView;
    public TextView titleView;
    public TextView headerView;
    public ImageView iconView;
    public String objectString;
    public String title;
    public boolean responseStatus;
    public ImageButton btnBack;
    public ImageButton btnHome;
    public String navigationPath;
    public String currentActivity;
    public Toolbar toolbar;
    public String previousActivity;
    public ConstraintLayout buttonLayout;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.hideKeyboard(this);
        setContentView(R.layout.activity_response2);

        // object_string becomes the label of the button layout, applied further down.
        this.objectString = this.getIntent().getStringExtra("object_string");
        this.title = this.getIntent().getStringExtra("title");
        // parseBoolean gives true only for "true" in any case. A missing extra (null) or any other
        // text gives false, which selects the cross icon.
        this.responseStatus = Boolean.parseBoolean(this.getIntent().getStringExtra("response_status"));
        toolbar = findViewById(R.id.toolbar);
        actionBarAppNameView = findViewById(R.id.tvActionBarAppName);
        titleView = findViewById(R.id.tvTitle);
        btnBack = toolbar.findViewById(R.id.backBtn);
        btnHome = toolbar.findViewById(R.id.btnHome);


        // This lookup searches the whole activity layout and replaces the toolbar-scoped result
        // from a few lines above.
        btnBack = findViewById(R.id.backBtn);
        iconView = findViewById(R.id.icon);

        btnBack.setVisibility(View.INVISIBLE);


        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        previousActivity = getIntent().getStringExtra("previous_activity");

        // Any non-null previous_activity hides home, even an empty string. Combined with the
        // hidden back button, the button layout is then the only way out.
        if(previousActivity != null){
            btnHome.setVisibility(View.GONE);
        }

        actionBarAppNameView.setText(navigationPath);
        titleView.setText(currentActivity);

        Button submitButton = findViewById(R.id.btnSubmit);
        ConstraintLayout api19_buttonLayout = findViewById(R.id.api19_button_layout);
        buttonLayout = findViewById(R.id.buttonLayout);


        headerView = findViewById(R.id.tvHeader);


        // Markup in the title extra is shown as styled text. The SPANNABLE buffer keeps the spans
        // that fromHtml produces.
        headerView.setText(Html.fromHtml(this.title), TextView.BufferType.SPANNABLE);

        if(this.responseStatus == true){
            iconView.setImageResource(R.drawable.tick);
        }else{
            iconView.setImageResource(R.drawable.cross_staus);
        }



        // The label comes from object_string, so the caller decides the button text.
        Utils.changeButtonLayoutAccordingToBuildVersion(this.objectString,buttonLayout);

        // The listener sits on the whole button layout rather than on a Button inside it.
        buttonLayout.setOnClickListener(new ResponseBackListener(this));
        btnHome.setOnClickListener(new ResponseHomeListener(this));


    }


    /**
     * The empty override swallows system back presses, so the user must use one of the listeners
     * set above.
     */
    @Override
    public void onBackPressed() {
        // if back button is pressed then disable
    }

}
