/*
 * Handles a long press on a report row by requiring the holder's adapter to be non-null, then
 * returns false so the press is not consumed and normal handling continues.
 */
package app.ui.adapters;

import android.view.View;

import java.util.Objects;

// Custom long click listener
public final class BillerLongClickListener implements View.OnLongClickListener {
    public final CommissionReportAdapter.ReportViewHolder holder;

    public BillerLongClickListener(CommissionReportAdapter.ReportViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        Objects.requireNonNull(holder.adapter);
        return false;
    }
}
