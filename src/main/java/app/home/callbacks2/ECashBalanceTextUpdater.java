package app.home.callbacks2;

import android.view.View;

import app.main.callbacks.FinishCallback;

import ixnozo.smartpay.Utils.Utils;

/**
 * Dedicated finish callback that refreshes the balance text view.
 */
public final class ECashBalanceTextUpdater implements FinishCallback {
        public final ECashBalanceOwner owner;

        /**
         * Captures the outer balance owner for UI updates.
         */
        public ECashBalanceTextUpdater(ECashBalanceOwner owner) {
            this.owner = owner;
        }

        /**
         * Same refresh as ECashBalanceColorUpdater, but the amount keeps its current text colour.
         * The activity's balance must already be set.
         */
        @Override
        public void onFinished() {
            owner.outer.activity.balanceHeader.setVisibility(View.VISIBLE);
            owner.outer.activity.lastCheckedView.setText(owner.outer.activity.balance.getLastCheckedDate());
            owner.outer.activity.amountView.setText(new StringBuilder("Rs. ").append(Utils.getAmountWithCurrencyFormat(owner.outer.activity.balance.getBalanceAmount())).toString());
        }
    }
