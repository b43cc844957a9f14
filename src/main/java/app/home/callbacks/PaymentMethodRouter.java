/*
 * Chooses the screen that follows a telco biller choice from the default payment method saved in
 * shared preferences. With no saved method, with "none", or with a wallet type the biller does not
 * enable, it falls through to BillerFirstActivity. A wallet type the biller enables, with a stored
 * PIN, writes payment_type into the activity's extras and navigates through
 * HomeActivity.navigateIfAccountActive. Without a PIN it shows a warning and stops. Any other
 * saved value returns without navigating.
 */
package app.home.callbacks;

import app.callbacks.FinishCallback;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.DynamicTelcoActivity;
import ixnozo.smartpay.Activities.Home.Payment.BillerFirstActivity;
import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Activities.Home.Payment.TestPayActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Dedicated finish callback that routes to the correct payment screen based on the saved payment method.
 */
public final class PaymentMethodRouter implements FinishCallback {
        public final DynamicTelcoActivity activity;
        public final Biller biller;

        /**
         * Captures the telco activity and biller for payment routing decisions.
         */
        public PaymentMethodRouter(DynamicTelcoActivity activity, Biller biller) {
            this.activity = activity;
            this.biller = biller;
        }

        @Override
        public void onFinished() {
            String paymentType;
            // A null result means no default was saved, which skips the switch and goes straight
            // to the biller-first screen.
            if ((paymentType = Utils.getObjectFromSharedPref(activity, "default_payment_method")) != null) {
                Boolean smartCashEnabled = biller.getSampathEnabled();
                Boolean mCashEnabled = biller.getMcashEnabled();
                switch (paymentType) {
                    case "none":
                        break;
                    case "mCash":
                        // When the biller does not enable this method, the case breaks and the
                        // flow ends at BillerFirstActivity.
                        if (mCashEnabled) {
                            if (Utils.getObjectFromSharedPref(activity, "mCash PIN") != null) {
                                activity.extras.put("payment_type", "mCash");
                                // Two specific biller names are sent to PayActivity, and every
                                // other biller goes to TestPayActivity.
                                if (biller.getName().equals("Sri Lanka Telecom") || biller.getName().equals("Sri Lanka Telecom CDMA")) {
                                    HomeActivity.navigateIfAccountActive("mCash", PayActivity.class, activity, activity.extras);
                                } else {
                                    HomeActivity.navigateIfAccountActive("mCash", TestPayActivity.class, activity, activity.extras);
                                }
                            } else {
                                String message = activity.getString(R.string.no_mcash_pin);
                                Utils.showAlertWithoutTitleDialog(activity, message, "wain", DismissTelcoWarningListener.INSTANCE);
                            }
                            // Returning here skips the biller-first fallback, whether navigation
                            // started or the missing-PIN warning was shown.
                            return;
                        }
                        break;
                    case "Smart Cash":
                        // Works the same way as the case above but uses the other enable flag and
                        // PIN key, and a different warning text.
                        if (smartCashEnabled) {
                            if (Utils.getObjectFromSharedPref(activity, "Smart Cash PIN") != null) {
                                activity.extras.put("payment_type", "Smart Cash");
                                if (biller.getName().equals("Sri Lanka Telecom") || biller.getName().equals("Sri Lanka Telecom CDMA")) {
                                    HomeActivity.navigateIfAccountActive("mCash", PayActivity.class, activity, activity.extras);
                                } else {
                                    HomeActivity.navigateIfAccountActive("Smart Cash", TestPayActivity.class, activity, activity.extras);
                                }
                            } else {
                                String message = activity.getString(R.string.no_smartcash_pin);
                                Utils.showAlertWithoutTitleDialog(activity, message, "wain", DismissTelcoDialogListener.INSTANCE);
                            }
                            return;
                        }
                        break;
                    // An unrecognised saved method returns with no navigation and no message.
                    default:
                        return;
                }
            }
            // Reached when no method is saved, when the method is "none", or when the biller does
            // not enable the saved method.
            Utils.navigateToAnotherActivityWithExtras(activity, BillerFirstActivity.class, activity.extras);
        }
    }
