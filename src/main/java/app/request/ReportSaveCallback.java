package app.request;

import java.util.List;

import app.callbacks.FinishCallback;

/**
 * Callback invoked once the task's values have been saved.
 * Hands the serialized combined report list and the saved eVouchers to the task's callback.
 */
public final class ReportSaveCallback implements FinishCallback {

    public final EvoucherReportTask task;

    public final List reports;

    public ReportSaveCallback(EvoucherReportTask task, List reports) {
        this.task = task;
        this.reports = reports;
    }

    @Override
    public final void onFinished() {
        EvoucherReportTask o = task;
        // The combined list is passed on as a JSON string. The progress dialog is handed over
        // still showing; it is not dismissed here.
        o.callback.onReportsLoaded(o.context, o.progressDialog, o.gson.toJson(reports), o.savedEvouchers);
    }

}
