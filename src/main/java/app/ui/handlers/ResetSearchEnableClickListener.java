/*
 * Dialog listener that re-enables the merchant search button layout on any button press, reaching
 * the activity through its SearchCallback owner's finishedCallback.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class ResetSearchEnableClickListener implements DialogInterface.OnClickListener {
        public final MerchantSearchFinishedCallback.SearchCallback owner;

        public ResetSearchEnableClickListener(MerchantSearchFinishedCallback.SearchCallback owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            owner.finishedCallback.activity.buttonLayout.setEnabled(true);
        }
    }
