/*
 * Handles a tap on a biller row in BillerFirstActivity by building a string map of extras and then
 * either opening a payment screen or showing an alert. The map holds the activity's navigation
 * path, current and previous screen, and object strings, with the biller name as payment type. Off
 * the two subscription paths, an inactive biller gets an inactive-merchant alert. An active mCash
 * or Smart Cash biller navigates only when its PIN is stored in shared preferences, and the
 * current screen name picks the target. On subscription paths, a missing PIN alerts and a stored
 * PIN navigates only from Make Payment; other billers do nothing in either branch.
 */
package app.payment.callback;

import android.content.DialogInterface;
import android.view.View;

import java.util.HashMap;

import app.callbacks.ItemClickListener;
import ixnozo.smartpay.Activities.Home.Payment.BillerFirstActivity;
import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Activities.Home.Payment.TestPayActivity;
import ixnozo.smartpay.Activities.SideDrawer.ExtendSubscriptionActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Biller list item click handler
 */
public final class BillerItemClickListener implements ItemClickListener {
    /**
     * Host activity; its billers collection, navigation fields and intent supply every value read
     * on a click.
     */
    public final BillerFirstActivity activity;

    public BillerItemClickListener(BillerFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int selection) {
        BillerFirstActivity currentActivity = activity;
        // The selection index picks the biller from the activity's billers, so the list's
        // positions must follow that collection's order.
        Biller billerItem = currentActivity.billers.get(selection);

        HashMap<String, String> payloadExtras = new HashMap<>();

        String navPath = currentActivity.navigationPath;
        // navPath is dereferenced in the subscription check below, so the activity's
        // navigationPath must be non-null.
        payloadExtras.put("navigation_path", navPath);

        String activeActivity = currentActivity.currentActivity;
        payloadExtras.put("current_activity", activeActivity);

        String displayName = billerItem.getName();
        payloadExtras.put("payment_type", displayName);

        String billerObj = currentActivity.objectString;
        payloadExtras.put("biller_object_string", billerObj);

        String prevActive = currentActivity.previousActivity;
        payloadExtras.put("previous_activity", prevActive);

        // getStringExtra gives null when the extra is absent, and the HashMap then stores null
        // under this key.
        String obj2 = currentActivity.getIntent().getStringExtra("object_2_string");
        payloadExtras.put("object_2_string", obj2);

        // Any path except the two subscription paths takes this branch and returns from it;
        // "Subscription / App", for example, skips to the block further down.
        if (!navPath.equals("Subscription / Terminal") && !navPath.equals("Subscription / App")) {
            String msg;
            DialogInterface.OnClickListener clickListener;

            // Activity status is checked before any PIN, so an inactive biller of any name gets
            // the inactive-merchant alert.
            if (BillerFirstActivity.isBillerActive(currentActivity, billerItem.getName())) {
                if (billerItem.getName().equals("mCash")) {
                    // Any non-null stored value counts as a PIN being set; its content is not
                    // inspected.
                    Object pinAvailable = Utils.getObjectFromSharedPref(currentActivity, "mCash PIN");
                    if (pinAvailable != null) {
                        String screen = activeActivity;
                        // Make Payment goes to ExtendSubscriptionActivity, either Sri Lanka
                        // Telecom screen goes to PayActivity, and any other screen goes to
                        // TestPayActivity.
                        if (screen.equals("Make Payment")) {
                            String obj2Repeat = currentActivity.getIntent().getStringExtra("object_2_string");
                            payloadExtras.put("object_2_string", obj2Repeat);
                            Utils.navigateToAnotherActivityWithExtras(currentActivity, ExtendSubscriptionActivity.class, payloadExtras);
                        } else if (screen.equals("Sri Lanka Telecom") || screen.equals("Sri Lanka Telecom CDMA")) {
                            Utils.navigateToAnotherActivityWithExtras(currentActivity, PayActivity.class, payloadExtras);
                        } else {
                            Utils.navigateToAnotherActivityWithExtras(currentActivity, TestPayActivity.class, payloadExtras);
                        }
                        // Returning skips the shared alert call at the end of this branch.
                        return;
                    }
                    // With no stored PIN, msg and the listener are set here and shown by the
                    // single alert call after the if-chain.
                    msg = currentActivity.getString(R.string.no_mcash_pin);
                    clickListener = new BillerOkListener(currentActivity);
                } else if (billerItem.getName().equals("Smart Cash")) {
                    Object scPin = Utils.getObjectFromSharedPref(currentActivity, "Smart Cash PIN");
                    if (scPin != null) {
                        String path = activeActivity;
                        if (path.equals("Make Payment")) {
                            Utils.navigateToAnotherActivityWithExtras(currentActivity, ExtendSubscriptionActivity.class, payloadExtras);
                        } else if (path.equals("Sri Lanka Telecom") || path.equals("Sri Lanka Telecom CDMA")) {
                            Utils.navigateToAnotherActivityWithExtras(currentActivity, PayActivity.class, payloadExtras);
                        } else {
                            Utils.navigateToAnotherActivityWithExtras(currentActivity, TestPayActivity.class, payloadExtras);
                        }
                        return;
                    }
                    msg = currentActivity.getString(R.string.no_smartcash_pin);
                    // Smart Cash pairs the same kind of alert with a different listener than mCash
                    // does.
                    clickListener = new BillerDismissListener(currentActivity);
                } else {
                    // Active billers other than mCash and Smart Cash end here without effect,
                    // which also keeps msg and clickListener definitely assigned at the alert
                    // call.
                    return;
                }
            } else {
                // For a biller named mCash the message reads "Merchant mCash Account Inactive".
                String suffix = new StringBuilder("Merchant ").append(billerItem.getName()).append(" Account Inactive").toString();
                msg = suffix;
                clickListener = new BillerCloseListener(currentActivity);
            }
            // One alert call serves every case that reaches it, passing "wain" as the alert type
            // argument to Utils.
            Utils.showAlertWithoutTitleDialog(currentActivity, msg, "wain", clickListener);
            return;
        }
        
        // On subscription paths, only the Make Payment screen navigates when a PIN exists, and
        // other screens leave the click without effect.
        if (billerItem.getName().equals("mCash")) {
            Object mPin = Utils.getObjectFromSharedPref(currentActivity, "mCash PIN");
            if (mPin != null) {
                if (currentActivity.currentActivity.equals("Make Payment")) {
                    // This branch reads object_string, not object_2_string, and adds it beside the
                    // object_2_string entry already in the payload.
                    String obj2Val = currentActivity.getIntent().getStringExtra("object_string");
                    payloadExtras.put("object_string", obj2Val);
                    Utils.navigateToAnotherActivityWithExtras(currentActivity, ExtendSubscriptionActivity.class, payloadExtras);
                }
            } else {
                String message = currentActivity.getString(R.string.no_mcash_pin);
                // A missing PIN alerts from any screen, while a stored PIN navigates only from
                // Make Payment.
                Utils.showAlertWithoutTitleDialog(currentActivity, message, "wain", new BillerCancelListener(currentActivity));
            }
        } else if (billerItem.getName().equals("Smart Cash")) {
            Object scPin = Utils.getObjectFromSharedPref(currentActivity, "Smart Cash PIN");
            if (scPin != null) {
                if (currentActivity.currentActivity.equals("Make Payment")) {
                    Utils.navigateToAnotherActivityWithExtras(currentActivity, ExtendSubscriptionActivity.class, payloadExtras);
                }
            } else {
                String message = currentActivity.getString(R.string.no_smartcash_pin);
                // Smart Cash again uses a different listener than mCash for the no-PIN alert.
                Utils.showAlertWithoutTitleDialog(currentActivity, message, "wain", new BillerFirstClickListener(currentActivity));
            }
        }
    }
}
