/*
 * Lists one eVoucher's values, each shown with a running count and a fixed two-decimal suffix.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class EVoucherValueAdapter extends RecyclerView.Adapter {

    public List<String> values;
    /**
     * Holds the labels "1" to "n" for the n values, built once in the constructor from the size
     * values has at that moment; position i shows label i+1.
     */
    public List<String> numbers = new ArrayList<>();


    public EVoucherValueAdapter(List<String> items, Context context) {
        this.values = items;

        for (int i = 0; i < values.size(); i++) {
            numbers.add(String.valueOf(i + 1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evoucher_values_list_item_layout, parent, false);
        return new EVoucherValueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        EVoucherValueViewHolder planHolder = (EVoucherValueViewHolder) holder;
        String item = values.get(position);
        // The value is shown as given with ".00" appended, so "500" becomes "500.00"; no parsing
        // or rounding is done.
        planHolder.valueView.setText(item + ".00");
        planHolder.countView.setText(Utils.addZeroToFirstDigit(numbers.get(position)));

    }

    @Override
    public int getItemCount() {
        // The count comes from values, so a position lookup in numbers only succeeds while numbers
        // is at least as long as values.
        return values.size();
    }

    public static class EVoucherValueViewHolder extends RecyclerView.ViewHolder {
        public TextView countView;
        public TextView valueView;

        public EVoucherValueViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.tvCount);
            valueView = itemView.findViewById(R.id.tvValue);

        }

    }
}
