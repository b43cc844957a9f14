/*
 * Confirms a subscription payment before it is sent. onCreate decodes the chosen payment method
 * from the object_string extra, shows it as the only list item and keeps its amount. On confirm,
 * onClick builds a payment request from the logged-in merchant user, that amount, and a biller
 * name chosen by whether object_2_string equals "App". It fills the public extraParams map and
 * sends the request as "pay_via_mcash", with ExtendSubscriptionConfirmCallback given this
 * activity.
 */
package ixnozo.smartpay.Activities.SideDrawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.balance.callback.ExtendSubscriptionConfirmCallback;
import app.ui.adapters.SubscriptionPaymentAdapter;
import app.request.RequestTask;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Merchant;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.PayViaMcashRequest;
import ixnozo.smartpay.Entities.PaymentMethod;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class ExtendSubscriptionConfirmActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public ImageButton backButton, homeButton;

    public TextView actionBarAppName, titleView;

    public Gson gson = new Gson();

    /**
     * amount stays null unless the payment method JSON decodes in onCreate; the confirm button
     * does nothing while it is null.
     */
    public String previousActivity, paymentType, objectString, object2String, amount = null;
    public LinearLayoutManager layoutManager;
    public SubscriptionPaymentAdapter paymentAdapter;
    public RecyclerView recyclerView;
    public List<PaymentMethod> paymentMethods;

    public TextView payViaLabel;
    public ImageButton paymentIcon;
    public ConstraintLayout payButtonLayout;
    public String navigationPath, currentActivity;
    /**
     * A single map instance, filled on each confirm press, so later presses overwrite the same
     * keys.
     */
    public HashMap<String, String> extraParams = new HashMap<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_extend_subscription_confirm);


        Intent myIntent = getIntent();

        navigationPath = myIntent.getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        paymentType = getIntent().getStringExtra("payment_type");

        objectString = getIntent().getStringExtra("object_string");
        object2String = getIntent().getStringExtra("object_2_string");
        previousActivity = getIntent().getStringExtra("previous_activity");
        /**
         * Initialize components
         */
        paymentMethods = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);

        layoutManager.setOrientation(
                LinearLayoutManager.VERTICAL);

        View payLayout = this.findViewById(R.id.bottomPaymentSection);
        payViaLabel = payLayout.findViewById(R.id.text_dummy_hint);
        payViaLabel.setText(getResources().getString(R.string.confirm));
        paymentIcon = payLayout.findViewById(R.id.imageButton);
        payButtonLayout = payLayout.findViewById(R.id.buttonLayout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        actionBarAppName = (TextView) findViewById(R.id.tvActionBarAppName);
        titleView = (TextView) findViewById(R.id.tvTitle);

        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);
        if (previousActivity != null) {
            homeButton.setVisibility(View.GONE);
        }
        actionBarAppName.setText(navigationPath);
        titleView.setText(currentActivity);


        // set click event listeners
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        payButtonLayout.setOnClickListener(this);

        paymentMethods = new ArrayList<>();

        // A null or unparsable object_string leads here, since Gson yields null and getAmount then
        // throws. The exception is printed, amount stays null, and the list gets no adapter.
        try {
            PaymentMethod paymentMethod = gson.fromJson(objectString, PaymentMethod.class);
            amount = paymentMethod.getAmount();
            paymentMethods.add(paymentMethod);

            /**
             ** Payment Methods
             */
            paymentAdapter = new SubscriptionPaymentAdapter(paymentMethods, ExtendSubscriptionConfirmActivity.this);
            recyclerView.setAdapter(paymentAdapter);
            recyclerView.setLayoutManager(layoutManager);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (paymentType.equals("mCash")) {
            paymentIcon.setImageResource(R.drawable.mcash_small_button);
        } else {
            paymentIcon.setImageResource(R.drawable.smart_cash_small_icon);
        }

        Utils.changeButtonLayoutAccordingToBuildVersion(
                getResources().getString(R.string.confirmpayment),
                payButtonLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        actionBarAppName.setText(navigationPath);
        titleView.setText(currentActivity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;
            case R.id.buttonLayout:
                // Guard: without an amount from onCreate no request is built.
                if (amount == null) break;
                // The user and merchant are read again from shared preferences as JSON on each
                // press.
                MerchantUser merchantUser = gson.fromJson((String)
                                Utils.getObjectFromSharedPref(this, "logged_in_user"),
                        MerchantUser.class);

                Merchant merchant =
                        gson.fromJson((String) Utils.getObjectFromSharedPref(this, "merchant_string"), Merchant.class);


                extraParams.put("navigation_path", navigationPath);
                extraParams.put("current_activity", currentActivity);
                extraParams.put("payment_type", paymentType);


                PayViaMcashRequest mcashRequest = new PayViaMcashRequest();
                mcashRequest.setUtilityAccountNumber(merchantUser.getMerchantUserId());
                // Spaces are stripped from the stored contact number, so "12 34 56" is sent as
                // "123456".
                mcashRequest.setCustomerMobileNumber(merchantUser.getContact().replaceAll(" ",""));
                mcashRequest.setTransactionAmount(amount);
                String paymentMethodId;
                // Any object_2_string value other than exactly "App" selects the terminal biller
                // name.
                if (object2String.equals("App")) {
                    paymentMethodId = "Smart Pay App Payment";
                } else {
                    paymentMethodId = "Smart Pay Terminal Payment";
                }
                // The utility code and the ccf value of "0" are fixed constants sent with every
                // request built here.
                mcashRequest.setUtilityCode("SPSS017399");
                mcashRequest.setBillerName(paymentMethodId);
                mcashRequest.setCcf("0");

                String mcashRequestString = gson.toJson(mcashRequest);

                // The extra keys are reused with new meanings: object_2_string now holds the
                // amount, and object_string the merchant user id, which primary_field_name labels.
                extraParams.put("object_2_string", mcashRequest.getTransactionAmount());
                extraParams.put("object_string", mcashRequest.getUtilityAccountNumber());
                extraParams.put("primary_field_name", getResources().getString(R.string.merchant_user_id));

                // The request body is the serialized request built above.
                new RequestTask(
                        this,
                        "pay_via_mcash",
                        mcashRequestString,
                        new ExtendSubscriptionConfirmCallback(this)).execute();
                break;
        }
    }


}
