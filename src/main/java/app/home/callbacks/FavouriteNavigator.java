/*
 * Reopens a saved favourite payment, choosing the screen from the favourite's activity type.
 * Static and voucher favourites go through HomeActivity.navigateIfAccountActive with a fixed
 * account. Dynamic favourites follow the default payment method saved in shared preferences, in
 * the same pattern as BillerPaymentFallback. Every route reuses the activity's extras map, adding
 * payment_type or the serialized biller where a branch needs it. Any other activity type opens
 * nothing.
 */
package app.home.callbacks;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.FavouriteActivity;
import ixnozo.smartpay.Activities.Home.Payment.BillerFirstActivity;
import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Activities.Home.Payment.TestPayActivity;
import ixnozo.smartpay.Activities.Home.Payment.VoucherActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.FavouriteObject;
import ixnozo.smartpay.Utils.Utils;
import app.callbacks.FinishCallback;

public class FavouriteNavigator implements FinishCallback {
    public final FavouriteActivity activity;
    public final FavouriteObject favouriteObject;
    public final Biller biller;

    public FavouriteNavigator(FavouriteActivity activity, FavouriteObject favouriteObject, Biller biller) {
        this.activity = activity;
        this.favouriteObject = favouriteObject;
        this.biller = biller;
    }

    @Override
    public void onFinished() {
        if (this.favouriteObject.getActivityType().equals("static")) {
            // The account is picked from the navigation path text: a path holding this bank name
            // uses the second account, any other path the first.
            if (activity.navigationPath.contains("Sampath Bank")) {
                HomeActivity.navigateIfAccountActive("Smart Cash", PayActivity.class, this.activity, this.activity.extras);
            } else {
                HomeActivity.navigateIfAccountActive("mCash", PayActivity.class, this.activity, this.activity.extras);
            }
        } else if (this.favouriteObject.getActivityType().equals("voucher")) {
            HomeActivity.navigateIfAccountActive("mCash", VoucherActivity.class, this.activity, this.activity.extras);
        } else if (this.favouriteObject.getActivityType().equals("dynamic")) {
            String defaultPaymentMethod = Utils.getObjectFromSharedPref(this.activity, "default_payment_method");
            if (defaultPaymentMethod != null) {
                switch (defaultPaymentMethod) {
                    case "none":
                        // Only this route and the missing-preference route put the biller into
                        // object_string; the account routes send the extras without it.
                        this.activity.extras.put("object_string", this.activity.gson.toJson(this.biller));
                        Utils.navigateToAnotherActivityWithExtras(this.activity, BillerFirstActivity.class, this.activity.extras);
                        break;
                    case "mCash":
                        this.activity.extras.put("payment_type", "mCash");
                        // Two billers matched by exact name go to PayActivity, and every other
                        // biller goes to TestPayActivity.
                        if (this.biller.getName().equals("Sri Lanka Telecom") || this.biller.getName().equals("Sri Lanka Telecom CDMA")) {
                            HomeActivity.navigateIfAccountActive("mCash", PayActivity.class, this.activity, this.activity.extras);
                        } else {
                            HomeActivity.navigateIfAccountActive("mCash", TestPayActivity.class, this.activity, this.activity.extras);
                        }
                        break;
                    case "Smart Cash":
                        this.activity.extras.put("payment_type", "Smart Cash");
                        HomeActivity.navigateIfAccountActive("Smart Cash", TestPayActivity.class, this.activity, this.activity.extras);
                        break;
                }

            } else {
                this.activity.extras.put("object_string", this.activity.gson.toJson(this.biller));
                Utils.navigateToAnotherActivityWithExtras(this.activity, BillerFirstActivity.class, this.activity.extras);
            }
        }
    }
}
