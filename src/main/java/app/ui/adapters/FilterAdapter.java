/*
 * Shows a plain list of filter strings, one text row each. Every row's container is wired to a
 * click wrapper built from this adapter, the holder and the bound position.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.callbacks.ItemClickListener;
import ixnozo.smartpay.R;

/**
 * Lists filter strings. Taps are passed on through app.ui.adapters.ItemClickListener.
 */
public class FilterAdapter extends RecyclerView.Adapter {
    public List<String> items;
    /**
     * This is the callback type from app.callbacks, distinct from the same-named click wrapper in
     * this package that is used at bind time.
     */
    public ItemClickListener listener;


    public FilterAdapter(List<String> items, Context context, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fitler_list_item_layout, parent, false);
        return new FilterAdapter.FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        FilterAdapter.FilterViewHolder viewHolder = (FilterAdapter.FilterViewHolder) holder;
        String item = items.get(position);

        viewHolder.nameView.setText(item);
        // The package is spelled out because the imported ItemClickListener names the
        // app.callbacks type. The wrapper is rebuilt on each bind so it carries the position the
        // holder is now showing.
        viewHolder.container.setOnClickListener(new app.ui.adapters.ItemClickListener(this, viewHolder, position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static, so each holder is tied to the adapter instance that created it.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ConstraintLayout container;

        public FilterViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            container = itemView.findViewById(R.id.mainLayout);
        }

    }
}
