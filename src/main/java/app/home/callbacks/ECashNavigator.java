/*
 * Opens the next screen for an e-cash menu item after an earlier step finishes, chosen by an exact
 * match on the biller's name. Five of the eight names lead to PayActivity, and the balance, buy
 * and withdrawal items each have their own screen. Every route passes the activity's extras map
 * unchanged, so the next screen gets whatever the caller put there. A name with no case opens
 * nothing.
 */
package app.home.callbacks;

import ixnozo.smartpay.Activities.Home.BalanceActivity;
import ixnozo.smartpay.Activities.Home.CashWithdrawalActivity;
import ixnozo.smartpay.Activities.Home.ECashActivity;
import ixnozo.smartpay.Activities.Home.Payment.BuySmartCashActivity;
import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Utils.Utils;
import app.callbacks.FinishCallback;

public class ECashNavigator implements FinishCallback {

    public final ECashActivity activity;
    public final Biller biller;

    public ECashNavigator(ECashActivity activity, Biller biller) {
        this.activity = activity;
        this.biller = biller;
    }

    @Override
    public void onFinished() {
        // A switch on a String throws NullPointerException if getName returns null, and matching
        // is case-sensitive, so "cash in" has no case here.
        switch (this.biller.getName()) {
            case "Cash In":
                Utils.navigateToAnotherActivityWithExtras(this.activity, PayActivity.class, this.activity.extras);
                break;
            case "Cash Out":
                Utils.navigateToAnotherActivityWithExtras(this.activity, PayActivity.class, this.activity.extras);
                break;
            case "Balance":
                Utils.navigateToAnotherActivityWithExtras(this.activity, BalanceActivity.class, this.activity.extras);
                break;
            case "Buy Smart Cash":
                Utils.navigateToAnotherActivityWithExtras(this.activity, BuySmartCashActivity.class, this.activity.extras);
                break;
            case "Pay Credit Card":
                Utils.navigateToAnotherActivityWithExtras(this.activity, PayActivity.class, this.activity.extras);
                break;
            case "Cash Withdrawal":
                Utils.navigateToAnotherActivityWithExtras(this.activity, CashWithdrawalActivity.class, this.activity.extras);
                break;
            case "Cash Deposit":
                Utils.navigateToAnotherActivityWithExtras(this.activity, PayActivity.class, this.activity.extras);
                break;
            case "Merchant Top Up":
                Utils.navigateToAnotherActivityWithExtras(this.activity, PayActivity.class, this.activity.extras);
                break;
        }
    }
}
