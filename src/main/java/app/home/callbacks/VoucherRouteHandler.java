/*
 * Chooses the screen to open after a telco biller choice, using the current_activity extra and the
 * logged-in user's button controls. Top Up and Bill Pay go to PayActivity, and Bill Check stops
 * with no action. Other flows store the biller JSON in the extras and go to VoucherActivity,
 * unless no voucher option is usable, in which case a warning is shown instead. The chosen class
 * is opened through HomeActivity.navigateIfAccountActive.
 */
package app.home.callbacks;

import app.callbacks.FinishCallback;
import app.database.SmartPayDatabase;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.R;

/**
 * Dedicated finish callback that routes voucher navigation based on available options.
 */
public final class VoucherRouteHandler implements FinishCallback {
        public final TelcoBillerClickCallback host;
        public final com.google.gson.Gson gson;
        public final ixnozo.smartpay.Entities.Biller biller;

        /**
         * Captures dependencies needed for voucher routing.
         */
        public VoucherRouteHandler(TelcoBillerClickCallback host, com.google.gson.Gson gson, ixnozo.smartpay.Entities.Biller biller) {
            this.host = host;
            this.gson = gson;
            this.biller = biller;
        }

        @Override
        public void onFinished() {
            Class activityClass = null;
            // Top Up and Bill Pay are matched against the current_activity extra, while Bill Check
            // is matched against the activity's currentActivity field.
            if (host.activity.extras.get("current_activity").equals("Top Up") || host.activity.extras.get("current_activity").equals("Bill Pay")) {
                activityClass = ixnozo.smartpay.Activities.Home.Payment.PayActivity.class;
            } else if (host.activity.currentActivity.equals("Bill Check")) {
                return;
            } else {
                String userString = ixnozo.smartpay.Utils.Utils.getObjectFromSharedPref(host.activity, "logged_in_user");
                ixnozo.smartpay.Entities.MerchantUser merchantUser = gson.fromJson(userString, ixnozo.smartpay.Entities.MerchantUser.class);
                ixnozo.smartpay.Entities.ButtonControl buttonControl = merchantUser.getButtonControl();
                if (biller.getName().equals("Online eVoucher")) {
                    String objectString = gson.toJson(biller);
                    host.activity.extras.put("biller_object_string", objectString);
                    // The online voucher needs at least one of print, QR or save to be enabled.
                    // Otherwise the user is asked to enable an option and nothing opens.
                    if (buttonControl.isPrint() || buttonControl.isQr() || buttonControl.isSave()) {
                        activityClass = ixnozo.smartpay.Activities.Home.Payment.VoucherActivity.class;
                    } else {
                        String message = host.activity.getString(R.string.enableonlineevoucheroption);
                        ixnozo.smartpay.Utils.Utils.showAlertWithoutTitleDialog(host.activity, message, "wain", DismissWarningListener.INSTANCE);
                        return;
                    }
                } else {
                    String objectString = gson.toJson(biller);
                    host.activity.extras.put("biller_object_string", objectString);
                    // Saved vouchers are loaded from the local database only on this path.
                    SmartPayDatabase smartPayDatabase = new SmartPayDatabase(host.activity);
                    java.util.List<ixnozo.smartpay.Entities.SavedEvoucher> savedEvoucherList = smartPayDatabase.loadSavedEvouchers("table_saved_evouchers");
                    // Other vouchers are blocked only when print, QR and save are all off and the
                    // saved-voucher table is empty. For example, with all three off but one saved
                    // voucher, the user still goes to VoucherActivity.
                    if (!buttonControl.isPrint() && !buttonControl.isQr() && !buttonControl.isSave() && savedEvoucherList.size() == 0) {
                        String message = host.activity.getString(R.string.enablesavedevoucheroption);
                        ixnozo.smartpay.Utils.Utils.showAlertWithoutTitleDialog(host.activity, message, "wain", DismissAlertListener.INSTANCE);
                        return;
                    } else {
                        activityClass = ixnozo.smartpay.Activities.Home.Payment.VoucherActivity.class;
                    }
                }
            }
            // activityClass is never null here, because every path that leaves it unset returns
            // earlier.
            HomeActivity.navigateIfAccountActive("mCash", activityClass, host.activity, host.activity.extras);
        }
    }
