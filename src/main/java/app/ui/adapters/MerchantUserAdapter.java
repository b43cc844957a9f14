/*
 * Lists merchant users with NIC, full name, user ID and an active switch. Each bind sets the
 * switch from the user's status string and hides it for IDs that Utils classifies as Admin. It
 * also attaches a new UserStatusClickListener that sends the change and updates the list. The
 * context and jsonMapper fields are read by that listener to build and run its request. Tapping a
 * row's card goes to a ProfileClickListener built from the holder.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

import app.ui.helpers.UiHelpers;
import com.google.gson.Gson;

public class MerchantUserAdapter extends RecyclerView.Adapter<MerchantUserAdapter.MerchantUserViewHolder> {
    public Context context;
    public MerchantUserItemListener itemListener;

    /**
     * Shared with UserStatusClickListener, which serializes the status request with it.
     */
    public Gson jsonMapper = new Gson();

    public List<MerchantUser> merchantUsers;


    public MerchantUserAdapter(List<MerchantUser> merchantUsers, Context context, final MerchantUserItemListener itemListener) {

        this.merchantUsers = merchantUsers;
        this.context = context;
        this.itemListener = itemListener;
    }

    @Override
    public MerchantUserAdapter.MerchantUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = UiHelpers.inflateView(parent, R.layout.users_list_item_layout, parent, false);
        MerchantUserAdapter.MerchantUserViewHolder holder = new MerchantUserAdapter.MerchantUserViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MerchantUserAdapter.MerchantUserViewHolder holder, final int position) {

        final MerchantUser user = merchantUsers.get(position);
        holder.nicText.setText(user.getNic());
        // Java string concatenation turns a null first or last name into the text "null".
        holder.nameText.setText(user.getFirstName() + " " + user.getLastName());
        // The colours are reset on every bind so that a recycled row always shows the same style.
        holder.merchantIdText.setTextColor(context.getResources().getColor(R.color.black));
        holder.merchantIdText.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.merchantIdText.setText(user.getMerchantUserId());

        // The comparison is exact and case-sensitive. Any value other than "Active" leaves the
        // switch off, and a null status throws.
        if (user.getStatus().equals("Active")) {
            holder.activeSwitch.setChecked(true);
        } else {
            holder.activeSwitch.setChecked(false);
        }
        // admins cannot be deactivated
        if(Utils.getUserType(user.getMerchantUserId()).equals("Admin")) {
            // INVISIBLE keeps the switch's space, so admin rows line up with the others. The else
            // branch restores the switch on a recycled holder.
            holder.activeSwitch.setVisibility(View.INVISIBLE);
        } else {
            holder.activeSwitch.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind. It captures this position and holder, which
        // its success path uses to replace the list entry.
        holder.activeSwitch.setOnClickListener((new UserStatusClickListener(this, holder, user, position )));
        merchantUsers.size();

    }

    @Override
    public int getItemCount() {
        return merchantUsers.size();
    }

    public interface MerchantUserItemListener {
    }

    public class MerchantUserViewHolder extends RecyclerView.ViewHolder  {
        public final MerchantUserAdapter adapter = MerchantUserAdapter.this;
        public ConstraintLayout cardLayout;
        public TextView nicText, nameText, merchantIdText;
        public Switch activeSwitch;

        public MerchantUserViewHolder(final View itemView) {
            super(itemView);

            cardLayout = (ConstraintLayout) itemView.findViewById(R.id.mainLayout);
            nicText = (TextView) itemView.findViewById(R.id.tvNIC);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            activeSwitch = (Switch) itemView.findViewById(R.id.activeSwitch);
            merchantIdText = (TextView) itemView.findViewById(R.id.text_dummy_hint);
            cardLayout.setOnClickListener((View.OnClickListener) new ProfileClickListener(this));

        }
    }

}
