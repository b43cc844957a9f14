/*
 * Moves from the admin user list to the reset-code screen. It closes the progress dialog and
 * copies the owner activity's object string, title, content and navigation labels into extras. It
 * also derives cleaned forms of the incoming "nic_string" intent extra, then adds the admin user
 * id of the list entry at index before opening ResetPasswordVerificationCode.
 */
package app.ui.handlers;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.List;

import ixnozo.smartpay.Activities.UserManagment.ResetPasswordVerificationCode;
import ixnozo.smartpay.Entities.AdminMerchantObject;
import ixnozo.smartpay.Utils.Utils;

public final class ResetPasswordNavigationRunnable implements Runnable {
    public final AdminUserListCallback owner;
    public final ProgressDialog dialog;
    public final List list;
    public final int index;
    public final Context context;

    public ResetPasswordNavigationRunnable(AdminUserListCallback owner, ProgressDialog dialog, List list, int index, Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.list = list;
        this.index = index;
        this.context = context;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        HashMap<String, String> map = new HashMap<>();
        map.put("object_string", owner.activity.objectString);
        String nic = owner.activity.getIntent().getStringExtra("nic_string");
        // Test text is stripped first and the result goes through convertOldNICToNew.
        // object_3_string keeps the stripped value without that conversion, and nic_string stays
        // raw.
        map.put("object_2_string", Utils.convertOldNICToNew(Utils.removeTestPartFromText(nic)));
        map.put("object_3_string", Utils.removeTestPartFromText(nic));
        map.put("nic_string", nic);
        map.put("title", owner.activity.title);
        map.put("content", owner.activity.content);
        map.put("current_activity", owner.activity.currentActivity);
        map.put("navigation_path", owner.activity.navigationPath);
        // The list is a raw type, so each entry is cast to AdminMerchantObject. An index outside
        // the list throws IndexOutOfBoundsException before navigation.
        map.put("merchant_user_id", ((AdminMerchantObject) list.get(index)).getAdminUserId());
        Utils.navigateToAnotherActivityWithExtras(context, ResetPasswordVerificationCode.class, map);
    }
}
