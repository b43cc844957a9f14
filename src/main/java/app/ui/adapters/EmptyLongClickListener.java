/*
 * Long-press handler for a report summary row: it throws NullPointerException if the holder's
 * adapter is null, and otherwise returns false so the press is not consumed.
 */
package app.ui.adapters;

import android.view.View;

import java.util.Objects;

public final class EmptyLongClickListener implements View.OnLongClickListener {
    public final ReportSummaryAdapter.ReportSummaryViewHolder owner;

    public EmptyLongClickListener(ReportSummaryAdapter.ReportSummaryViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        Objects.requireNonNull(owner.adapter);
        return false;
    }
}
