/*
 * Updates the software-updates screen from the version-check response and runs on the main looper.
 * It reads "appVersion" and "appReleaseDate" and asks Utils.isUpdateAvailable whether that version
 * is newer. If it is, the new-version section, the current-version section and the button row are
 * shown, and the new build number and formatted release date are filled in. If not, the status
 * text is set and the new-version section and buttons are hidden.
 */
package ui.sidedrawer.listeners;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.Activities.SideDrawer.General.SoftwareUpdatesActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

// Shows either the new version details or the up-to-date state from the version response.
public final class ParseUpdateResponseRunnable implements Runnable {

    /**
     * The handler that posted this runnable; only its activity reference is read.
     */
    public final SoftwareUpdatesResponseHandler callback;

    public final String responseBody;

    public ParseUpdateResponseRunnable(SoftwareUpdatesResponseHandler callback, String responseBody) {
        this.callback = callback;
        this.responseBody = responseBody;
    }

    @Override
    public final void run() {
        SoftwareUpdatesActivity softwareUpdatesActivity = this.callback.softwareUpdatesActivity;
        int initialVersion = SoftwareUpdatesActivity.INITIAL_STATE;

        try {
            JSONObject jsonObject = new JSONObject(this.responseBody);
            String appVersion = jsonObject.getString("appVersion");
            // Both keys are read before any view changes, so if either is missing, getString
            // throws and the screen is left untouched.
            String appReleaseDate = jsonObject.getString("appReleaseDate");

            // Check if update is available
            if (Utils.isUpdateAvailable(appVersion)) {
                softwareUpdatesActivity.findViewById(R.id.newversionLayout).setVisibility(View.VISIBLE);
                softwareUpdatesActivity.findViewById(R.id.currentversionLayout).setVisibility(View.VISIBLE);
                // The current-version section is visible in both branches; only the new-version
                // section and the button row depend on the check.
                softwareUpdatesActivity.buttonLayout.setVisibility(View.VISIBLE);

                softwareUpdatesActivity.newBuildView.setText(appVersion);
                // The release date is parsed, then rendered via toString(pattern) using the date_pattern string
                // resource.
                softwareUpdatesActivity.newReleaseDateView.setText(Utils.dateStringToDateTime(appReleaseDate).toString(softwareUpdatesActivity.getResources().getString(R.string.date_pattern)));
            } else {
                softwareUpdatesActivity.currentStatusView.setText("UP TO DATE");
                softwareUpdatesActivity.findViewById(R.id.newversionLayout).setVisibility(View.GONE);
                softwareUpdatesActivity.findViewById(R.id.currentversionLayout).setVisibility(View.VISIBLE);
                softwareUpdatesActivity.buttonLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A malformed body or missing key is only printed; the views keep whatever state they
            // had.
            e.printStackTrace();
        }
    }
}
