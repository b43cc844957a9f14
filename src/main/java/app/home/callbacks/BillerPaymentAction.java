/*
 * Routes a tapped biller to the payment screen after an earlier step finishes, choosing the
 * account from the object's top-level category and then from the biller's sub-category and name
 * read together. Each branch first looks in shared preferences for the PIN saved for that account,
 * and shows an alert if it is absent. With a PIN present, it writes a current_activity label into
 * the activity's mainData map. That same map is then passed as extras, so the label set here
 * reaches PayActivity. A category outside the three cases leaves the screen as it is.
 */
package app.home.callbacks;

import android.content.DialogInterface;

import app.callbacks.FinishCallback;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.Payment.BillerFirstActivity;
import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.SmartLifeObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Holds the screen, the tapped object and its biller; all three are final and are read only when
 * onFinished runs.
 */
public class BillerPaymentAction implements FinishCallback {

    /**
     * Supplies the context for preference reads and alerts, and owns the mainData map that is
     * changed here and passed on as extras.
     */
    public final HomeActivity activity;
    public final Biller biller;
    /**
     * Only its category is read, to pick the top-level branch.
     */
    public final SmartLifeObject smartLifeObject;

    public BillerPaymentAction(HomeActivity activity, SmartLifeObject smartLifeObject, Biller biller) {
        this.activity = activity;
        this.smartLifeObject = smartLifeObject;
        this.biller = biller;
    }

    @Override
    public void onFinished() {
        // The category must match exactly. Bank and eCash match the sub-category and biller name
        // read together ("mCash Cash In") by substring, so a name holding several keys takes the
        // first branch that matches.
        String name = biller.getSubCategoryName() + " " + biller.getName();
        switch (this.smartLifeObject.getCategory()) {
            case "Bank":
                if (name.contains("National Savings Bank")) {
                    // A non-null saved PIN is the only gate here; whether the account is active is
                    // left to navigateIfAccountActive.
                    if (Utils.getObjectFromSharedPref(activity, "mCash PIN") != null) {
                        if (name.contains("Cash Deposit")) {
                            // Put into the map before navigating, because that map becomes the
                            // next screen's extras.
                            activity.mainData.put("current_activity", "Cash Deposit");
                            HomeActivity.navigateIfAccountActive("mCash", PayActivity.class, activity, activity.mainData);
                        }
                    } else {
                        // The button only closes the alert, and mainData keeps no label from this
                        // attempt.
                        Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.no_mcash_pin), "wain", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                } else if (name.contains("Sampath Bank")) {
                    if (Utils.getObjectFromSharedPref(activity, "Smart Cash PIN") != null) {
                        if (name.contains("Cash Deposit")) {
                            activity.mainData.put("current_activity", "Cash Deposit");
                        }
                        // Runs for any name in this branch once the PIN exists; when the deposit
                        // key is absent, current_activity keeps whatever value mainData already
                        // held.
                        HomeActivity.navigateIfAccountActive("Smart Cash", PayActivity.class, activity, activity.mainData);
                    } else {
                        Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.no_smartcash_pin), "wain", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case "Telco":
                // This category uses the same PIN key as the first bank branch and skips any name
                // test.
                if (Utils.getObjectFromSharedPref(activity, "mCash PIN") != null) {
                    // The account is checked here instead of through navigateIfAccountActive, so
                    // the inactive case gets its own message; mainData goes on with no
                    // current_activity label added.
                    if (BillerFirstActivity.isBillerActive(activity, "mCash")) {
                        Utils.navigateToAnotherActivityWithExtras(activity, PayActivity.class, activity.mainData);
                    } else {
                        Utils.showAlertWithoutTitleDialog(activity, "Merchant mCash Account Inactive", "wain", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    }
                } else {
                    Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.no_mcash_pin), "wain", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case "eCash":
                if (name.contains("mCash")) {
                    if (Utils.getObjectFromSharedPref(activity, "mCash PIN") != null) {
                        // An exact match, unlike the substring tests around it, so any other name
                        // in this branch, for example one ending in "Cash Out", is labelled Cash
                        // Out.
                        if (name.equals("mCash Cash In")) {
                            activity.mainData.put("current_activity", "Cash In");
                        } else {
                            activity.mainData.put("current_activity", "Cash Out");
                        }
                        HomeActivity.navigateIfAccountActive("mCash", PayActivity.class, activity, activity.mainData);
                    } else {
                        Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.no_mcash_pin), "wain", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                } else if (name.contains("Smart Cash")) {
                    if (Utils.getObjectFromSharedPref(activity, "Smart Cash PIN") != null) {
                        // In this branch only a name holding the top-up key leads to a navigation.
                        if (name.contains("Merchant Top Up")) {
                            activity.mainData.put("current_activity", "Merchant Top Up");
                            HomeActivity.navigateIfAccountActive("Smart Cash", PayActivity.class, activity, activity.mainData);
                        }
                    } else {
                        Utils.showAlertWithoutTitleDialog(activity, activity.getString(R.string.no_smartcash_pin), "wain", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
                break;
        }
    }
}
