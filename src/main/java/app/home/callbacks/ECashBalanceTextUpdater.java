package app.home.callbacks;

import android.view.View;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Utils.Utils;

/**
 * Dedicated finish callback that refreshes the balance text view.
 */
public final class ECashBalanceTextUpdater implements FinishCallback {
        public final ECashBalanceCallback owner;

        /**
         * Captures the outer balance owner for UI updates.
         */
        public ECashBalanceTextUpdater(ECashBalanceCallback owner) {
            this.owner = owner;
        }

        /**
         * Same refresh as ECashBalanceColorUpdater, but the amount keeps its current text colour.
         * The activity's balance must already be set.
         */
        @Override
        public void onFinished() {
            owner.activity.balanceHeader.setVisibility(View.VISIBLE);
            owner.activity.lastCheckedView.setText(owner.activity.balance.getLastCheckedDate());
            owner.activity.amountView.setText(new StringBuilder("Rs. ").append(Utils.getAmountWithCurrencyFormat(owner.activity.balance.getBalanceAmount())).toString());
        }
    }
