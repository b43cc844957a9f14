/*
 * Runnable that parses a JSON array of report strings into the lists of a FiltersActivity, reached
 * through the callback's activity field. Each report goes to the app list, the terminal list or
 * the pending list, depending on its biller name. Every report is also added to a running summary
 * with one entry per biller. The progress dialog is dismissed after parsing, whether it succeeded
 * or not.
 */
package app.report.callbacks;

import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Activities.SideDrawer.Reports.FiltersActivity;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Entities.SummaryObject;
import ixnozo.smartpay.Utils.Utils;

public final class SummaryLoadTask implements Runnable {
    public final FiltersEvoucherReportCallback holder;
    public final String json;
    public final ProgressDialog dialog;

    public SummaryLoadTask(FiltersEvoucherReportCallback filtersEvoucherReportCallback, String str, ProgressDialog progressDialog) {
        this.holder = filtersEvoucherReportCallback;
        this.json = str;
        this.dialog = progressDialog;
    }

    @Override
    public final void run() {
        FiltersEvoucherReportCallback filtersEvoucherReportCallback = this.holder;
        String str = this.json;
        ProgressDialog progressDialog = this.dialog;
        Objects.requireNonNull(filtersEvoucherReportCallback);
        try {
            // The array is parsed before any list is reset. A malformed top-level string therefore
            // throws here and leaves the activity's previous lists untouched.
            JSONArray jSONArray = new JSONArray(str);
            // All seven lists are replaced. A JSONException on a later element leaves them partly
            // filled with the reports parsed up to that point.
            filtersEvoucherReportCallback.activity.pendingReports = new ArrayList();
            filtersEvoucherReportCallback.activity.allReports = new ArrayList();
            filtersEvoucherReportCallback.activity.appReports = new ArrayList();
            filtersEvoucherReportCallback.activity.terminalReports = new ArrayList();
            filtersEvoucherReportCallback.activity.merchantUserIds = new ArrayList();
            filtersEvoucherReportCallback.activity.summaryObjects = new ArrayList();
            filtersEvoucherReportCallback.activity.billerNames = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                // Each element is read as a string and deserialized into a Report, so the array
                // must hold JSON strings.
                Report report = filtersEvoucherReportCallback.activity.jsonParser.fromJson(jSONArray.getString(i), Report.class);
                String billerName = report.getBillerName();
                // 0-1: app reports, 2-4: terminal reports, -1: any other biller
                int category = -1;
                // A switch on a String throws NullPointerException for a null biller name. An
                // unlisted name keeps category -1.
                switch (billerName) {
                    case "Manual Terminal Payment":
                        category = 4;
                        break;
                    case "Smart Pay App Payment":
                        category = 0;
                        break;
                    case "Terminal Subscription":
                        category = 3;
                        break;
                    case "Smart Pay Terminal Payment":
                        category = 2;
                        break;
                    case "App Subscription":
                        category = 1;
                        break;
                    default:
                        break;
                }
                // App reports add their merchant user id only while the filter's selected tab is
                // "APP", so the id list matches the tab being filtered.
                if (category == 0 || category == 1) {
                    filtersEvoucherReportCallback.activity.appReports.add(report);
                    if (filtersEvoucherReportCallback.activity.filterObject.getSelectedTab().equals("APP")) {
                        filtersEvoucherReportCallback.activity.merchantUserIds.add(report.getMerchantUserId());
                    }
                } else if (category == 2 || category == 3 || category == 4) {
                    filtersEvoucherReportCallback.activity.terminalReports.add(report);
                    if (filtersEvoucherReportCallback.activity.filterObject.getSelectedTab().equals("TERMINAL")) {
                        filtersEvoucherReportCallback.activity.merchantUserIds.add(report.getMerchantUserId());
                    }
                } else {
                    // Only reports with other billers reach allReports and billerNames.
                    // billerNames keeps duplicates, one entry per report.
                    filtersEvoucherReportCallback.activity.pendingReports.add(report);
                    filtersEvoucherReportCallback.activity.allReports.add(report);
                    filtersEvoucherReportCallback.activity.billerNames.add(report.getBillerName());
                    filtersEvoucherReportCallback.activity.merchantUserIds.add(report.getMerchantUserId());
                }
                FiltersActivity filtersActivity = filtersEvoucherReportCallback.activity;
                String billerName2 = report.getBillerName();
                List<SummaryObject> list = filtersEvoucherReportCallback.activity.summaryObjects;
                Objects.requireNonNull(filtersActivity);
                // Linear search for the first summary entry with an equal biller name. num stays
                // null when the list is empty or has no match.
                Integer num = null;
                if (list.size() != 0) {
                    int i2 = 0;
                    while (true) {
                        if (i2 >= list.size()) {
                            break;
                        } else if (list.get(i2).getBillerName().equals(billerName2)) {
                            num = Integer.valueOf(i2);
                            break;
                        } else {
                            i2++;
                        }
                    }
                }
                // The summary runs for every report, whatever its category. For example, three
                // reports from one biller give a single entry with count 3.
                if (num != null) {
                    SummaryObject summaryObject = filtersEvoucherReportCallback.activity.summaryObjects.get(num.intValue());
                    // The new total comes from calculateTwoDoubleValues on the entry's current
                    // total and this report's amount. The count rises by one.
                    Double calculateTwoDoubleValues = Utils.calculateTwoDoubleValues(summaryObject.getTotal(), report.getAmount());
                    Integer valueOf = Integer.valueOf(summaryObject.getCount().intValue() + 1);
                    summaryObject.setTotal(calculateTwoDoubleValues);
                    summaryObject.setCount(valueOf);
                    filtersEvoucherReportCallback.activity.summaryObjects.set(num.intValue(), summaryObject);
                } else {
                    // A biller seen for the first time starts an entry with count 1, its own
                    // amount as the total, and its biller path.
                    SummaryObject summaryObject2 = new SummaryObject(report.getBillerName(), 1, report.getAmount(), report.getBillerPath());
                    filtersEvoucherReportCallback.activity.summaryObjects.add(summaryObject2);
                }
            }
        } catch (JSONException e) {
            // The error is only printed. Execution continues to dismiss the dialog, so a failed
            // parse still closes it.
            e.printStackTrace();
        }
        // A null progress dialog is allowed and simply skipped.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
