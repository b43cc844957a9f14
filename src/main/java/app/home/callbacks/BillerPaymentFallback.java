/*
 * Sends a biller to a payment screen according to the default payment method saved in shared
 * preferences. The biller is first serialized into mainData under object_string, so every route
 * carries it. A stored account name is honoured only when the biller's flag for that account is
 * set and that account's PIN is saved; a missing PIN shows an alert instead. A cleared flag, the
 * value "none" or no saved preference all open BillerFirstActivity.
 */
package app.home.callbacks;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.Payment.BillerFirstActivity;
import ixnozo.smartpay.Activities.Home.Payment.TestPayActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;
import app.callbacks.FinishCallback;

public class BillerPaymentFallback implements FinishCallback {

    public final HomeActivity activity;
    public final Biller biller;

    public BillerPaymentFallback(HomeActivity activity, Biller biller) {
        this.activity = activity;
        this.biller = biller;
    }

    @Override
    public void onFinished() {
        // Done before the preference is read, so the serialized biller is in the extras whichever
        // screen opens, the fallback included.
        this.activity.mainData.put("object_string", this.activity.serializer.toJson(this.biller));
        String defaultPaymentMethod = Utils.getObjectFromSharedPref(this.activity, "default_payment_method");
        if (defaultPaymentMethod != null) {
            // The first flag gates the second account case below and the second flag gates the
            // first; these Boolean values are unboxed when tested.
            Boolean sampAccountAvailable = this.biller.getSampathEnabled();
            Boolean mCashAccountAvailable = this.biller.getMcashEnabled();

            switch (defaultPaymentMethod) {
                case "none":
                    Utils.navigateToAnotherActivityWithExtras(activity, (Class<?>) BillerFirstActivity.class, activity.mainData);
                    break;
                case "mCash":
                    if (mCashAccountAvailable) {
                        if (Utils.getObjectFromSharedPref(activity, "mCash PIN") != null) {
                            // Recorded in mainData before navigating, so the chosen account
                            // travels with the extras.
                            activity.mainData.put("payment_type", "mCash");
                            HomeActivity.navigateIfAccountActive("mCash", TestPayActivity.class, activity, activity.mainData);
                        } else {
                            Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.no_mcash_pin), "wain", DismissDialogAction.INSTANCE);
                        }
                    } else {
                        Utils.navigateToAnotherActivityWithExtras(activity, (Class<?>) BillerFirstActivity.class, activity.mainData);
                    }
                    break;
                case "Smart Cash":
                    if (sampAccountAvailable) {
                        if (Utils.getObjectFromSharedPref(activity, "Smart Cash PIN") != null) {
                            activity.mainData.put("payment_type", "Smart Cash");
                            HomeActivity.navigateIfAccountActive("Smart Cash", TestPayActivity.class, activity, activity.mainData);
                        } else {
                            Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.no_smartcash_pin), "wain", DismissDialogHandler.INSTANCE);
                        }
                    } else {
                        Utils.navigateToAnotherActivityWithExtras(activity, (Class<?>) BillerFirstActivity.class, activity.mainData);
                    }
                    break;
            }

        } else {
            // A missing preference takes the same route as the value "none".
            Utils.navigateToAnotherActivityWithExtras(activity, (Class<?>) BillerFirstActivity.class, activity.mainData);
        }
    }
}
