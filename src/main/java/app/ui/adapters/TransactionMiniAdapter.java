/*
 * Lists billers with their limits, charges or commission for one payment mode. The section and
 * mode strings given at construction pick what is shown. The "Transaction Limits" section shows
 * the min/max layout, and every other section shows a single value. "Charges" shows the
 * convenience fee, and any other section shows the merchant commission. Only the two recognised
 * mode strings fill in values; any other mode leaves the value views as they were.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class TransactionMiniAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Biller> billers;
    /**
     * Compared as exact, case-sensitive literals at each bind; a null sectionType throws, and a
     * null paymentMode throws in every section.
     */
    public String paymentMode, sectionType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TransactionMiniViewHolder viewHolder = (TransactionMiniViewHolder) holder;
        Biller biller = billers.get(position);

        viewHolder.nameText.setText(biller.getName());

        if (sectionType.equals("Transaction Limits")) {
            viewHolder.limitsLayout.setVisibility(View.VISIBLE);
            viewHolder.chargesLayout.setVisibility(View.GONE);

            // The details object for the chosen mode must be non-null on every biller, or binding
            // throws.
            if (paymentMode.equals("mCash")) {
                viewHolder.maxValueText.setText(Utils.getAmountWithCurrencyFormat(biller.getMcashDetails().getMaximumLimit()));
                viewHolder.minValueText.setText(Utils.getAmountWithCurrencyFormat(biller.getMcashDetails().getMinimumLimit()));
            } else if (paymentMode.equals("Smart Cash")) {
                viewHolder.maxValueText.setText(Utils.getAmountWithCurrencyFormat(biller.getSampathDetails().getMaximumLimit()));
                viewHolder.minValueText.setText(Utils.getAmountWithCurrencyFormat(biller.getSampathDetails().getMinimumLimit()));
            }
        } else {
            viewHolder.limitsLayout.setVisibility(View.GONE);
            viewHolder.chargesLayout.setVisibility(View.VISIBLE);

            if (sectionType.equals("Charges")) {
                if (paymentMode.equals("mCash")) {
                    viewHolder.valueText.setText(Utils.getAmountWithCurrencyFormat(biller.getMcashDetails().getConvenienceFee()));
                } else if (paymentMode.equals("Smart Cash")) {
                    viewHolder.valueText.setText(Utils.getAmountWithCurrencyFormat(biller.getSampathDetails().getConvenienceFee()));
                }
            } else {
                if (paymentMode.equals("mCash")) {
                    // A commission type of "percentage" is shown as the raw commission followed by
                    // "%", for example a commission of 2.5 shows "2.5%"; any other type is
                    // formatted as currency.
                    if (biller.getMcashDetails().getCommissionType()
                            .equals("percentage")) {
                        viewHolder.valueText.setText(biller
                                                             .getMcashDetails()
                                                             .getMerchantCommission() + "%");
                    } else {
                        viewHolder.valueText.setText(Utils
                                                             .getAmountWithCurrencyFormat(biller
                                                                                                  .getMcashDetails()
                                                                                                  .getMerchantCommission()));
                    }
                }
                else if (paymentMode.equals("Smart Cash")) {
                    // The second mode always formats its commission as currency, with no
                    // percentage check.
                    viewHolder.valueText.setText(Utils.getAmountWithCurrencyFormat(biller.getSampathDetails().getMerchantCommission()));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_mini_category_list_item_layout, parent, false);
        return new TransactionMiniViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return billers.size();
    }

    /**
     * sectionHeaderName is stored as sectionType.
     */
    public TransactionMiniAdapter(List<Biller> billers, String paymentMode, Context context, String sectionHeaderName) {
        this.billers = billers;
        this.sectionType = sectionHeaderName;
        this.paymentMode = paymentMode;
    }

    public static class TransactionMiniViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, minValueText, maxValueText, valueText;
        public ConstraintLayout limitsLayout, chargesLayout;

        public TransactionMiniViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvName);

            limitsLayout = view.findViewById(R.id.transactionLimitsLayout);
            chargesLayout = view.findViewById(R.id.chargesLayout);

            minValueText = view.findViewById(R.id.tvMinValue);
            maxValueText = view.findViewById(R.id.tvMaxValue);
            valueText = view.findViewById(R.id.tvValue);
        }
    }
}
