/*
 * When the fetch finishes, stores the given merchant user on the subscription report activity and
 * fills its three value fields with currency-formatted amounts. These are the terminal value, the
 * amount from computePaidAmount of value and balance, and the terminal balance.
 */
package app.report.callbacks;

import ixnozo.smartpay.Activities.SideDrawer.Reports.SubscriptionReportActivity;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Utils.Utils;

public class SubscriptionUserUpdater implements app.callbacks.FinishCallback {

    public final SubscriptionReportActivity owner;
    public final MerchantUser user;

    public SubscriptionUserUpdater(SubscriptionReportActivity owner, MerchantUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onFinished() {
        SubscriptionReportActivity activity = owner;
        // The user must be assigned first because the lines below read activity.merchantUser, not
        // this object's user field.
        activity.merchantUser = user;
        activity.amountValue.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(activity.merchantUser.getTerminalValue())));
        // The count field shows computePaidAmount of the terminal value and terminal balance.
        activity.countValue.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(activity.computePaidAmount(activity.merchantUser.getTerminalValue(), owner.merchantUser.getTerminalBalance()))));
        activity.balanceValue.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(activity.merchantUser.getTerminalBalance())));
    }
}
