package app.ui.adapters;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.settings.handlers.UserListListener;
import ixnozo.smartpay.Activities.SideDrawer.General.ProfileActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.UserListActivity;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Utils.Utils;

// Opens the profile screen of the clicked merchant user
public final class ProfileClickListener implements View.OnClickListener {
    public final MerchantUserAdapter.MerchantUserViewHolder holder;

    public ProfileClickListener(MerchantUserAdapter.MerchantUserViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The adapter and its list are read at click time, so the list that is current at the
        // moment of the click is used.
        MerchantUserAdapter adapter = holder.adapter;
        MerchantUserAdapter.MerchantUserItemListener listenerObj = adapter.itemListener;

        // RecyclerView reports -1 while the item's position is pending; such a tap is dropped.
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        List<MerchantUser> data = adapter.merchantUsers;

        // The adapter's listener must be a UserListListener whose activity is set. Otherwise the
        // click ends with an exception.
        UserListActivity outerActivity = ((UserListListener) listenerObj).activity;
        Objects.requireNonNull(outerActivity);

        MerchantUser user = data.get(position);

        // Pass the selected user as JSON to the profile screen
        HashMap<String, String> params = new HashMap<>();
        params.put("current_activity", "Profile");
        // The activity's own gson instance serialises the user.
        params.put("object_string", outerActivity.gson.toJson(user));

        Utils.navigateToAnotherActivityWithExtras(outerActivity, ProfileActivity.class, params);
    }
}
