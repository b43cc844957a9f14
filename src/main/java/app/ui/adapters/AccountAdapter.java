/*
 * Binds a list of account profiles to RecyclerView rows. onCreateViewHolder inflates the account
 * row layout and caches its views in an AccountViewHolder, and onBindViewHolder fills that holder
 * from the profile at the given position. The list and context are kept as the references passed
 * in, so changes to the list must be reported to the adapter before getItemCount and binding read
 * it again.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixnozo.smartpay.Entities.AccountProfile;
import ixnozo.smartpay.R;

public class AccountAdapter extends RecyclerView.Adapter {

    public List<AccountProfile> accounts;
    public Context context;

    public AccountAdapter(List<AccountProfile> accounts, Context context) {
        this.accounts = accounts;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_list_item_layout, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountViewHolder viewHolder = (AccountViewHolder) holder;
        AccountProfile item = accounts.get(position);

        viewHolder.tvNumber.setText(item.getAccountNumber());
        viewHolder.tvType.setText(item.getAccountType());
        viewHolder.tvStatus.setText(item.getStatus());

        // getDistributionIcon is called twice with the same value. A null result hides the icon
        // with INVISIBLE, which keeps its space in the row. Visibility is set on every bind, so a
        // recycled row does not keep the previous account's icon.
        if (getDistributionIcon(item.getDistribution()) != null) {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(getDistributionIcon(item.getDistribution()));
        } else {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        }

        viewHolder.textDummyHint.setTextColor(context.getResources().getColor(R.color.black));
        viewHolder.textDummyHint.setBackgroundColor(context.getResources().getColor(R.color.white));
        // The hint colours are reset on each bind, and the text is the distribution string
        // followed by " Account"; for example, a distribution of "X" shows "X Account".
        viewHolder.textDummyHint.setText(item.getDistribution() + " Account");

    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Matches by substring, checking the first literal before the second, so a string containing
     * both gets the first icon; any other string returns null. The argument must be non-null,
     * since contains is called on it directly.
     */
    public final Integer getDistributionIcon(String type) {

        if (type.contains("mCash")) {
            return R.drawable.filter_mcash;
        }
        if (type.contains("SmartCash")) {
            return R.drawable.filter_smart_cash;
        } else {
            return null;
        }
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNumber;
        public TextView tvType;
        public TextView tvStatus;
        public TextView textDummyHint;
        public ImageView icon;

        public AccountViewHolder(View view) {
            super(view);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            tvType = (TextView) view.findViewById(R.id.tvType);
            icon = (ImageView) view.findViewById(R.id.icon);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            textDummyHint = (TextView) view.findViewById(R.id.text_dummy_hint);
        }
    }
}
