/*
 * Builds a payment form for one biller and validates it before paying by the Smart Cash or mCash
 * route. onCreate parses the biller and an optional second object from intent JSON, then builds
 * the editable rows shown by BillerFieldAdapter. The rows are the primary or Smart Cash fields,
 * then amount, receipt number and email. On the pay tap, onClick checks the adapter's rows and
 * stores them back into the biller. Depending on the shared-pref "confirm_status" flag, it either
 * opens TestPaymentConfirmActivity or calls submitPayment, which posts the JSON request and hands
 * results to runnables on the UI thread.
 */
package ixnozo.smartpay.Activities.Home.Payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import app.validation.InputValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.payment.callback.EmptyFinishCallback;
import app.payment.callback.TestPayErrorRunnable;
import app.payment.callback.TestPayExitDismissListener;
import app.payment.callback.TestPayResponseRunnable;
import app.ui.adapters.BillerFieldAdapter;
import app.callbacks.ApiCallback;
import app.request.RequestTask;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.BillerFieldList;
import ixnozo.smartpay.Entities.FavouriteObject;
import ixnozo.smartpay.Entities.Merchant;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.PayViaMcashRequest;
import ixnozo.smartpay.Entities.PayViaSmartCashRequest;
import ixnozo.smartpay.Entities.PrintObject;
import ixnozo.smartpay.Entities.SampathDetails;
import ixnozo.smartpay.Entities.SmartLifeObject;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

/**
 * Screen state lives in public fields that are set once in onCreate and read again by onClick and
 * submitPayment, so onCreate must run before any tap.
 */
public class TestPayActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageButton backButton;
    public ImageButton homeButton;
    public ImageButton bottomImageButton;
    public ImageView favouriteButton;
    public ConstraintLayout bottomButtonLayout;
    /**
     * Biller JSON, from "biller_object_string" or, when that extra is missing, from
     * "object_string".
     */
    public String billerObjectString;
    public String navigationPath;
    public String currentActivity;
    public String paymentType;
    public TextView appNameText;
    public TextView titleText;
    public TextView bottomHintText;
    /**
     * Rows given to the adapter. The pay tap reads adapter.fieldList, which may be a different
     * list object after a failed validation rebuilds the adapter.
     */
    public List<BillerFieldList> fieldList;
    public Toolbar toolbar;

    public BillerFieldAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public Gson json = new Gson();

    /**
     * Favourite entry for this biller, refreshed by Utils.setFavouriteButtonBg and
     * Utils.updateFavouriteStatus, which both return the object to keep.
     */
    public FavouriteObject favourite;
    /**
     * Parsed from "object_2_string" and null when that extra is absent; it supplies prefilled
     * account, mobile, email and amount.
     */
    public SmartLifeObject smartLifeObject;

    /**
     * Prefill values for the form rows. They stay null when neither the second object nor the
     * printer branch sets them, and a null value marks a required row invalid on submit.
     */
    public String accountNumber = null;
    public String customerMobile = null;
    public String email = null;
    public String amount = null;
    /**
     * When non-null, submitPayment sends the stored unmasked accountNumber in the Smart Cash
     * request instead of the first row's value.
     */
    public String secondObjectString;

    /**
     * Extras shared by onClick and submitPayment. onClick fills the navigation and biller keys,
     * and submitPayment adds primary_field_name, object_string and object_2_string to the same
     * map.
     */
    public HashMap<String, String> params = new HashMap<String, String>();

    public static final int defaultCode = 0;

    public Biller biller;

    /**
     * Print record shared with other screens through the "print_object" shared preference; its
     * local unique id becomes the request's biller path.
     */
    public PrintObject printObject;

    /**
     * Time of the last accepted pay tap in elapsedRealtime milliseconds, used to drop taps less
     * than 1000 ms apart.
     */
    public long mLastClickTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_pay);

        navigationPath = getIntent().getStringExtra("navigation_path");

        currentActivity = getIntent().getStringExtra("current_activity");

        // A null biller string here makes the Gson parse below return null, and biller.getLogo()
        // then fails, so one of the two extras must be present.
        billerObjectString = getIntent().getStringExtra("biller_object_string") != null ?
                getIntent().getStringExtra("biller_object_string") : getIntent().getStringExtra("object_string");

        secondObjectString = getIntent().getStringExtra("object_2_string");

        paymentType = getIntent().getStringExtra("payment_type");

        bottomHintText = findViewById(R.id.bottomPaymentSection).findViewById(R.id.text_dummy_hint);
        bottomHintText.setText(getResources().getString(R.string.payvia));
        toolbar = findViewById(R.id.toolbar);
        appNameText = findViewById(R.id.tvActionBarAppName);
        titleText = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);

        bottomImageButton = findViewById(R.id.bottomPaymentSection).findViewById(R.id.imageButton);
        bottomButtonLayout = findViewById(R.id.bottomPaymentSection).findViewById(R.id.buttonLayout);
        recyclerView = findViewById(R.id.inputLayoutRecycleView);

        titleText.setText(currentActivity);
        fieldList = new ArrayList<BillerFieldList>();

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        favouriteButton = toolbar.findViewById(R.id.btnFavourite);
        favouriteButton.setVisibility(View.VISIBLE);

        // Extracts the prefill values and stores masked account and phone copies on the object;
        // the mCash row uses the masked account copy only when isMasked() is true.
        if (secondObjectString != null) {
            smartLifeObject = json.fromJson(secondObjectString, SmartLifeObject.class);
            accountNumber = smartLifeObject.getUtilityAccountNumber();
            customerMobile = smartLifeObject.getCustomerMobileNumber();
            smartLifeObject.setUtilityMaskedAccountNumber(Utils.createMaskedAccountNumber(accountNumber, "account_number"));
            smartLifeObject.setMaskedCustomerMobileNumber(Utils.createMaskedAccountNumber(customerMobile, "phone_number"));
            email = smartLifeObject.getEmail();
            amount = smartLifeObject.getAmount();
        }

        appNameText.setText(navigationPath);

        biller = json.fromJson(billerObjectString, Biller.class);

        // initialize favourite object
        favourite = new FavouriteObject();
        favourite.setLogo(biller.getLogo());
        favourite.setName(biller.getName());
        favourite.setCategoryName(biller.getCategoryName());
        favourite.setSubCategoryName(biller.getSubCategoryName());
        favourite.setActivityType("dynamic");
        favourite.setBillerUniqueId(biller.getUniqueId());
        if (favourite != null) {
            favourite = Utils.setFavouriteButtonBg(this, favouriteButton, favourite);
        }

        // For this one biller name the form is prefilled from the stored merchant and admin user
        // with a fixed amount of 7900.00. Because this runs after the second-object block, it
        // overrides any values taken from that object.
        if (biller.getName().equals("Pay Printer GP-5870")) {
            favouriteButton.setVisibility(View.GONE);
            Merchant merchant = json.fromJson(Utils.getObjectFromSharedPref(this, "merchant_string"), Merchant.class);
            MerchantUser merchantUser = json.fromJson(Utils.getObjectFromSharedPref(this, "admin_user_string"), MerchantUser.class);
            accountNumber = merchant.getMerchantId();
            amount = "7900.00";
            customerMobile = Utils.addSpaceByCredit(merchant.getContact());
            email = merchantUser.getEmail();
        }

        // Attaches the biller to the stored print object and writes it back, so
        // TestPaymentConfirmActivity, which reads "print_object" again, sees the same record.
        printObject = json.fromJson(Utils.getObjectFromSharedPref(this, "print_object"), PrintObject.class);
        printObject.setBiller(biller);
        Utils.saveObjectInSharedPref(this, "print_object", json.toJson(printObject),
                new EmptyFinishCallback(this));

        favourite = Utils.setFavouriteButtonBg(this, favouriteButton, favourite);

        // Limits start at 0.0 and only become real limits inside a branch; they become the amount
        // row's min and max.
        Double minimumAmount = 0.0;
        Double maximumAmount = 0.0;
        // For Smart Cash the biller's own field list supplies the leading rows, and the limits
        // come from its Smart Cash details. The limits are recomputed on every pass but do not
        // change between passes.
        if (paymentType.equals("Smart Cash")) {
            for (BillerFieldList field : biller.getSampathDetails().getBillerFieldList()) {
                minimumAmount = Double.valueOf(Utils.
                        getAmountWithDecimalOnly(Double.valueOf(biller.getSampathDetails().getMinimumLimit())));
                maximumAmount = Double.valueOf(Utils.
                        getAmountWithDecimalOnly(Double.valueOf(biller.getSampathDetails().getMaximumLimit())));

                fieldList.add(field);
            }
            bottomImageButton.setImageResource(R.drawable.smart_cash_small_icon);
        } else {
            bottomImageButton.setImageResource(R.drawable.mcash_small_button);
            // mCash limits are strings passed through Utils.trimCommaOfString before
            // Double.valueOf, then normalised by getAmountWithDecimalOnly.
            maximumAmount = Double.valueOf(Utils.
                    getAmountWithDecimalOnly(Double.valueOf(Utils.trimCommaOfString(biller.getMcashDetails().getMaximumLimit()))));
            minimumAmount = Double.valueOf(Utils.
                    getAmountWithDecimalOnly(Double.valueOf(Utils.trimCommaOfString(biller.getMcashDetails().getMinimumLimit()))));

            // mCash gets a single primary row, which is read-only going by the false flag. Its
            // value is the masked account only when a second object exists and is marked masked;
            // otherwise it is the raw accountNumber, which may be null.
            String value;
            if (smartLifeObject != null) {
                if (smartLifeObject.isMasked()) {
                    value = smartLifeObject.getUtilityMaskedAccountNumber();
                    fieldList.add(new BillerFieldList(biller.getPrimaryFieldName(), false,
                            biller.getPrimaryFieldName(), biller.getPrimaryFieldType(), value));
                } else {
                    fieldList.add(new BillerFieldList(biller.getPrimaryFieldName(), false,
                            biller.getPrimaryFieldName(), biller.getPrimaryFieldType(), accountNumber));
                }
            } else {
                fieldList.add(new BillerFieldList(biller.getPrimaryFieldName(), false,
                        biller.getPrimaryFieldName(), biller.getPrimaryFieldType(), accountNumber));
            }
        }

        // The amount row is labelled with the biller's account field name when set, otherwise with
        // the top-up label. It carries the limits and the prefilled amount.
        if (biller.getAccountFieldName() != null) {
            fieldList.add(new BillerFieldList(biller.getAccountFieldName(), "currency", true, minimumAmount, maximumAmount, false, amount));
        } else {
            fieldList.add(new BillerFieldList(this.getString(R.string.top_up_amount), "currency", true, minimumAmount, maximumAmount, false, amount));
        }
        // Receipt number and email rows follow the amount row. The pay tap finds the receipt row
        // by its exact label and requires 10 characters once spaces are removed.
        fieldList.add(new BillerFieldList(getResources().getString(R.string.receiptnumber), "mobile", true, customerMobile));
        fieldList.add(new BillerFieldList(getResources().getString(R.string.email), "email", true, email));
        // The "test_pay_activity" tag and payment type are passed to the adapter together with the
        // rows.
        adapter = new BillerFieldAdapter(biller, smartLifeObject, paymentType, "test_pay_activity", fieldList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        Utils.changeButtonLayoutAccordingToBuildVersion(getResources().getString(R.string.pay),
                bottomButtonLayout);

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        bottomButtonLayout.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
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
            case R.id.btnFavourite:
                if (favourite == null) {
                    favourite = new FavouriteObject();
                }
                // The helper toggles the favourite and returns the updated object, which replaces
                // the field.
                favourite = Utils.updateFavouriteStatus(this, favouriteButton, favourite);
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;
            case R.id.buttonLayout:
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The button stays disabled from here. Each exit re-enables it except the online
                // submit path, where submitPayment leaves it disabled.
                Utils.disableButton(bottomButtonLayout);
                boolean allFieldsValid = true;
                // First pass: stops at the first failing row. Rows whose name lacks "(optional)"
                // must be non-null. The receipt-number row must have exactly 10 characters without
                // spaces, so "077 123 4567" becomes "0771234567" and passes. A row whose name
                // contains the amount label must satisfy isAmountInRange, which takes the max
                // before the min.
                for (BillerFieldList list : adapter.fieldList) {
                    if (!list.getFieldName().contains("(optional)")) {
                        if (list.getValue() != null) {
                            if (list.getFieldName().equals(adapter.context.
                                    getResources().getString(R.string.receiptnumber))) {
                                if (list.getValue().replaceAll(" ", "").length() != 10) {
                                    allFieldsValid = false;
                                    break;
                                }
                            } else if (list.getFieldName().
                                    contains(adapter.context.getResources().
                                            getString(R.string.amount))) {
                                if (!adapter.isAmountInRange(list.getValue(),
                                        list.getMax(), list.getMin())) {
                                    allFieldsValid = false;
                                    break;
                                }
                            }
                        } else {
                            allFieldsValid = false;
                            break;
                        }
                    } else {
                        // Fields named "(optional)" are checked with isValidEmail only when they hold a
                        // value. A null optional field never fails.
                        if (list.getValue() != null) {
                            if (!InputValidator.isValidEmail(list.getValue())) {
                                allFieldsValid = false;
                                break;
                            }
                        }
                    }
                }
                // Second pass runs only after a failure and labels every row. Required null rows,
                // optional rows failing isValidEmail, receipt rows not 10 characters long and
                // amount rows out of range get their own name as error label; all other rows are
                // cleared. Non-amount rows with other names are always cleared.
                if (!allFieldsValid) {
                    Utils.enableButton(bottomButtonLayout);
                    // mark every invalid field with its error label
                    ArrayList<BillerFieldList> validatedFields = new ArrayList<BillerFieldList>();
                    for (BillerFieldList field : adapter.fieldList) {
                        if (field.getValue() == null) {
                            if (field.getFieldName().contains("(optional)")) {
                                field.setErrorLabel(null);
                            } else {
                                field.setErrorLabel(field.getFieldName());
                            }
                        } else if (field.getFieldName().contains("(optional)")) {
                            if (!InputValidator.isValidEmail(field.getValue())) {
                                field.setErrorLabel(field.getFieldName());
                            } else {
                                field.setErrorLabel(null);
                            }
                        } else if (field.getFieldName().equals(adapter.context.
                                getResources().getString(R.string.receiptnumber))) {
                            if (field.getValue().replaceAll(" ", "").length() != 10) {
                                field.setErrorLabel(field.getFieldName());
                            } else {
                                field.setErrorLabel(null);
                            }
                        } else if (!field.getFieldName().contains(adapter.context.getResources().
                                getString(R.string.amount))
                                || adapter.isAmountInRange(field.getValue(), field.getMax(), field.getMin())) {
                            field.setErrorLabel(null);
                        } else {
                            field.setErrorLabel(field.getFieldName());
                        }
                        validatedFields.add(field);
                    }
                    fieldList = validatedFields;
                    // Rebuilding the adapter over the same row objects redraws the list, so the
                    // new error labels appear.
                    adapter = new BillerFieldAdapter(biller, smartLifeObject,
                            paymentType, "test_pay_activity", validatedFields, this);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(layoutManager);
                } else {
                    // Valid rows are written into the biller's Smart Cash details on both payment
                    // types. TestPaymentConfirmActivity reads its rows from that list.
                    SampathDetails details = biller.getSampathDetails();
                    details.setBillerFieldList(adapter.fieldList);
                    biller.setSampathDetails(details);
                    params.put("navigation_path", navigationPath);
                    params.put("current_activity", currentActivity);
                    params.put("payment_type", paymentType);
                    params.put("object_string", json.toJson(biller));
                    String confirmStatus = Utils.getObjectFromSharedPref(this,
                            "confirm_status");
                    // Only the exact value "enabled" sends the user to confirmation. A missing or
                    // other value pays straight from this screen.
                    if (confirmStatus != null && confirmStatus.equals("enabled")) {
                        // A null smartLifeObject serialises to the text "null", which Gson parses
                        // back to null on the confirm screen.
                        params.put("smartlife_request_object", json.toJson(smartLifeObject));

                        Utils.enableButton(bottomButtonLayout);
                        Utils.navigateToAnotherActivityWithExtras(this, TestPaymentConfirmActivity.class, params);
                    } else {
                        submitPayment();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request for the current payment type, then sends it with RequestTask. Offline, it
     * re-enables the pay button and shows a no-internet alert instead.
     */
    public final void submitPayment() {
        if (Utils.isDeviceOnline(this)) {
            String apiEndPoint = null;
            String requestString = null;
            if (paymentType.equals("Smart Cash")) {
                apiEndPoint = "pay_via_smartcash";
                PayViaSmartCashRequest request = new PayViaSmartCashRequest();
                // The adapter fills the request from its rows, and the lines below set the biller
                // path, id, name, fee and account number.
                adapter.fillSmartCashRequest(request, biller.getSampathDetails().getConvenienceFee());
                request.setBillerPath(printObject.getLocalUniqueId());
                request.setBillerId(biller.getSampathDetails().getBillerId());
                request.setBillerName(biller.getName());
                request.setCcf(String.valueOf(biller.getSampathDetails().getConvenienceFee()));
                String requestAccountNumber;
                // With a second object the unmasked accountNumber is sent, not the row value.
                // Without one, the first row's value is used, and for Smart Cash that row is the
                // biller's first own field.
                if (secondObjectString != null) {
                    requestAccountNumber = accountNumber;
                } else {
                    requestAccountNumber = fieldList.get(0).getValue();
                }
                request.setAccountNumber(requestAccountNumber);


                // Extras for the result handling: the first row's name and value, plus the request
                // amount.
                params.put("primary_field_name", fieldList.get(0).getFieldName());
                params.put("object_string", fieldList.get(0).getValue());
                params.put("object_2_string", request.getAmount());
                requestString = json.toJson(request);
            } else {
                apiEndPoint = "pay_via_mcash";
                PayViaMcashRequest request = new PayViaMcashRequest();
                adapter.fillMcashRequest(request, smartLifeObject);
                request.setBillerPath(printObject.getLocalUniqueId());
                request.setBillerName(biller.getName());
                // For one named biller the fee is the commission calculated from the transaction
                // amount, which must by then be a numeric string for Double.valueOf. Every other
                // biller uses the mCash convenience fee.
                request.setCcf(biller.getName().
                        equals("Ceylon Electricity Board") ?
                        String.valueOf(BillerFieldAdapter.calculateCommission(
                                Double.valueOf(request.getTransactionAmount()))) :
                        String.valueOf(biller.getMcashDetails().getConvenienceFee()));
                request.setTransactionAmount(request.getTransactionAmount());
                request.setUtilityCode(biller.getMcashDetails().getUtilityCode());

                params.put("object_2_string", request.getTransactionAmount());
                params.put("object_string", request.getUtilityAccountNumber());
                params.put("primary_field_name", fieldList.get(0).getFieldName());
                requestString = json.toJson(request);
            }

            // Logs only the endpoint name, not the request body.
            Log.d("SmartPay", apiEndPoint);

            new RequestTask(this, apiEndPoint, requestString,
                    new ApiCallback() {
                        @Override
                        public void onError(Context context, ProgressDialog progressDialog,
                                            String error) {
                            // Posting to the main looper runs the runnable on the UI thread whatever thread
                            // calls back.
                            new Handler(Looper.getMainLooper()).post(new TestPayErrorRunnable(TestPayActivity.this, progressDialog, error, context));
                        }

                        @Override
                        public void onSuccess(Context context, ProgressDialog progressDialog,
                                              Boolean success, String error, String response) {
                            // The runnable receives the raw response and success flag, plus this
                            // activity as its owner.
                            new Handler(Looper.getMainLooper()).post(new TestPayResponseRunnable(
                                    TestPayActivity.this, progressDialog, response, success));
                        }

                    }).execute();
        } else {
            // The button is re-enabled here because no request will run to finish the flow.
            Utils.enableButton(bottomButtonLayout);

            Utils.showAlertWithoutTitleDialog(this, getString(R.string.no_internet), "fail",
                    TestPayExitDismissListener.INSTANCE);
        }
    }
}
