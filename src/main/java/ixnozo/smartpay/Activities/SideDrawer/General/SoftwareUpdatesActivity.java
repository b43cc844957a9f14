/*
 * Shows the installed build next to the latest one and links to the store page. onCreate fills in
 * the current build's version, plus a release date parsed as epoch milliseconds from the digits
 * after the slash in the fixed build string. It sets both status labels to their out-of-date text
 * and starts a get_app_version request whose SoftwareUpdatesResponseHandler receives this
 * activity. It also styles the update button through Utils. onClick handles back, home and the
 * update button; the update button opens the store page chosen by
 * AboutActivity.getServerEnvironment.
 */
package ixnozo.smartpay.Activities.SideDrawer.General;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.request.RequestTask;
import ui.sidedrawer.listeners.SoftwareUpdatesResponseHandler;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class SoftwareUpdatesActivity extends AppCompatActivity implements View.OnClickListener

{
    public static final int INITIAL_STATE = 0;
    /* Layout components */
    public TextView titleView;
    public ImageButton backButton, homeButton;
    public ConstraintLayout buttonLayout;
    /**
     * The current and new panels include the same layout, so each view is looked up inside its
     * panel using the shared child ids.
     */
    public TextView currentBuildView, currentReleaseDateView, currentStatusView;
    public TextView newBuildView, newReleaseDateView, newStatusView, newDateLabel;
    public String currentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState)

    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_software_updates);
        Intent intent = getIntent();

        currentActivity = intent.getStringExtra("current_activity");

        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText(currentActivity);

        buttonLayout = findViewById(R.id.buttonLayout);
        backButton = findViewById(R.id.backBtn);
        homeButton = findViewById(R.id.btnHome);
        currentBuildView = findViewById(R.id.currentversionLayout).findViewById(R.id.tvCurrentBuild);
        currentReleaseDateView = findViewById(R.id.currentversionLayout).findViewById(R.id.tvCurrentReleasedDate);
        newBuildView = findViewById(R.id.newversionLayout).findViewById(R.id.tvCurrentBuild);
        newReleaseDateView = findViewById(R.id.newversionLayout).findViewById(R.id.tvCurrentReleasedDate);
        currentStatusView = findViewById(R.id.currentversionLayout).findViewById(R.id.tvStatus);
        newStatusView = findViewById(R.id.newversionLayout).findViewById(R.id.tvStatus);
        newDateLabel = findViewById(R.id.newversionLayout).findViewById(R.id.dateLabel);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        buttonLayout.setOnClickListener(this);

        // Set current and new version information
        currentReleaseDateView.setText(Utils.formatDate(this, new org.joda.time.DateTime(Long.valueOf("1.2.39 /1616931902193".split("/")[1]))));
        // The version shown is derived from the same fixed build string used for the release date
        // above.
        currentBuildView.setText(Utils.getVersionName("1.2.39 /1616931902193"));
        // Both panels start in the out-of-date state before any server answer is handled.
        currentStatusView.setText("OUT OF DATE");
        newStatusView.setText("UPDATE AVAILABLE");
        newDateLabel.setText("New Build");

        // Get application latest version from server
        new RequestTask(this, "get_app_version", new SoftwareUpdatesResponseHandler(this)).execute();

        // Change button layout according to latest build version
        Utils.changeButtonLayoutAccordingToBuildVersion(getResources().getString(R.string.updatenow), buttonLayout);
    }

    /**
     * Results from the store launch, which uses request code 1, arrive here and are only passed on
     * to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)

    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v)

    {
        // Back and home behave as they do on the other side-drawer screens.
        switch (v.getId()) {

            case R.id.backBtn:
                this.onBackPressed();
                break;

            case R.id.btnHome:
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;

            case R.id.buttonLayout:
                // A test server sends the user to the internal test link; any other server sends
                // them to the public store listing.
                boolean isTestEnvironment = AboutActivity.getServerEnvironment(this).equals("test");
                String appURI = isTestEnvironment ? "https://play.google.com/apps/internaltest/YOUR_INTERNAL_TEST_ID" : "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(appURI));
                startActivityForResult(intent, 1);
                break;
        }

    }
}
