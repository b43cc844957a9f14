/*
 * Parses the issued eVoucher array and groups sold items that share the same issue time into the
 * task's evouchers list. Every valid item, sold or not, also goes to savedEvouchers. Success and
 * failure both end with exactly one call to onLoadComplete, so a failed request does not hold back
 * the task's merge.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Entities.SavedEvoucherReport;

import app.callbacks.ResponseCallback;

/**
 * Handles callbacks for issued eVoucher reports fetched from the server.
 */

public class IssuedEvoucherCallback implements ResponseCallback {

    public final EvoucherReportTask task;

    /**
     * Creates the callback.
     *
     * @param task Parent task instance.
     */

    public IssuedEvoucherCallback(EvoucherReportTask task) {
        this.task = task;
    }

    @Override
    public void onError(Context context, String msg) {
        Log.d("SmartPay", msg);
        // Nothing is added on error; the call only counts this request as finished.
        EvoucherReportTask.onLoadComplete(task);
    }

    @Override
    public void onSuccess(Context context, boolean isServer, String message, String data) {
        try {
            // A JSON error stops the loop, but items already grouped stay, and completion is still
            // signalled after the catch.
            JSONArray json = new JSONArray(data);
            for(int i = 0; i < json.length(); i++) {
                SavedEvoucherReport report = task.gson.fromJson(json.getString(i), SavedEvoucherReport.class);
                // Items missing a reference, sold flag, type, amount or issue time are skipped and
                // land in neither list.
                if (report.getReference() != null && report.getSold() != null
                        && report.getType() != null && report.getAmount() != null && report.getIssueDateTime() != null) {
                    // Stays null for unsold items and for sold items whose issue time matches no
                    // group; sold ones in the second case then start a new group.
                    Integer evoucherIndex = null;
                    if (report.getSold()) {
                        List<SavedEvoucherReport> evouchers = task.evouchers;
                        if (task.evouchers.size() != 0) {
                            for (int j = 0; j < evouchers.size(); j++) {
                                // Grouping uses an exact string match on the issue time, and the
                                // first matching group wins.
                                if (evouchers.get(j).getIssueDateTime().equals(report.getIssueDateTime())) {
                                    evoucherIndex = j;
                                    break;
                                }
                            }
                        } else {
                            evoucherIndex = null;
                        }
                    }
                    task.savedEvouchers.add(report);
                    SavedEvoucherReport evoucher = new SavedEvoucherReport();
                    if (evoucherIndex != null) {
                        // This is the group's own amount, taken from the first sold item seen at
                        // that issue time.
                        int amount = task.evouchers.get(evoucherIndex).getAmount();
                        if (report.getSold()) {
                            // The stored group is changed in place and set writes it back to the
                            // same slot; for example, sold 100 then 50 at one issue time gives a
                            // total of 150 and type Multiple.
                            evoucher = task.evouchers.get(evoucherIndex);
                            if (amount != report.getAmount())
                                evoucher.seteValueType("Multiple");
                            int total = evoucher.getTotal() + report.getAmount();
                            evoucher.setTotal(total);
                            task.evouchers.set(evoucherIndex, evoucher);
                        }
                    } else {
                        // A new group starts with its total equal to the item's amount and type
                        // Single.
                        evoucher = new SavedEvoucherReport(report.getAmount(), report.getType(), 1, report.getAmount()
                                , report.getPurchaseDateTime(), report.getIssueDateTime(), report.getIssueDateTime(), report.getReference()
                                , report.getMcashTransactionId(), report.getSerial(), report.getMerchantUserId(), report.getMode(), "Single");
                        // Only sold items are added as groups, so unsold ones appear only in
                        // savedEvouchers.
                        if (report.getSold()) {
                            task.evouchers.add(evoucher);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EvoucherReportTask.onLoadComplete(task);
    }

}
