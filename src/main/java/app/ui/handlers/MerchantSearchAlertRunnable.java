/*
 * Shows a merchant search error as a "fail" alert; pressing its button re-enables the search
 * button layout through a ResetSearchEnableClickListener built from the owning SearchCallback.
 */
package app.ui.handlers;

import android.content.Context;

import ixnozo.smartpay.Utils.Utils;

public final class MerchantSearchAlertRunnable implements Runnable {
        public final MerchantSearchFinishedCallback.SearchCallback owner;
        public final Context context;
        public final String message;

        public MerchantSearchAlertRunnable(MerchantSearchFinishedCallback.SearchCallback owner, Context context, String message) {
            this.owner = owner;
            this.context = context;
            this.message = message;
        }

        @Override
        public final void run() {
            MerchantSearchFinishedCallback.SearchCallback o = owner;
            // A new listener is made for each alert because it must carry this search's owner.
            Utils.showAlertWithoutTitleDialog(context, message, "fail", new ResetSearchEnableClickListener(o));
        }
    }
