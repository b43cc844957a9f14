/*
 * Handles taps on a biller row in the dynamic telco list. It records the chosen biller and the
 * navigation path in the activity's shared extras map. It then either warns that a printer ID must
 * be added or hands the biller to the activity's selectBiller step.
 */
package app.home.callbacks;

import android.view.View;

import app.callbacks.ItemClickListener;

import ixnozo.smartpay.Activities.Home.DynamicTelcoActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.ButtonControl;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Click listener for dynamic telco biller items.
 */
public final class BillerClickListener implements ItemClickListener {
        public final DynamicTelcoActivity activity;

        /**
         * Captures the telco activity for biller clicks.
         */
        public BillerClickListener(DynamicTelcoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(View view, int position) {
            Biller biller = activity.billers.get(position);
            // The extras are written before the printer check, so they are already updated even
            // when the alert blocks the selection.
            activity.extras.put("navigation_path", Utils.createActivityPath(activity.navigationPath, activity.currentActivity));
            activity.extras.put("current_activity", biller.getName());
            activity.extras.put("object_string", activity.gson.toJson(biller));
            String userString = Utils.getObjectFromSharedPref(activity, "logged_in_user");
            MerchantUser merchantUser = activity.gson.fromJson(userString, MerchantUser.class);
            ButtonControl buttonControl = merchantUser.getButtonControl();
            // The alert shows only when all three hold: the terminal type is exactly "Mobile
            // Phone", printing is enabled, and no printer ID is set. A null button control skips
            // the alert.
            if (merchantUser.getTerminalType().equals("Mobile Phone") && buttonControl!= null && buttonControl.isPrint() && merchantUser.getPrinterId() == null) {
                Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.addprintid), "wain", NoOpTelcoDialogListener.INSTANCE);
            } else {
                activity.selectBiller(biller);
            }
        }
    }
