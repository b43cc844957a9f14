/*
 * Runnable that rebuilds the subscription report list on the activity from a fetched list of
 * reports. It optionally saves the logged-in user, sorts the reports visible to this user into app
 * and terminal lists, and narrows both lists through a chain of filters from the activity's filter
 * object. It then shows the total amount, the count and the rows for the selected tab. The filters
 * are applied in a fixed order, and each one takes the previous result, so their effects combine.
 */
package app.report.callbacks;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.ReportAdapter;
import ixnozo.smartpay.Activities.SideDrawer.Reports.SubscriptionReportActivity;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Utils.Utils;

public final class SubscriptionLoadTask implements Runnable {
    public final SubscriptionReportActivity holder;
    public final MerchantUser user;
    public final Context context;
    public final List reports;

    public SubscriptionLoadTask(SubscriptionReportActivity reportHolder, MerchantUser merchantUser, Context context, List list) {
        this.holder = reportHolder;
        this.user = merchantUser;
        this.context = context;
        this.reports = list;
    }

    @Override
    public final void run() {
        SubscriptionReportActivity reportHolder = this.holder;
        MerchantUser merchantUser = this.user;
        Context context = this.context;
        List list = this.reports;
        // All three lists are replaced, not cleared, so results from an earlier load cannot carry
        // over.
        reportHolder.allReports = new ArrayList();
        reportHolder.appReports = new ArrayList();
        reportHolder.terminalReports = new ArrayList();
        // The user is saved as JSON under "logged_in_user" only when one was passed in. A
        // SubscriptionUserUpdater built for this activity and user is passed along to the save
        // call.
        if (merchantUser != null) {
            Utils.saveObjectInSharedPref(context, "logged_in_user", reportHolder.jsonHelper.toJson(merchantUser), new SubscriptionUserUpdater(reportHolder, merchantUser));
        }
        for (int i = 0; i < list.size(); i++) {
            Report report = (Report) list.get(i);
            // Admins see every report. Other users see only reports whose merchant user id equals
            // their own. The Admin test comes first, so the report's id is not read for admins.
            if (reportHolder.userType.equals("Admin") || report.getMerchantUserId().equals(reportHolder.merchantUser.getMerchantUserId())) {
                // classifyReport decides which of the activity's lists each kept report goes into.
                SubscriptionReportActivity.classifyReport(reportHolder, report);
            }
        }
        // filterReports runs on both lists first, and every later filter narrows its output.
        reportHolder.filteredAppReports = reportHolder.filterReports(reportHolder.appReports);
        reportHolder.filteredTerminalReports = reportHolder.filterReports(reportHolder.terminalReports);
        // The value "All" turns the biller filter off. Any other value is applied to both tabs.
        if (!reportHolder.filterObject.getBillerName().equals("All")) {
            reportHolder.filteredAppReports = Utils.filterReportsByBillerName(reportHolder.filterObject.getBillerName(), reportHolder.filteredAppReports);
            reportHolder.filteredTerminalReports = Utils.filterReportsByBillerName(reportHolder.filterObject.getBillerName(), reportHolder.filteredTerminalReports);
        }
        // The app tab uses the filter's merchant user and the terminal tab uses the separate
        // terminal merchant user. Each name is turned into an id through getMerchantUserIdByName,
        // and the current user's id is passed as well.
        if (!reportHolder.filterObject.getMerchantUser().equals("All")) {
            reportHolder.filteredAppReports = Utils.filterReportsByMerchantUser(Utils.getMerchantUserIdByName(reportHolder, reportHolder.filterObject.getMerchantUser(), reportHolder.merchantUser.getMerchantUserId()), reportHolder.filteredAppReports);
        }
        if (!reportHolder.filterObject.getTerminalMerchantUser().equals("All")) {
            reportHolder.filteredTerminalReports = Utils.filterReportsByMerchantUser(Utils.getMerchantUserIdByName(reportHolder, reportHolder.filterObject.getTerminalMerchantUser(), reportHolder.merchantUser.getMerchantUserId()), reportHolder.filteredTerminalReports);
        }
        // Any non-null reference, including an empty string, is applied as a filter.
        if (reportHolder.filterObject.getReference() != null) {
            reportHolder.filteredAppReports = Utils.filterReportsByReference(reportHolder.filterObject.getReference(), reportHolder.filteredAppReports);
            reportHolder.filteredTerminalReports = Utils.filterReportsByReference(reportHolder.filterObject.getReference(), reportHolder.filteredTerminalReports);
        }
        // The transaction id filter is skipped when the id is null or empty.
        if (reportHolder.filterObject.getTransactionId() != null && !reportHolder.filterObject.getTransactionId().equals("")) {
            reportHolder.filteredAppReports = Utils.filterReportsByTransactionId(reportHolder.filterObject.getTransactionId(), reportHolder.filteredAppReports);
            reportHolder.filteredTerminalReports = Utils.filterReportsByTransactionId(reportHolder.filterObject.getTransactionId(), reportHolder.filteredTerminalReports);
        }
        // allReports is handed to the filter object without further filtering.
        reportHolder.filterObject.setAllReports(reportHolder.allReports);
        // Only the exact tab "APP" shows app reports. Any other selected tab shows terminal
        // reports.
        if (reportHolder.selectedTab.equals("APP")) {
            // The total is the activity's sum of amounts for the filtered list, turned into a
            // string and formatted as currency. The count is the list size, so an empty list shows
            // 0.
            reportHolder.amountValue.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(reportHolder.sumReportAmounts(reportHolder.filteredAppReports))));
            reportHolder.countValue.setText(String.valueOf(reportHolder.filteredAppReports.size()));
            // The adapter gets its own new ArrayList of the filtered reports, so later
            // reassignment of the filtered field does not change the rows shown.
            reportHolder.reportAdapter = new ReportAdapter(new ArrayList<>(reportHolder.filteredAppReports), reportHolder);
            // An empty filtered list shows the empty view instead of rows.
            if (reportHolder.filteredAppReports.size() == 0) {
                reportHolder.emptyView.setVisibility(View.VISIBLE);
            } else {
                reportHolder.emptyView.setVisibility(View.GONE);
            }
        } else {
            // The terminal branch sets the empty view, adapter and totals in a different order
            // from the app branch. The result is the same, because nothing is drawn until
            // setAdapter runs below.
            if (reportHolder.filteredTerminalReports.size() == 0) {
                reportHolder.emptyView.setVisibility(View.VISIBLE);
            } else {
                reportHolder.emptyView.setVisibility(View.GONE);
            }
            reportHolder.reportAdapter = new ReportAdapter(new ArrayList<>(reportHolder.filteredTerminalReports), reportHolder);
            reportHolder.amountValue.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(reportHolder.sumReportAmounts(reportHolder.filteredTerminalReports))));
            reportHolder.countValue.setText(String.valueOf(reportHolder.filteredTerminalReports.size()));
        }
        // A new adapter and a new vertical, non-reversed LinearLayoutManager are set on every
        // load.
        reportHolder.reportRecycler.setAdapter(reportHolder.reportAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(reportHolder, RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        reportHolder.reportRecycler.setLayoutManager(linearLayoutManager);
    }
}
