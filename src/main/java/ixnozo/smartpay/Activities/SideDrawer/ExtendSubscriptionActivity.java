/*
 * Shows the payment step for extending a subscription. onCreate reads the navigation path, payment
 * type and related strings from the launching intent, starts the "get_subscription_details"
 * request with ExtendSubscriptionCallback, and picks the payment icon by type. Pressing the pay
 * button forwards those values, plus selectedPaymentMethod as JSON, to
 * ExtendSubscriptionConfirmActivity.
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

import app.ui.adapters.SubscriptionPaymentAdapter;
import app.request.RequestTask;
import app.balance.callback.ExtendSubscriptionCallback;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.PaymentMethod;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class ExtendSubscriptionActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public ImageButton backButton, homeButton;

    public TextView actionBarAppName, titleView;

    public Gson gson = new Gson();

    /**
     * Starts null and is not assigned within this class; onClick serializes whatever it holds, and
     * Gson turns a null into the text "null".
     */
    public PaymentMethod selectedPaymentMethod = null;
    /**
     * object2String carries the incoming "object_string" extra and is forwarded under the key
     * "object_2_string".
     */
    public String previousActivity, paymentType, object2String;
    public LinearLayoutManager layoutManager;
    public SubscriptionPaymentAdapter paymentAdapter;
    public RecyclerView recyclerView;
    public List<PaymentMethod> paymentMethods;

    public TextView payViaLabel;
    public ImageButton paymentIcon;
    public ConstraintLayout payButtonLayout;
    public String navigationPath;
    public String currentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_extend_subscription);

        Intent myIntent = getIntent();

        navigationPath = myIntent.getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        paymentType = getIntent().getStringExtra("payment_type");
        object2String = getIntent().getStringExtra("object_string");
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
        payViaLabel.setText(getResources().getString(R.string.payvia));
        paymentIcon = payLayout.findViewById(R.id.imageButton);
        payButtonLayout = payLayout.findViewById(R.id.buttonLayout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        actionBarAppName = (TextView) findViewById(R.id.tvActionBarAppName);
        titleView = (TextView) findViewById(R.id.tvTitle);

        backButton = (ImageButton) toolbar.findViewById(R.id.backBtn);
        homeButton = (ImageButton) toolbar.findViewById(R.id.btnHome);
        // A non-null previous_activity extra hides the home button, leaving only back navigation
        // in that flow.
        if (previousActivity != null) {
            homeButton.setVisibility(View.GONE);
        }
        actionBarAppName.setText(navigationPath);
        titleView.setText(currentActivity);


        // set click event listeners
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        payButtonLayout.setOnClickListener(this);

        getIntent().getStringExtra("object_2_string");

        // Started only after every view is bound; ExtendSubscriptionCallback receives this
        // activity.
        new RequestTask(this,"get_subscription_details",new ExtendSubscriptionCallback(this)).execute();


        // Only an exact, case-sensitive match on this payment type selects the first icon; any
        // other value gets the second.
        if (paymentType.equals("mCash")) {
            paymentIcon.setImageResource(R.drawable.mcash_small_button);
        } else {
            paymentIcon.setImageResource(R.drawable.smart_cash_small_icon);
        }

        Utils.changeButtonLayoutAccordingToBuildVersion(
                getResources().getString(R.string.pay),
                payButtonLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The titles are set again from the stored extras on every resume.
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
                // Every incoming value is passed on unchanged except object_string, which now
                // carries the selected payment method as JSON. The incoming object_string moves to
                // the object_2_string key.
                HashMap<String,String> s = new HashMap<>();


                s.put("navigation_path",navigationPath);
                s.put("current_activity",currentActivity);
                s.put("payment_type",paymentType);
                s.put("object_string" ,gson.toJson(selectedPaymentMethod));
                s.put("object_2_string" ,object2String);
                s.put("previous_activity",previousActivity);
                Utils.navigateToAnotherActivityWithExtras(this,ExtendSubscriptionConfirmActivity.class,s);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
