package app.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.MerchantApiClient;
import app.callbacks.ReportListener;
import app.report.callbacks.SubscriptionLoadTask;

import ixnozo.smartpay.Activities.SideDrawer.Reports.SubscriptionReportActivity;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.R;

/**
 * Asynchronous task to fetch transaction reports within a specified
 * date range together with a merchant user.
 *
 * Responsibilities:
 *  - Loads transaction reports from the server.
 *  - Loads merchant user details.
 *  - Manages user interface feedback displayed during the operation, such as a progress dialog.
 *  - Hands the results to the main thread once both requests complete.
 */
public class ReportLoadTask extends AsyncTask {

    public ProgressDialog progressDialog = null;

    public String startDate;

    public String endDate;

    public String merchantId;

    public Context context;

    public ReportListener callback;

    private HashMap<String, String> params = new HashMap<>();

    /**
     * Counts the finished requests. The two response callbacks each add one, so each request must
     * report exactly once or the dialog is never dismissed.
     */
    public AtomicInteger completedCount = new AtomicInteger(0);
    public Integer completedCode = 0;
    public Gson gson = new Gson();
    public List<Report> reports = new ArrayList<>();
    public MerchantUser merchantUser = null;

    /**
     * Initializes a new instance of the task with required context and data.
     * Displays a progress dialog once the task is configured.
     */
    public ReportLoadTask(Context context, DateTime startDate, DateTime endDate, String merchantId,
                          ReportListener callback) {
        this.context = context;
        this.callback = callback;
        // Both dates are sent as text formatted with the same resource pattern.
        this.startDate = startDate.toString(this.context.getResources()
                .getString(R.string.normal_date_pattern));
        this.endDate = endDate.toString(this.context.getResources()
                .getString(R.string.normal_date_pattern));
        this.merchantId = merchantId;
        // The dialog is created and shown in the constructor, so the task has to be constructed on
        // the main thread.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.context.getResources().getString(R.string.waiting));
        progressDialog.show();
    }

    @Override
    public Object doInBackground(Object[] arg0) {
        // Completion is signalled by the callbacks through onLoadComplete, not by this method
        // returning.
        MerchantApiClient.loadConfig(context).getTransactions(context, startDate, endDate, new ReportCallback(this));
        MerchantApiClient.loadConfig(context).getMerchantUserById(context, merchantId, new MerchantUserCallback(this));

        return null;
    }

    /**
     * Called after each of the two requests; once both are done, the dialog is dismissed
     * and the results are posted to the main thread.
     */
    public static void onLoadComplete(ReportLoadTask task) {
        task.completedCode = task.completedCount.incrementAndGet();
        // Only the second completion proceeds, whichever request ends last. Any other count does
        // nothing.
        if(task.completedCode == 2) {
            task.progressDialog.dismiss();
            // The callback must actually be the activity, or this cast
            // throws ClassCastException.
            SubscriptionReportActivity listener =
                    (SubscriptionReportActivity) task.callback;
            // The results are handed to the main looper, since this runs on whichever thread
            // delivered the last response.
            new Handler(Looper.getMainLooper()).post(
                    new SubscriptionLoadTask(listener, task.merchantUser, task.context, task.reports));
        }
    }

}
