/*
 * Lists default payment methods. Each row shows either a text label or the method's icon, plus a
 * checkbox image that reflects whether the method is selected. Taps on a row's container go to a
 * PaymentMethodClickListener created with the bound position. The listener field is static, so
 * every instance of this class shares it.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixnozo.smartpay.Entities.DefaultPaymentMethod;
import ixnozo.smartpay.R;

public class PaymentMethodAdapter extends RecyclerView.Adapter {
    public List<DefaultPaymentMethod> paymentMethods;
    public static PaymentMethodListener listener;

    /**
     * The context argument is not kept; inflation uses the parent's context.
     */
    public PaymentMethodAdapter(List<DefaultPaymentMethod> paymentMethods, Context context) {
        this.paymentMethods = paymentMethods;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_paymentmethod_list_item_layout, parent, false);
        return new PaymentMethodAdapter.PaymentMethodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        PaymentMethodAdapter.PaymentMethodViewHolder paymentHolder = (PaymentMethodAdapter.PaymentMethodViewHolder) holder;
        DefaultPaymentMethod paymentMethod = paymentMethods.get(position);

        // The entry named exactly "none" shows the label in place of an icon. Any other name shows
        // the drawable from getImg, which must then be a valid resource id.
        if(paymentMethod.getName().equals("none")){
            paymentHolder.labelView.setVisibility(View.VISIBLE);
            paymentHolder.iconView.setVisibility(View.GONE);
        }else{
            paymentHolder.labelView.setVisibility(View.GONE);
            paymentHolder.iconView.setVisibility(View.VISIBLE);
            paymentHolder.iconView.setImageResource(paymentMethod.getImg());
        }

        // Both branches set an image, so a recycled holder never keeps the previous row's check
        // state.
        if(paymentMethod.isSelected()){
            paymentHolder.checkBox.setImageResource(R.drawable.select_check_box_icon);
        }else{
            paymentHolder.checkBox.setImageResource(R.drawable.check_box_icon);
        }

        // Replaced on every bind so the captured position matches the row now shown.
        paymentHolder.container.setOnClickListener(new PaymentMethodClickListener(position));
    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    public static class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;
        public ImageView iconView;
        public ConstraintLayout container;
        public ImageView checkBox;

        public PaymentMethodViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tvLabel);
            iconView = itemView.findViewById(R.id.iconImage);
            checkBox = itemView.findViewById(R.id.selectBox);
            container = itemView.findViewById(R.id.mainLayout);
        }

    }


    public interface PaymentMethodListener {

    }
}
