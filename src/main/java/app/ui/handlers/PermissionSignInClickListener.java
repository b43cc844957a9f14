/*
 * Handles the sign-in tap. On API 23 and later it first requires storage read or write permission.
 * When the device is online, it disables the login button and calls login with the typed username
 * and password; offline, it shows a no-internet alert.
 */
package app.ui.handlers;

import android.os.Build;
import android.view.View;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class PermissionSignInClickListener implements View.OnClickListener {
    public final LoginActivity fragment;

    public PermissionSignInClickListener(LoginActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        LoginActivity a = fragment;
        // Runtime permissions apply only from API 23 (M); below that, the permission check is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 0 is PackageManager.PERMISSION_GRANTED. Either permission alone is enough: for
            // example, read granted and write denied still proceeds.
            if (androidx.core.content.ContextCompat.checkSelfPermission(a.getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == 0
                    || androidx.core.content.ContextCompat.checkSelfPermission(a.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                if (Utils.isDeviceOnline(a.getActivity())) {
                    // The button is disabled before login starts, so a second tap cannot begin
                    // another attempt.
                    a.loginButton.setEnabled(false);
                    a.login(a.userNameEdit.getText().toString(), a.passwordEdit.getText().toString());
                } else {
                    Utils.showAlertWithoutTitleDialog(a.getActivity(), a.getString(R.string.no_internet), "fail", DismissOnlyClickListener.instance);
                }
            } else {
                // When neither permission gets 0, requestPermissions is called once per permission with code 1,
                // and no login is attempted on this tap.
                a.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                a.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        } else if (Utils.isDeviceOnline(a.getActivity())) {
            a.loginButton.setEnabled(false);
            a.login(a.userNameEdit.getText().toString(), a.passwordEdit.getText().toString());
        } else {
            // Devices below API 23 get DismissAfterReadClickListener here, while newer ones get
            // DismissOnlyClickListener for the same alert.
            Utils.showAlertWithoutTitleDialog(a.getActivity(), a.getString(R.string.no_internet), "fail", DismissAfterReadClickListener.INSTANCE);
        }
    }
}
