/*
 * Handles a long press on a sales report row by checking the logged-in user's button permissions
 * and then opening a confirmation or selection dialog. Rows whose account number is "QR" need QR
 * permission and lead to a QR confirmation over matching saved eVouchers. Other rows need print
 * permission and lead to an eVoucher reprint or a transaction reprint. Saved eVouchers are looked
 * up either by reference and issue time or by issue time alone. Every path returns false, so the
 * long press is never consumed.
 */
package app.ui.adapters;

import android.view.View;

import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

import app.report.callbacks.ReportActionContext;
import app.report.callbacks.ReportActivityContext;
import app.report.callbacks.ReportExportCallback;
import app.report.callbacks.ReportExportCallbackB;
import app.report.callbacks.SavedEvoucherSelectCallback;
import app.report.callbacks.TransactionDetailCallback;
import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.Entities.ButtonControl;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * OnLongClickListener for a report item.
 * Shows the eVoucher QR confirmation for QR reports, or offers a reprint otherwise.
 */
public final class ReportLongClickListener implements View.OnLongClickListener {
    public final SalesReportAdapter.ReportViewHolder owner;

    public ReportLongClickListener(SalesReportAdapter.ReportViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        // 1. Check Listener
        SalesReportAdapter.ReportViewHolder holder = owner;
        // Without an item listener nothing happens, because the host context used below is reached
        // only through it.
        if (holder.adapter.listener != null) {

            // 2. Get User Button Controls
            Gson gson = new Gson();
            // The logged-in user is read back from shared preferences as JSON on every long press,
            // so permissions saved there apply from the next press.
            String userJson = Utils.getObjectFromSharedPref(holder.adapter.context, "logged_in_user");
            MerchantUser loggedInUser = gson.fromJson(userJson, MerchantUser.class);
            ButtonControl buttonControl = loggedInUser.getButtonControl();

            // 3. Branch on the account number
            String ref = holder.adapter.reports.get(holder.getAdapterPosition()).getAccountNumber();

            // The comparison is exact and case-sensitive, so any other account number, including
            // "qr", takes the reprint branch.
            if (ref.equals("QR")) {
                // Case A: QR report
                if (buttonControl == null || !buttonControl.isQr()) {
                    return false;
                }

                SalesReportAdapter.ReportItemListener listener0 = holder.adapter.listener;
                Report report = holder.adapter.reports.get(holder.getAdapterPosition());
                // The listener must be a ReportActivityContext, since its activity and report list
                // feed the lookups and dialogs; any other type makes this cast throw.
                ReportActivityContext summaryListener = (ReportActivityContext) listener0;
                Objects.requireNonNull(summaryListener);

                // Continues only when the report has a reference and its biller name is one of the
                // four listed names; the last name is tested separately but joins the same allowed
                // set.
                if (report.getReference() == null ||
                        (!(report.getBillerName().equals("Mobitel Online eVouchers") ||
                                report.getBillerName().equals("Mobitel Online eVoucher") ||
                                report.getBillerName().equals("Mobitel Saved eVoucher"))
                                && !report.getBillerName().equals("Mobitel Saved eVouchers"))) {
                    return false;
                }

                List results;

                // Single-value vouchers whose amount does not exceed the ccf value are matched by
                // reference and issue time. For example, type "Single" with amount 100 and ccf 150
                // uses the reference search, while amount 200, or type "Multiple", searches by
                // issue time only.
                if (!report.geteValueType().equals("Multiple") &&
                        report.getAmount() <= report.getCcf()) {
                    results = ReportActivity.getSavedEvouchersByReferenceAndIssueDateTime(
                            summaryListener.activity, summaryListener.reports, report);
                } else {
                    results = ReportActivity.getSavedEvouchersByIssueDateTime(
                            summaryListener.activity, summaryListener.reports, report);
                }

                // No matches shows nothing. One match and several matches use different export
                // callbacks with the same message.
                if (results.size() > 0) {
                    if (results.size() == 1) {
                        Utils.showConfirmDialog(
                                summaryListener.activity,
                                summaryListener.activity.getString(R.string.qrconfirmationmessage),
                                new ReportExportCallback(summaryListener, results)
                        );
                    } else {
                        Utils.showConfirmDialog(
                                summaryListener.activity,
                                summaryListener.activity.getString(R.string.qrconfirmationmessage),
                                new ReportExportCallbackB(summaryListener, results)
                        );
                    }
                }

            } else {
                // Case B: Standard report (reprint)
                if (buttonControl == null || !buttonControl.isPrint()) {
                    return false;
                }

                SalesReportAdapter.ReportItemListener listener1 = holder.adapter.listener;
                Report report = holder.adapter.reports.get(holder.getAdapterPosition());
                ReportActivityContext reportListener = (ReportActivityContext) listener1;

                //  Retrieve User within callback
                String userJson2 = Utils.getObjectFromSharedPref(reportListener.activity, "logged_in_user");
                // The user is parsed again with the activity's own JSON helper, and this copy's
                // button controls are what the reprint callbacks receive.
                MerchantUser loggedInUser2 = reportListener.activity.jsonHelper.fromJson(userJson2, MerchantUser.class);
                ButtonControl buttonControl2 = loggedInUser2.getButtonControl();

                // Reports without a reference are dropped before the biller check, so neither
                // reprint dialog opens.
                if (report.getReference() == null) {
                    return false;
                }

                if (report.getBillerName().equals("Mobitel Online eVouchers") ||
                        report.getBillerName().equals("Mobitel Online eVoucher") ||
                        report.getBillerName().equals("Mobitel Saved eVoucher") ||
                        report.getBillerName().equals("Mobitel Saved eVouchers")) {

                    List results2;

                    // This is the QR branch's test written the other way round, so the same report
                    // picks the same search in both branches.
                    if (report.geteValueType().equals("Multiple") ||
                            report.getAmount() > report.getCcf()) {
                        results2 = ReportActivity.getSavedEvouchersByIssueDateTime(
                                reportListener.activity, reportListener.reports, report);
                    } else {
                        results2 = ReportActivity.getSavedEvouchersByReferenceAndIssueDateTime(
                                reportListener.activity, reportListener.reports, report);
                    }

                    if (results2.size() > 0) {
                        // One match opens a confirm dialog. Several matches go to the
                        // serial-numbers dialog with a ReportActionContext instead.
                        if (results2.size() == 1) {
                            Utils.showConfirmDialog(
                                    reportListener.activity,
                                    reportListener.activity.getString(R.string.evoucher_reprint_message),
                                    new SavedEvoucherSelectCallback(reportListener, report, results2, loggedInUser2, buttonControl2)
                            );
                        } else {
                            Utils.showSerialNumbersDialog(
                                    reportListener.context,
                                    results2,
                                    new ReportActionContext(reportListener, report, loggedInUser2, buttonControl2)
                            );
                        }
                    }
                } else {
                    // Billers outside the listed names get a plain transaction reprint
                    // confirmation, with no saved-eVoucher lookup.
                    Utils.showConfirmDialog(
                            reportListener.activity,
                            reportListener.activity.getString(R.string.transaction_reprint_message),
                            new TransactionDetailCallback(reportListener, report, buttonControl2, loggedInUser2)
                    );
                }
            }
        }
        return false;
    }
}
