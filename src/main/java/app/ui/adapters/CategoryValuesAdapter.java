/*
 * Adapter for a two-level list. Each row binds one GeneralBiller category: its name goes into
 * tvName, and the nested RecyclerView is filled by a TransactionMiniAdapter built from that
 * category's getBillers() list. The context, categoryName and billerType given to the constructor
 * are passed unchanged to every inner adapter, so all nested lists share them. Rows are inflated
 * from category_values_list_item_layout, and the row count is the size of the billers list.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.helpers.UiHelpers;
import ixnozo.smartpay.Entities.GeneralBiller;
import ixnozo.smartpay.R;

public class CategoryValuesAdapter extends RecyclerView.Adapter<CategoryValuesAdapter.CategoryViewHolder> {

    /**
     * Held by reference and indexed by position on every bind, so changes to it show only after
     * the adapter is notified.
     */
    public List<GeneralBiller> billers;
    public Context context;
    public String billerType;
    public String categoryName;

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = UiHelpers.inflateView(parent,
                R.layout.category_values_list_item_layout, parent, false);
        return new CategoryViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        GeneralBiller item = this.billers.get(position);
        holder.nameText.setText(item.getName());
        // A fresh LinearLayoutManager and inner adapter are made on every bind. A LayoutManager
        // may be attached to only one RecyclerView, and a recycled row must drop the previous
        // category's billers.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        TransactionMiniAdapter innerAdapter = new TransactionMiniAdapter(
                item.getBillers(), this.categoryName, this.context, this.billerType);
        holder.itemsList.setAdapter(innerAdapter);
        holder.itemsList.setLayoutManager(layoutManager);
    }

    @Override
    public int getItemCount() {
        int count = this.billers.size();
        return count;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public RecyclerView itemsList;

        public CategoryViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.tvName);
            this.itemsList = (RecyclerView) view.findViewById(R.id.recycleView);
        }
    }

    /**
     * Parameter order is (billers, context, categoryName, billerType), while the
     * TransactionMiniAdapter constructor takes categoryName before context.
     */
    public CategoryValuesAdapter(List<GeneralBiller> billers, Context context, String categoryName, String billerType) {
        this.billers = billers;
        this.context = context;
        this.billerType = billerType;
        this.categoryName = categoryName;
    }
}
