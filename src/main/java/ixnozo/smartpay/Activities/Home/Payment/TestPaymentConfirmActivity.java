/*
 * Shows a read-only summary of the rows the pay screen stored in the biller, with a charges row
 * added, and resubmits them when confirmed. onCreate parses the biller, print object and optional
 * second object from the intent and shared preferences, then picks the convenience fee for the
 * payment type. The confirm tap rebuilds the Smart Cash or mCash request as
 * TestPayActivity.submitPayment does. It sends that request through RequestTask with
 * TestPaymentResultCallback; offline, it shows the no-internet alert.
 */
package ixnozo.smartpay.Activities.Home.Payment;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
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

import app.payment.callback.TestConfirmDismissListener;
import app.payment.callback.TestPaymentResultCallback;
import app.ui.adapters.BillerFieldAdapter;
import app.request.RequestTask;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.BillerFieldList;
import ixnozo.smartpay.Entities.PayViaMcashRequest;
import ixnozo.smartpay.Entities.PayViaSmartCashRequest;
import ixnozo.smartpay.Entities.PrintObject;
import ixnozo.smartpay.Entities.SmartLifeObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

public class TestPaymentConfirmActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageButton backButton;
    public ImageButton homeButton;
    public ImageButton bottomImageButton;
    public ConstraintLayout bottomButtonLayout;
    public String billerObjectString;
    public String navigationPath;
    public String currentActivity;
    public String paymentType;
    public TextView appNameText;
    public TextView titleText;

    /**
     * Result extras filled on the confirm tap with the primary field name, account value and
     * amount. TestPaymentResultCallback receives this activity, so the map stays reachable through
     * it.
     */
    public HashMap<String, String> extras = new HashMap<String, String>();

    public List<BillerFieldList> fieldList;
    public Toolbar toolbar;

    public BillerFieldAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public Gson json = new Gson();
    /**
     * Fee shown in the charges row; it stays 0.0 for any payment type other than "mCash" or "Smart
     * Cash".
     */
    public double convenienceFee = 0.0;

    public SmartLifeObject smartLifeObject;
    /**
     * JSON from the "smartlife_request_object" extra. The text "null" or an absent extra leaves
     * smartLifeObject null.
     */
    public String smartLifeObjectString;

    /**
     * Unmasked account from the second object. The Smart Cash request uses it only when that
     * object is non-null.
     */
    public String accountNumber = null;

    public static final int defaultCode = 0;

    public PrintObject printObject;

    public long mLastClickTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_payment_confirm);

        // Read again from shared preferences; TestPayActivity saved it with the biller attached
        // before navigating here.
        printObject = json.fromJson(Utils.getObjectFromSharedPref(this, "print_object"),
                PrintObject.class);

        navigationPath = getIntent().getStringExtra("navigation_path");

        currentActivity = getIntent().getStringExtra("current_activity");
        paymentType = getIntent().getStringExtra("payment_type");
        billerObjectString = getIntent().getStringExtra("object_string");
        smartLifeObjectString = getIntent().getStringExtra("smartlife_request_object");

        bottomButtonLayout = findViewById(R.id.bottomConfirmSection).findViewById(R.id.buttonLayout);
        toolbar = findViewById(R.id.toolbar);
        appNameText = findViewById(R.id.tvActionBarAppName);
        titleText = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);
        bottomImageButton = findViewById(R.id.bottomConfirmSection).findViewById(R.id.imageButton);

        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);

        recyclerView = findViewById(R.id.inputLayoutRecycleView);
        fieldList = new ArrayList<BillerFieldList>();

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        smartLifeObject = json.fromJson(smartLifeObjectString,
                SmartLifeObject.class);

        // Only the account number is kept from the second object for later requests.
        if (smartLifeObject != null) {
            accountNumber = smartLifeObject.getUtilityAccountNumber();
            String customerMobile = smartLifeObject.getCustomerMobileNumber();
            String email = smartLifeObject.getEmail();
            String amount = smartLifeObject.getAmount();
        }

        Biller biller = json.fromJson(billerObjectString, Biller.class);

        if (paymentType.equals("mCash")) {
            // Both fee strings are parsed with Double.parseDouble, so the chosen one must be
            // numeric or onCreate throws.
            convenienceFee = Double.parseDouble(biller.getMcashDetails().getConvenienceFee());
        } else if (paymentType.equals("Smart Cash")) {
            convenienceFee = Double.parseDouble(biller.getSampathDetails().getConvenienceFee());
        }

        // The rows come from the biller's Smart Cash details for both payment types, because the
        // pay screen stored its validated rows there in either case. The charges row is appended
        // last, so index 0 is still the pay screen's first row.
        fieldList = biller.getSampathDetails().getBillerFieldList();
        fieldList.add(new BillerFieldList(getString(R.string.charges), "number", true, Double.valueOf(convenienceFee)));

        // This adapter constructor takes the "test_pay_confirm_activity" tag in a different
        // argument order from the pay screen's.
        adapter = new BillerFieldAdapter(biller, "test_pay_confirm_activity", smartLifeObject, fieldList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        if (paymentType.equals("mCash")) {
            bottomImageButton.setImageResource(R.drawable.mcash_small_button);
        } else {
            bottomImageButton.setImageResource(R.drawable.smart_cash_small_icon);
        }

        Utils.changeButtonLayoutAccordingToBuildVersion(getResources().getString(R.string.confirmpayment),
                bottomButtonLayout);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        bottomButtonLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(TestPaymentConfirmActivity.this, HomeActivity.class);
                break;
            case R.id.buttonLayout:
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Utils.disableButton(bottomButtonLayout);
                // The biller is parsed again from the intent string on each accepted tap, so the
                // request never reuses a biller object from an earlier attempt.
                Biller biller = json.fromJson(billerObjectString, Biller.class);
                if (Utils.isDeviceOnline(this)) {
                    String apiEndPoint = null;
                    String requestString = null;
                    if (paymentType.equals("Smart Cash")) {
                        apiEndPoint = "pay_via_smartcash";
                        PayViaSmartCashRequest request = new PayViaSmartCashRequest();
                        adapter.fillSmartCashRequest(request, biller.getSampathDetails().getConvenienceFee());
                        request.setBillerPath(printObject.getLocalUniqueId());
                        request.setBillerId(biller.getSampathDetails().getBillerId());
                        request.setBillerName(biller.getName());
                        request.setCcf(String.valueOf(biller.getSampathDetails().getConvenienceFee()));
                        String requestAccountNumber;
                        // A non-null second object selects its stored account number. Otherwise
                        // the first row's value is used, matching the pay screen's rule keyed on
                        // the second extra.
                        if (smartLifeObject != null) {
                            requestAccountNumber = accountNumber;
                        } else {
                            requestAccountNumber = fieldList.get(0).getValue();
                        }
                        request.setAccountNumber(requestAccountNumber);


                        extras.put("primary_field_name", fieldList.get(0).getFieldName());
                        extras.put("object_string", fieldList.get(0).getValue());
                        extras.put("object_2_string", request.getAmount());
                        requestString = json.toJson(request);
                    } else {
                        apiEndPoint = "pay_via_mcash";
                        PayViaMcashRequest request = new PayViaMcashRequest();
                        adapter.fillMcashRequest(request, smartLifeObject);
                        request.setBillerPath(printObject.getLocalUniqueId());
                        request.setBillerName(biller.getName());
                        // The fee rule matches the pay screen: a commission on the transaction
                        // amount for one named biller, otherwise the mCash convenience fee.
                        request.setCcf(biller.getName().equals("Ceylon Electricity Board") ?
                                String.valueOf(BillerFieldAdapter.calculateCommission(
                                        Double.valueOf(request.getTransactionAmount()))) :
                                String.valueOf(biller.getMcashDetails().getConvenienceFee()));
                        request.setTransactionAmount(request.getTransactionAmount());
                        request.setUtilityCode(biller.getMcashDetails().getUtilityCode());

                        extras.put("object_2_string", request.getTransactionAmount());
                        extras.put("object_string", request.getUtilityAccountNumber());
                        extras.put("primary_field_name", fieldList.get(0).getFieldName());
                        requestString = json.toJson(request);
                    }
                    Log.d("SmartPay", apiEndPoint);
                    // Unlike the pay screen, the outcome goes to TestPaymentResultCallback built
                    // with this activity, and the button stays disabled while the request runs.
                    new RequestTask(this, apiEndPoint, requestString,
                            new TestPaymentResultCallback(this)).
                            execute();
                } else {
                    // Offline, the button is re-enabled so the user can retry after the
                    // dismissable alert.
                    Utils.enableButton(bottomButtonLayout);

                    Utils.showAlertWithoutTitleDialog(this, getString(R.string.no_internet), "fail",
                            TestConfirmDismissListener.INSTANCE);
                }
                break;
            default:
                break;
        }
    }
}
