/*
 * Opens the notification view's options popup with a single delete button. That button's
 * DeletePopupListener receives the popup so it can close it before the delete request runs.
 */
package app.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import ixnozo.smartpay.Notifications.NotificationViewActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public final class OptionsPopupListener implements View.OnClickListener {
    public final NotificationViewActivity activity;

    public OptionsPopupListener(NotificationViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.option_popup, null);
        TextView btnDelete = menuView.findViewById(R.id.btnDelete);

        int height = Utils.convertDpToPx(activity, 50.0F);
        // The width is a fixed 300 pixels, while the height is 50 dp converted to pixels; true
        // makes the popup focusable.
        PopupWindow popup = new PopupWindow(menuView, 300, height, true);
        // The x offset of -125 is in pixels, which shifts the popup left of the anchor view.
        popup.showAsDropDown(view, -125, 0);
        btnDelete.setOnClickListener(new DeletePopupListener(activity, popup));
    }
}
