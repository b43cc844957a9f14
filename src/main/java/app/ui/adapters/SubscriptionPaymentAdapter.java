/*
 * Lists payment methods showing the plan type, the amount formatted as currency, the discount, and
 * a check box image reflecting each method's selected flag. On each bind, the check box gets a new
 * top-level PaymentMethodSelectListener built from the bound position. The image only changes
 * after the data changes and the adapter is notified, because the selected state is read only
 * during bind.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixnozo.smartpay.Entities.PaymentMethod;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

import app.ui.helpers.UiHelpers;

public class SubscriptionPaymentAdapter extends RecyclerView.Adapter<SubscriptionPaymentAdapter.PaymentMethodViewHolder> {

    public List<PaymentMethod> paymentMethods;

    /**
     * Static, so a single value is shared by every instance of this adapter.
     */
    public static PaymentMethodSelectListener selectionListener;

    public SubscriptionPaymentAdapter(List<PaymentMethod> paymentMethods, Context context) {
        this.paymentMethods = paymentMethods;
    }

    @Override
    public SubscriptionPaymentAdapter.PaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = UiHelpers.inflateView(parent, R.layout.paymentmethod_list_item_layout, parent, false);
        SubscriptionPaymentAdapter.PaymentMethodViewHolder holder = new SubscriptionPaymentAdapter.PaymentMethodViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(SubscriptionPaymentAdapter.PaymentMethodViewHolder holder, final int position) {

        final PaymentMethod paymentMethod = paymentMethods.get(position);

        holder.planText.setText(paymentMethod.getType());
        holder.amountText.setText(Utils.getAmountWithCurrencyFormat(paymentMethod.getAmount()));
        holder.discountText.setText(paymentMethod.getDiscount());

        // Both images are set explicitly, so a recycled holder never keeps the previous row's
        // state.
        if(paymentMethod.isSelected()) {
            holder.checkBox.setImageResource(R.drawable.select_check_box_icon);
        } else {
            holder.checkBox.setImageResource(R.drawable.check_box_icon);
        }

        // The fully qualified name is needed here. Inside this class, the simple name
        // PaymentMethodSelectListener resolves to the nested interface, not to the top-level
        // listener class. The position is fixed when the row is bound.
        holder.checkBox.setOnClickListener(new app.ui.adapters.PaymentMethodSelectListener(position));

    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    public static class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        public TextView planText, amountText, discountText;
        public ImageView checkBox;

        public PaymentMethodViewHolder(final View itemView) {
            super(itemView);

            planText = (TextView) itemView.findViewById(R.id.tvPaymentPlan);
            amountText = (TextView) itemView.findViewById(R.id.tvAmount);
            discountText = (TextView) itemView.findViewById(R.id.tvDiscount);
            checkBox = (ImageView) itemView.findViewById(R.id.selectBox);
        }
    }

    public interface PaymentMethodSelectListener {
    }

}
