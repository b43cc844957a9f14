/*
 * Parses the payment options response and fills the extend subscription screen's payment list.
 * object2String decides the source. "App" reads appPaymentOptions as PaymentMethod entries; any
 * other value reads terminalPaymentOptions and copies each TerminalPaymentMethod into a
 * PaymentMethod. After each entry, the adapter, the layout manager, the first selected method and
 * the static selection listener are set on the activity. A JSON error shows a toast.
 */
package app.balance.callback;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.ui.adapters.SubscriptionPaymentAdapter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.Entities.PaymentMethod;
import ixnozo.smartpay.Entities.TerminalPaymentMethod;

public final class PaymentOptionsParseRunnable implements Runnable {
    public final ExtendSubscriptionCallback handler;
    public final String json;
    public final ProgressDialog dialog;

    public PaymentOptionsParseRunnable(ExtendSubscriptionCallback handler, String json, ProgressDialog dialog) {
        this.handler = handler;
        this.json = json;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = null;
            // object2String must not be null. The comparison is case-sensitive, so "app" takes the
            // terminal branch.
            if (handler.activity.object2String.equals("App")) {
                // Reading the field with getString and then parsing it accepts the field either as
                // an array or as a string holding one.
                jsonArray = new JSONArray(jsonObject.getString("appPaymentOptions"));
            } else {
                jsonArray = new JSONArray(jsonObject.getString("terminalPaymentOptions"));
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                PaymentMethod paymentMethod = null;
                if (handler.activity.object2String.equals("App")) {
                    paymentMethod = handler.activity.gson.fromJson(jsonArray.getString(i), PaymentMethod.class);
                } else {
                    TerminalPaymentMethod terminalPaymentMethod = handler.activity.gson.fromJson(jsonArray.getString(i), TerminalPaymentMethod.class);
                    paymentMethod = new PaymentMethod();
                    paymentMethod.setType(terminalPaymentMethod.getPaymentPlan());
                    // The terminal amount becomes text through String.valueOf.
                    paymentMethod.setAmount(String.valueOf(terminalPaymentMethod.getAmount()));
                    paymentMethod.setDiscount(terminalPaymentMethod.getDiscount());
                }
                handler.activity.paymentMethods.add(paymentMethod);
                handler.activity.paymentAdapter = new SubscriptionPaymentAdapter(handler.activity.paymentMethods, handler.activity);
                handler.activity.recyclerView.setAdapter(handler.activity.paymentAdapter);
                handler.activity.recyclerView.setLayoutManager(handler.activity.layoutManager);
                // Items are appended without clearing the list, so index 0 is the first method in
                // the list, which may predate this response.
                handler.activity.selectedPaymentMethod = handler.activity.paymentMethods.get(0);

                // The selection listener is held in a static field of the adapter
                SubscriptionPaymentAdapter.PaymentMethodSelectListener listener = new SubscriptionOptionListener(handler);
                SubscriptionPaymentAdapter.selectionListener = listener;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(handler.activity, "Payment options could not be loaded", Toast.LENGTH_LONG).show();
        }

        // Placed outside the try, so the spinner closes whether parsing succeeds or a
        // JSONException is caught.
        dialog.dismiss();
    }
}
