/*
 * Shows a list of eVoucher items, each row holding the item's name and a nested vertical list of
 * its values. onBindViewHolder hands each item's values to a fresh EVoucherValueAdapter and
 * attaches it to the row's inner RecyclerView. The outer adapter owns the item list, and each
 * inner adapter owns one item's values.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixnozo.smartpay.Entities.EVoucherItem;
import ixnozo.smartpay.R;

public class EVoucherAdapter extends RecyclerView.Adapter {

    public List<EVoucherItem> items;
    /**
     * Used only to build the nested adapter and its layout manager; inflation uses the parent's
     * context instead.
     */
    public Context context;

    public EVoucherAdapter(List<EVoucherItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evoucher_list_item_layout, parent, false);
        return new EVoucherAdapter.EVoucherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        EVoucherAdapter.EVoucherViewHolder planHolder = (EVoucherAdapter.EVoucherViewHolder) holder;
        EVoucherItem payment = items.get(position);

        // A new inner adapter and layout manager are made on every bind, so a recycled holder
        // never shows the previous item's values.
        planHolder.valuesAdapter = new EVoucherValueAdapter(payment.getValues(), context);
        planHolder.recycler.setAdapter(planHolder.valuesAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        planHolder.recycler.setLayoutManager(manager);
        planHolder.nameView.setText(payment.getName());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so it holds no link to the outer adapter; the inner adapter is stored on it only so
     * the row keeps a reference to what it shows.
     */
    public static class EVoucherViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public EVoucherValueAdapter valuesAdapter;
        public RecyclerView recycler;

        public EVoucherViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            recycler = itemView.findViewById(R.id.recycleView);

        }

    }
}
