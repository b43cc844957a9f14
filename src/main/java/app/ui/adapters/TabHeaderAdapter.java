/*
 * Renders tab headers as equal-width text tabs across the screen. Each tab is styled by its
 * selected and masked flags and gets a TabHeaderClickListener carrying its header and position.
 * The width of each tab is the display width divided by spanCount.
 */
package app.ui.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixnozo.smartpay.Entities.TabHeader;
import ixnozo.smartpay.R;

public class TabHeaderAdapter extends RecyclerView.Adapter<TabHeaderAdapter.TabHeaderViewHolder> {
    public Context context;
    public List<TabHeader> tabHeaders;
    /**
     * Divisor for tab width, so it must be non-zero or binding throws ArithmeticException.
     */
    public int spanCount;

    public TabHeaderAdapter(List<TabHeader> tabHeaders, Context context, int spanCount) {
        this.tabHeaders = tabHeaders;
        this.context = context;
        this.spanCount = spanCount;
    }

    @Override
    public TabHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_header_list_item_layout, parent, false);
        return new TabHeaderViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(TabHeaderViewHolder holder, int position) {
        TabHeaderViewHolder viewHolder = (TabHeaderViewHolder) holder;

        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        final TabHeader header = tabHeaders.get(position);

        if (header.getName() != null) {
            viewHolder.nameText.setText(header.getName());
        }
        // Selection wins over masking: a selected tab gets the selected background whether masked
        // or not, and the masked background appears only on unselected tabs.
        if (header.isSelected()) {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.nameText.setBackground(context.getResources().getDrawable(R.drawable
                                                                                         .header_select_item_bg));
        } else {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.tab_deactivated_color));
            if (header.isMasked()) {
                viewHolder.nameText.setBackground(context.getResources().getDrawable(R.drawable
                                                                                             .heder_item_bg_with_masked));
            } else {
                viewHolder.nameText.setBackground(context.getResources().getDrawable(R.drawable
                                                                                             .heder_item_bg));
            }
        }

        // A new listener is set on every bind, so a recycled view always reports its current
        // header and position.
        viewHolder.nameText.setOnClickListener(new TabHeaderClickListener(header, position));

        // Each tab takes an equal share of the screen width
        ViewGroup.LayoutParams textParams = viewHolder.nameText.getLayoutParams();
        // Integer division drops the remainder, for example 1080 px over 4 tabs gives 270 each,
        // and 1080 over 7 gives 154 with 2 px left unused.
        textParams.width = displaymetrics.widthPixels / spanCount;
        viewHolder.nameText.setLayoutParams(textParams);
    }

    @Override
    public int getItemCount() {
        return tabHeaders.size();
    }

    public static class TabHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public TabHeaderViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvHeaderName);
            view.findViewById(R.id.mask);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    public static OnItemClickListener listener;
}
