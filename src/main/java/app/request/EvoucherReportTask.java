/*
 * Fetches a merchant's transactions and issued eVouchers for a date range and merges them into one
 * report list. The constructor formats both dates with the normal date pattern and shows a
 * non-cancelable dialog. doInBackground then starts the two requests. Their callbacks fill reports
 * and evouchers, and each calls onLoadComplete once. The second of those calls builds the combined
 * list and saves params to shared preferences. Through ReportSaveCallback it then hands the
 * serialized list, the ungrouped saved eVouchers and the still open dialog to the ReportCallbacks.
 */
package app.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.MerchantApiClient;
import app.callbacks.ReportCallbacks;

import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Entities.SavedEvoucherReport;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Asynchronous task to fetch transaction and issued eVoucher reports within a specified date range
 * for a merchant. Combines both into a unified list.
 *
 * Responsibilities:
 *  - Loads transaction reports from the server.
 *  - Loads issued eVouchers and groups them by issue time.
 *  - Manages UI feedback (progress dialog).
 *  - Notifies a callback once all operations complete.
 */
public class EvoucherReportTask extends AsyncTask {
    /**
     * Shown in the constructor and not dismissed in this class; it is passed on to the callback
     * together with the results.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Both dates hold text in the normal date pattern and are used as is in the issued eVoucher
     * URL.
     */
    public String startDate;

    public String endDate;

    public String merchantId;

    public Context context;

    public ReportCallbacks callback;

    public HashMap<String, String> params = new HashMap<>();

    /**
     * Counts finished requests across callbacks; incrementAndGet gives each finish a distinct
     * number, so only one caller ever sees 2.
     */
    public AtomicInteger completedCount = new AtomicInteger(0);
    /**
     * Last value read from completedCount, compared against 2 in onLoadComplete.
     */
    public Integer completedCode = 0;
    public Gson gson = new Gson();
    /**
     * Transactions parsed by ReportListCallback, copied first into the combined list.
     */
    public List<Report> reports = new ArrayList<>();
    /**
     * Sold eVouchers grouped by issue time, one entry per group, filled by IssuedEvoucherCallback.
     */
    public List<SavedEvoucherReport> evouchers = new ArrayList<>();
    /**
     * Every valid issued eVoucher, sold or not and ungrouped, passed unchanged to the report
     * callback.
     */
    public List<SavedEvoucherReport> savedEvouchers = new ArrayList<>();

    /**
     * Initializes a new instance of the task with required context and data.
     * Displays a progress dialog once the task is configured.
     */
    public EvoucherReportTask(Context context, DateTime startDate, DateTime endDate, String merchantId,
                              ReportCallbacks callback) {
        this.context = context;
        this.callback = callback;
        this.startDate = startDate.toString(this.context.getResources()
                .getString(R.string.normal_date_pattern));
        this.endDate = endDate.toString(this.context.getResources()
                .getString(R.string.normal_date_pattern));
        this.merchantId = merchantId;
        // The dialog is created and shown here, so the task has to be constructed on a thread that
        // can show dialogs, normally the main thread.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.context.getResources().getString(R.string.waiting));
        progressDialog.show();
    }

    @Override
    public Object doInBackground(Object[] arg0) {
        // Both requests start back to back without waiting, so either may finish first; results
        // come back through the callbacks, not through onPostExecute.
        MerchantApiClient.loadConfig(context).getTransactions(context, startDate, endDate, new ReportListCallback(this));
        // The merchant id and the two formatted dates become path segments of the issued eVoucher
        // URL.
        MerchantApiClient.loadConfig(context).get(context, new IssuedEvoucherCallback(this)
                , MerchantApiClient.smartPayUrl + "get-issued-evouchers/" + merchantId + "/" + startDate + "/" + endDate);
        return null;
    }

    /**
     * Called after each of the two requests; once both are done, the transactions and the
     * grouped eVouchers are merged into one report list.
     */
    public static void onLoadComplete(EvoucherReportTask task) {
        task.completedCode = task.completedCount.incrementAndGet();
        // Errors count as completions too, so the merge still runs when one or both lists are
        // empty.
        if(task.completedCode == 2) {
            List<Report> combinedReport = new ArrayList<>();
            for (Report r : task.reports) {
                combinedReport.add(r);
            }
            for (SavedEvoucherReport s : task.evouchers) {

                // issueDate actually holds the purchase time; if it equals the issue time, the
                // online label and category are used, otherwise the saved ones.
                String issueDate = s.getPurchaseDateTime();
                // A group with count 1 becomes an evoucher entry and any other count an evouchers
                // entry; for example, count 1 with purchase and issue both at 10:00 gives the
                // online single entry.
                if (s.getCount() == 1) {
                    if (issueDate.equals(s.getIssueDateTime())) {
                        // The integer amount and total become doubles through their decimal text;
                        // the issue time fills the first two date slots and the purchase time the
                        // third.
                        combinedReport.add(new Report("evoucher", s.getIssueDateTime(),
                                s.getIssueDateTime(),
                                s.getPurchaseDateTime(),
                                Double.parseDouble(String.valueOf(s.getAmount())),
                                "Mobitel Online eVoucher",
                                Double.parseDouble(String.valueOf(s.getTotal())), "1000",
                                s.getMcashTransactionId(), s.getReference(), "mcash",
                                s.getMerchantUserId(), s.getMode(), s.geteValueType(),"telco.mobitel.online_evoucher"));
                    } else {
                        combinedReport.add(new Report("evoucher", s.getIssueDateTime(),
                                s.getIssueDateTime(),
                                s.getPurchaseDateTime(),
                                Double.parseDouble(String.valueOf(s.getAmount())),
                                "Mobitel Saved eVoucher",
                                Double.parseDouble(String.valueOf(s.getTotal())), "1000",
                                s.getMcashTransactionId(), s.getReference(), "mcash",
                                s.getMerchantUserId(), s.getMode(), s.geteValueType(),"telco.mobitel.saved_evoucher"));
                    }
                } else {
                    if (issueDate.equals(s.getIssueDateTime())) {
                        combinedReport.add(new Report("evouchers", s.getIssueDateTime(),
                                s.getIssueDateTime(),
                                s.getPurchaseDateTime(),
                                Double.parseDouble(String.valueOf(s.getAmount())),
                                "Mobitel Online eVouchers",
                                Double.parseDouble(String.valueOf(s.getTotal())), "1000",
                                s.getMcashTransactionId(), s.getReference(), "mcash",
                                s.getMerchantUserId(), s.getMode(), s.geteValueType(),"telco.mobitel.online_evoucher"));
                    } else {
                        combinedReport.add(new Report("evouchers", s.getIssueDateTime(),
                                s.getIssueDateTime(),
                                s.getPurchaseDateTime(),
                                Double.parseDouble(String.valueOf(s.getAmount())),
                                "Mobitel Saved eVouchers",
                                Double.parseDouble(String.valueOf(s.getTotal())), "1000",
                                s.getMcashTransactionId(), s.getReference(), "mcash",
                                s.getMerchantUserId(), s.getMode(), s.geteValueType(),"telco.mobitel.saved_evoucher"));
                    }
                }
            }
            // Saving finishes before the results are delivered; ReportSaveCallback serializes
            // combinedReport to JSON only after the save completes.
            Utils.saveMultipleObjectsInSharedPref(task.context, task.params, new ReportSaveCallback(task, combinedReport));
        }
    }

}
