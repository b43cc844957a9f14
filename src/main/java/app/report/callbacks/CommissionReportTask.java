/*
 * Parses a JSON array of commission reports and rebuilds the activity's three report lists from
 * it, then applies the activity's filters. Admin users keep every report. Other users keep only
 * reports whose merchant user id matches the logged-in merchant user. Each kept report is replaced
 * by a parent report found from its biller path, when one exists.
 */
package app.report.callbacks;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Activities.SideDrawer.Reports.CommissionsHistoryActivity;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Utils.Utils;

public final class CommissionReportTask implements Runnable {
    public final CommissionsHistoryResultListener owner;
    public final String reportsJson;
    public final Context context;
    public final List reports;
    public final ProgressDialog progress;

    public CommissionReportTask(CommissionsHistoryResultListener owner,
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
        CommissionsHistoryResultListener owner = this.owner;
        String reportsJson = this.reportsJson;
        ProgressDialog progress = this.progress;
        try {
            JSONArray array = new JSONArray(reportsJson);
            // New lists are assigned rather than the old ones being cleared, so any earlier
            // reference to the old lists keeps its old contents.
            owner.activity.filteredReports =
                    new ArrayList<>();
            owner.activity.allReports =
                    new ArrayList<>();
            owner.activity.commissionSummaries =
                    new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getString(i) takes each element as text, and the activity's jsonConverter then
                // decodes that text into a Report.
                Report report = owner.activity.jsonConverter.fromJson(array.getString(i), Report.class);
                // The report's own biller path is used when present; otherwise the database is
                // asked for an id by biller name.
                String billerPath = (report.getBillerPath() != null)
                        ? report.getBillerPath()
                        : owner.activity.database.getUniqueIdByBiller(report.getBillerName());
                // The "Admin" match is exact and case-sensitive. Any other user type falls to the
                // merchant user id check, which drops reports from other merchant users.
                if (owner.activity.userType.equals("Admin")) {
                    Report parent = Utils.getReportObjectFormCommissionHistory(owner.activity, report, billerPath);
                    // If no parent report is found, the report itself is added.
                    Report chosen = (parent != null) ? parent : report;
                    CommissionsHistoryActivity.addCommissionReport(owner.activity, chosen);
                } else if (report.getMerchantUserId().equals(owner.activity.merchantUser.getMerchantUserId())) {
                    Report parent = Utils.getReportObjectFormCommissionHistory(owner.activity, report, billerPath);
                    Report chosen = (parent != null) ? parent : report;
                    CommissionsHistoryActivity.addCommissionReport(owner.activity, chosen);
                }
            }
            // This is reached only after every element decoded. A JSONException skips it, logs the
            // trace, and leaves the lists holding only the reports added before the failure.
            owner.activity.applyFilters(progress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
