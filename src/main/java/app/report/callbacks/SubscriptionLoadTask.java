package app.report.callbacks;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.ReportAdapter;
import ixnozo.smartpay.Activities.SideDrawer.Reports.SubscriptionReportActivity;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Utils.Utils;

/**
 * Rebuilds the subscription report lists and applies the active filters on the UI. It then shows
 * the total, the count and a list sorted in descending order for the selected tab.
 */
public final class SubscriptionLoadTask implements Runnable {
    public final SubscriptionReportActivity.ReportHolder holder;
    public final MerchantUser user;
    public final Context context;
    public final List reports;

    public SubscriptionLoadTask(SubscriptionReportActivity.ReportHolder reportHolder, MerchantUser merchantUser, Context context, List list) {
        this.holder = reportHolder;
        this.user = merchantUser;
        this.context = context;
        this.reports = list;
    }

    @Override
    public final void run() {
        SubscriptionReportActivity.ReportHolder reportHolder = this.holder;
        MerchantUser merchantUser = this.user;
        Context context = this.context;
        List list = this.reports;
        // The lists are replaced with empty ones before classifying, so reports from an earlier
        // load never add up.
        reportHolder.activity.allReports = new ArrayList();
        reportHolder.activity.appReports = new ArrayList();
        reportHolder.activity.terminalReports = new ArrayList();
        // The user is saved only when one was passed in. A null user skips the save, and the
        // reports are still processed.
        if (merchantUser != null) {
            Utils.saveObjectInSharedPref(context, "logged_in_user", reportHolder.activity.jsonHelper.f(merchantUser), new SubscriptionUserUpdater(reportHolder, merchantUser));
        }
        for (int i = 0; i < list.size(); i++) {
            Report report = (Report) list.get(i);
            // Admins see every report. Other users see only reports whose merchant user id matches
            // the logged-in merchant user.
            if (reportHolder.activity.userType.equals("Admin") || report.getMerchantUserId().equals(reportHolder.activity.merchantUser.getMerchantUserId())) {
                SubscriptionReportActivity.classifyReport(reportHolder.activity, report);
            }
        }
        SubscriptionReportActivity subscriptionReportActivity = reportHolder.activity;
        // The filters run in order, and each one narrows the result of the one before. The
        // starting lists are the output of filterReports.
        subscriptionReportActivity.filteredAppReports = subscriptionReportActivity.filterReports(subscriptionReportActivity.appReports);
        SubscriptionReportActivity subscriptionReportActivity2 = reportHolder.activity;
        subscriptionReportActivity2.filteredTerminalReports = subscriptionReportActivity2.filterReports(subscriptionReportActivity2.terminalReports);
        // "All" means no biller filter. Any other value narrows both tabs.
        if (!reportHolder.activity.filterObject.getBillerName().equals("All")) {
            SubscriptionReportActivity subscriptionReportActivity3 = reportHolder.activity;
            subscriptionReportActivity3.filteredAppReports = Utils.filterReportsByBillerName(subscriptionReportActivity3.filterObject.getBillerName(), reportHolder.activity.filteredAppReports);
            SubscriptionReportActivity subscriptionReportActivity4 = reportHolder.activity;
            subscriptionReportActivity4.filteredTerminalReports = Utils.filterReportsByBillerName(subscriptionReportActivity4.filterObject.getBillerName(), reportHolder.activity.filteredTerminalReports);
        }
        // This merchant-user filter applies only to app reports. The terminal tab has its own
        // setting below.
        if (!reportHolder.activity.filterObject.getMerchantUser().equals("All")) {
            SubscriptionReportActivity subscriptionReportActivity5 = reportHolder.activity;
            subscriptionReportActivity5.filteredAppReports = Utils.filterReportsByMerchantUser(subscriptionReportActivity5.merchantUser.getMerchantUserId(), subscriptionReportActivity5.filteredAppReports);
        }
        if (!reportHolder.activity.filterObject.getTerminalMerchantUser().equals("All")) {
            SubscriptionReportActivity subscriptionReportActivity6 = reportHolder.activity;
            subscriptionReportActivity6.filteredTerminalReports = Utils.filterReportsByMerchantUser(subscriptionReportActivity6.merchantUser.getMerchantUserId(), subscriptionReportActivity6.filteredTerminalReports);
        }
        // The reference filter runs whenever the reference is non-null, even when it is an empty
        // string.
        if (reportHolder.activity.filterObject.getReference() != null) {
            SubscriptionReportActivity subscriptionReportActivity7 = reportHolder.activity;
            subscriptionReportActivity7.filteredAppReports = Utils.filterReportsByReference(subscriptionReportActivity7.filterObject.getReference(), subscriptionReportActivity7.filteredAppReports);
            SubscriptionReportActivity subscriptionReportActivity8 = reportHolder.activity;
            subscriptionReportActivity8.filteredTerminalReports = Utils.filterReportsByReference(subscriptionReportActivity8.filterObject.getReference(), subscriptionReportActivity8.filteredTerminalReports);
        }
        // The transaction id filter is skipped when the id is null or empty.
        if (reportHolder.activity.filterObject.getTransactionId() != null && !reportHolder.activity.filterObject.getTransactionId().equals("")) {
            SubscriptionReportActivity subscriptionReportActivity9 = reportHolder.activity;
            subscriptionReportActivity9.filteredAppReports = Utils.filterReportsByTransactionId(subscriptionReportActivity9.filterObject.getTransactionId(), reportHolder.activity.filteredAppReports);
            SubscriptionReportActivity subscriptionReportActivity10 = reportHolder.activity;
            subscriptionReportActivity10.filteredTerminalReports = Utils.filterReportsByTransactionId(subscriptionReportActivity10.filterObject.getTransactionId(), reportHolder.activity.filteredTerminalReports);
        }
        reportHolder.activity.filterObject.setAllReports(reportHolder.activity.allReports);
        // Only the selected tab's filtered list sets the total, the count and the adapter. Any tab
        // value other than "APP" shows the terminal list.
        if (reportHolder.activity.selectedTab.equals("APP")) {
            reportHolder.activity.amountValue.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(reportHolder.activity.sumReportAmounts(reportHolder.activity.filteredAppReports))));
            reportHolder.activity.countValue.setText(String.valueOf(reportHolder.activity.filteredAppReports.size()));
            SubscriptionReportActivity subscriptionReportActivity11 = reportHolder.activity;
            subscriptionReportActivity11.reportAdapter = new ReportAdapter(Utils.sortReports("descending", subscriptionReportActivity11.filteredAppReports), reportHolder.activity);
            // Visibility 0 is VISIBLE and 8 is GONE. An empty filtered list shows the empty view
            // instead of rows.
            if (reportHolder.activity.filteredAppReports.size() == 0) {
                reportHolder.activity.emptyView.setVisibility(0);
            } else {
                reportHolder.activity.emptyView.setVisibility(8);
            }
        } else {
            if (reportHolder.activity.filteredTerminalReports.size() == 0) {
                reportHolder.activity.emptyView.setVisibility(0);
            } else {
                reportHolder.activity.emptyView.setVisibility(8);
            }
            SubscriptionReportActivity subscriptionReportActivity12 = reportHolder.activity;
            subscriptionReportActivity12.reportAdapter = new ReportAdapter(Utils.sortReports("descending", subscriptionReportActivity12.filteredTerminalReports), reportHolder.activity);
            reportHolder.activity.amountValue.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(reportHolder.activity.sumReportAmounts(reportHolder.activity.filteredTerminalReports))));
            reportHolder.activity.countValue.setText(String.valueOf(reportHolder.activity.filteredTerminalReports.size()));
        }
        reportHolder.activity.reportRecycler.setAdapter(reportHolder.activity.reportAdapter);
        // A new layout manager is set on every load, together with the new adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
        linearLayoutManager.E1(1);
        reportHolder.activity.reportRecycler.setLayoutManager(linearLayoutManager);
    }
}
