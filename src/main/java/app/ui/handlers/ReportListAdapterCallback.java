/*
 * Bundles a raw list of reports with the serial list adapter, exposing both as public final fields
 * to whatever takes it as a SerialListAdapter selection listener.
 */
package app.ui.handlers;

import java.util.List;

import app.ui.adapters.SerialListAdapter;

public final class ReportListAdapterCallback implements SerialListAdapter.SerialSelectionListener {
    public final List reports;
    public final SerialListAdapter presenter;

    public ReportListAdapterCallback(List reports, SerialListAdapter presenter) {
        this.reports = reports;
        this.presenter = presenter;
    }
}
