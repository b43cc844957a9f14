package app.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import ixnozo.smartpay.Notifications.NotificationListActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * On each click, opens the list screen's three-option menu as a fresh popup. The mark-read, delete
 * and select buttons are wired to listeners that share the popup, so each one can close it after
 * acting.
 */
public final class MenuPopupListener implements View.OnClickListener {
    public final NotificationListActivity activity;

    public MenuPopupListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.multiple_option_popup, null);
        TextView btnMarkReadAll = menuView.findViewById(R.id.btnReadAll);
        TextView btnDeleteAll = menuView.findViewById(R.id.btnDeleteAll);
        TextView btnSelect = menuView.findViewById(R.id.btnSelect);
        // In selection mode the actions apply only to the chosen items, so the labels drop the
        // word all.
        if (activity.selectionMode){
            btnSelect.setText("Deselect");
            btnMarkReadAll.setText("Read");
            btnDeleteAll.setText("Delete");
        }else{
            btnSelect.setText("Select");
            btnMarkReadAll.setText("Mark all as read");
            btnDeleteAll.setText("Delete all");
        }

        // Sizes are given in dp and converted to pixels for the screen's density.
        int height = Utils.convertDpToPx(activity, 130.0F);
        int width = Utils.convertDpToPx(activity, 160.0F);
        // The final true makes the popup focusable; the x offset of -235 in showAsDropDown is in
        // pixels, not dp.
        PopupWindow popup = new PopupWindow(menuView, width, height, true);
        popup.showAsDropDown(it, -235, 0);
        btnMarkReadAll.setOnClickListener(new MarkReadListener(activity, popup));
        btnDeleteAll.setOnClickListener(new DeleteAllListener(activity, popup));
        btnSelect.setOnClickListener(new ToggleSelectionListener(activity, popup));
    }
}
