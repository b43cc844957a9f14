/*
 * Shows GeneralObject entries as grid cells with an icon and a name, and forwards taps to the
 * supplied listener. Each holder registers itself as its row's click handler. A tap sets the
 * adapter-wide clickLocked flag and posts ClearFlagRunnable, so taps that arrive while the flag is
 * set are dropped.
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

import app.callbacks.ItemClickListener;
import ixnozo.smartpay.Entities.GeneralObject;
import ixnozo.smartpay.R;

/**
 * Category adapter (grid version).
 */
public class GeneralMenuAdapter extends RecyclerView.Adapter {
    public List<GeneralObject> items;
    public ItemClickListener listener;
    /**
     * Shared by every row: a tap on one cell blocks taps on all cells until the flag is cleared.
     * It starts as false.
     */
    public boolean clickLocked;


    public GeneralMenuAdapter(List<GeneralObject> items, Context context, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_item_layout, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        GeneralObject item = items.get(position);

        // Logic to handle icons
        if (item.getImageRes() != null) {
            // When getImageRes is null, these views keep the visibility and image the recycled
            // holder last had; only the name is rebound.
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.dynamicIcon.setVisibility(View.GONE);
            viewHolder.iconView.setImageResource(item.getImageRes());
        }

        viewHolder.nameView.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A non-static inner class, so onClick can read the adapter's clickLocked flag and listener.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public ImageView dynamicIcon;
        public TextView nameView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iconImage);
            dynamicIcon = itemView.findViewById(R.id.dynamicIconImage);
            nameView = itemView.findViewById(R.id.tvName);
            ConstraintLayout container = itemView.findViewById(R.id.mainLayout);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Ignore repeated clicks until the flag is cleared 500 ms later
            if (clickLocked) return;
            clickLocked = true;
            // The flag is set before the listener runs, so taps during the listener's work are
            // also ignored. The position passed on may be -1 while the row's position is pending.
            view.postDelayed(new ClearFlagRunnable(GeneralMenuAdapter.this), 500L);
            // Notify listener
            listener.onItemClick(view,getAdapterPosition());
        }
    }
}
