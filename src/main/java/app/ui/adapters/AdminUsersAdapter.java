package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.helpers.UiHelpers;
import ixnozo.smartpay.Entities.AdminMerchantObject;
import ixnozo.smartpay.Entities.Merchant;
import ixnozo.smartpay.R;

/**
 * This class is an adapter for admin users and represents an admin user
 */

public class AdminUsersAdapter extends RecyclerView.Adapter<AdminUsersAdapter.AdminUserViewHolder> {

    /**
     * Held as given. Changes to the list show only after a notify call on the adapter.
     */
    public List<AdminMerchantObject> merchants;
    public AdminUserItemClickListener listener;
    public Context context;

    /**
     *  AdminUserViewHolder describes an item view and its metadata about its place within the RecyclerView
     * */

    public class AdminUserViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout layout;
        public TextView nameView;
        public TextView addressView;
        public TextView hintView;
        // Outer adapter, read by the click listener
        final AdminUsersAdapter adapter = AdminUsersAdapter.this;

        public AdminUserViewHolder(View view) {
            super(view);

            layout = view.findViewById(R.id.mainLayout);
            nameView = view.findViewById(R.id.tvName);
            addressView = view.findViewById(R.id.tvAddress);
            hintView = view.findViewById(R.id.text_dummy_hint);

            // One listener per holder, set at creation rather than on each bind. It therefore
            // reads the position and list when clicked.
            layout.setOnClickListener(new AdminUserClickListener(this));
        }
    }

    /**
     * Interface for handling item click listener
     */


    public interface AdminUserItemClickListener {
    }


    /**
     *Constructor method
     */


    public AdminUsersAdapter(List<AdminMerchantObject> adminUsers, Context context,AdminUserItemClickListener listener) {
        this.merchants = adminUsers;
        this. context = context;
        this.listener = listener;
    }

    /**
     * Always override the onCreateViewHolder which is responsible for creating each view
     */

    @Override
    public AdminUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelpers.inflateView(parent, R.layout.admin_users_list_item_layout, parent, false);
        return new AdminUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdminUserViewHolder holder, int position) {
        AdminMerchantObject data = merchants.get(position);

        Merchant merchant = data.getMerchant();

        // The address reads "city , district", e.g. city Galle and district Southern give "Galle ,
        // Southern".
        holder.nameView.setText(merchant.getName());
        holder.addressView.setText(
                merchant.getCity() + " , " + merchant.getDistrict()
        );

        // Colours are set on every bind so a recycled row never keeps other styling.
        holder.hintView.setTextColor(context.getResources().getColor(R.color.black));
        holder.hintView.setBackgroundColor(context.getResources().getColor(R.color.white));
        // The hint view shows the admin user id.
        holder.hintView.setText(data.getAdminUserId());
    }

    /**
     * This method returns the size of your dataset (invoked by the layout manager)
     */

    @Override
    public int getItemCount() {
        return merchants.size();
    }
}
