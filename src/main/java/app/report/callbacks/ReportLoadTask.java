/*
 * Posted to the main looper by ReportLoadCallback, it parses a JSON array of reports and rebuilds
 * the activity's sales, subscription and summary lists. The six lists are replaced with empty
 * ones. Each element is then decoded into a Report, and kept ones are sorted into lists by
 * ReportActivity.sortReportIntoLists. Finally ReportActivity.onReportsLoaded receives the original
 * JSON, context, list and progress dialog.
 */
package app.report.callbacks;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.Entities.Report;

public final class ReportLoadTask implements Runnable {
    public final ReportLoadCallback owner;
    public final String reportsJson;
    public final Context context;
    public final List reports;
    public final ProgressDialog progress;

    public ReportLoadTask(ReportLoadCallback owner,
                          String reportsJson,
                          Context context,
                          List reports,
                          ProgressDialog progress) {
        this.owner = owner;
        this.reportsJson = reportsJson;
        this.context = context;
        this.reports = reports;
        this.progress = progress;
    }

    @Override
    public void run() {
        ReportLoadCallback owner = this.owner;
        String reportsJson = this.reportsJson;
        Context context = this.context;
        List reports = this.reports;
        ProgressDialog progress = this.progress;
        try {
            JSONArray array = new JSONArray(reportsJson);
            // The lists are reset before parsing, so if a JSONException is thrown part-way they
            // hold only the reports decoded before it.
            owner.activity.filteredSalesReports = new ArrayList<>();
            owner.activity.allSalesReports = new ArrayList<>();
            owner.activity.allSubscriptionReports = new ArrayList<>();
            owner.activity.appSubscriptionReports = new ArrayList<>();
            owner.activity.terminalSubscriptionReports = new ArrayList<>();
            owner.activity.summaryObjects = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getString(i) takes each element as text, and the activity's jsonHelper decodes
                // it into a Report.
                Report report = owner.activity.jsonHelper.fromJson(array.getString(i), Report.class);
                // A report is kept when the user type is exactly "Admin" or when its merchant user
                // id equals the logged-in merchant user's id. The Admin test comes first, so for
                // admins the report's merchant user id is never read.
                if (owner.activity.loggedInUserType.equals("Admin")
                        || report.getMerchantUserId().equals(owner.activity.merchantUser.getMerchantUserId())) {
                    ReportActivity.sortReportIntoLists(owner.activity, report);
                }
            }
            // This runs only when every element decoded. On a JSONException the trace is printed
            // and this call is skipped.
            ReportActivity.onReportsLoaded(owner.activity, context, reportsJson, reports, progress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
