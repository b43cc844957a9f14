/*
 * Runs on completion and shows the balance header. It writes the owner activity's last-checked
 * date and formatted balance into its views and sets the amount text back to black.
 */
package app.home.callbacks;

import android.graphics.Color;
import android.view.View;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Utils.Utils;

/**
 * Dedicated finish callback that refreshes balance color and value.
 */
public final class ECashBalanceColorUpdater implements FinishCallback {
        /**
         * All views and the balance are reached through this owner's activity field.
         */
        public final ECashBalanceCallback owner;

        /**
         * Captures the outer balance owner for UI updates.
         */
        public ECashBalanceColorUpdater(ECashBalanceCallback owner) {
            this.owner = owner;
        }

        @Override
        public void onFinished() {
            owner.activity.balanceHeader.setVisibility(View.VISIBLE);
            owner.activity.amountView.setTextColor(Color.BLACK);
            owner.activity.lastCheckedView.setText(owner.activity.balance.getLastCheckedDate());
            // The amount is shown as "Rs. " followed by the currency-formatted balance amount.
            owner.activity.amountView.setText(new StringBuilder("Rs. ").append(Utils.getAmountWithCurrencyFormat(owner.activity.balance.getBalanceAmount())).toString());
        }
    }
