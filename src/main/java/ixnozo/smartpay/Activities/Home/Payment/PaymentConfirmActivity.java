/*
 * Shows a read-only confirmation of a payment that an earlier screen built, and sends it to the
 * server when the bottom button is tapped. onCreate reads the navigation path, screen title,
 * payment type and a JSON map of the entered values from the Intent, plus an optional
 * smartLifeObject. It then fills, relabels and hides the label/value rows according to the title.
 * onClick routes first on substrings of navigationPath and then on currentActivity to build one
 * request entity, serializes it with the shared Gson instance and hands it to a RequestTask. It
 * relies on onCreate having already set inputMap, printObject, biller and the displayed values.
 */
package ixnozo.smartpay.Activities.Home.Payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;

import app.core.AppConstants;
import app.callbacks.ApiCallback;
import app.request.RequestTask;
import app.payment.callback.PaymentConfirmCallback;
import app.payment.callback.PaymentConfirmDismissListener;
import app.payment.callback.PaymentConfirmDismissListener2;
import app.payment.callback.PaymentConfirmErrorRunnable;
import app.payment.callback.PaymentConfirmResultTask;
import app.payment.callback.PaymentErrorAlertTask;
import app.payment.callback.PaymentResponseTask;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.InputlayoutHashmap;
import ixnozo.smartpay.Entities.MCashInRequest;
import ixnozo.smartpay.Entities.NSBBankDepositRequest;
import ixnozo.smartpay.Entities.PayViaMcashRequest;
import ixnozo.smartpay.Entities.PrintObject;
import ixnozo.smartpay.Entities.SampathCashDepositeRequest;
import ixnozo.smartpay.Entities.SampathCashWithdrawalRequest;
import ixnozo.smartpay.Entities.SampathMerchantTopUpRequest;
import ixnozo.smartpay.Entities.SampathPayCreditCardRequest;
import ixnozo.smartpay.Entities.SmartLifeObject;
import ixnozo.smartpay.Utils.Utils;

import java.util.HashMap;

/**
 * Acts as its own View.OnClickListener, so the back, home and bottom confirm views all share the
 * single onClick, which switches on the view id.
 */
public class PaymentConfirmActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int DEFAULT_CODE = 0;
    public Toolbar toolbar;
    public ImageButton backButton, homeButton;
    /**
     * Each label/value pair sits inside an included row layout. The label is that row's
     * text_dummy_hint view and the value is its tvContent view, so the same ids are looked up
     * under different parent rows.
     */
    public TextView actionBarAppName, titleText, mobileNumberValue, amountValue,
            emailValue, accountNumberValue, chargesValue, nicValue, narrationValue,
            mobileNumberLabel, amountLabel, emailLabel, accountNumberLabel, chargesLabel,
            nicLabel, narrationLabel, confirmViaLabel;
    /**
     * Filled from Intent extras in onCreate. currentActivity is the screen title and drives both
     * switch statements, while navigationPath is matched by substring to pick the bank or carrier
     * branch.
     */
    public String currentActivity, navigationPath, paymentType, objectString,
            smartLifeRequestString, maskedMobileNumber, maskedAccountNumber;
    /**
     * One Gson instance both parses the incoming JSON extras and serializes every outgoing
     * request.
     */
    public Gson jsonMapper = new Gson();
    /**
     * These three stay null unless a smartLifeObject was passed in, and the request builders in
     * onClick read them only inside smartLifeObject != null branches.
     */
    public String utilityAccountNumber = null;
    public String customerMobileNumber = null;
    public String customerNic = null;
    /**
     * Only requestParams gets a new HashMap here; inputMap is assigned in onCreate from the parsed
     * InputlayoutHashmap. Its keys are the localized label strings, so every lookup uses getString
     * on the same resource ids as the labels.
     */
    public HashMap<String, String> inputMap, requestParams = new HashMap<>();
    public ImageButton confirmImageButton;
    public Biller biller;
    public SmartLifeObject smartLifeObject;
    public ConstraintLayout bottomButtonLayout;
    public InputlayoutHashmap inputLayoutData;
    /**
     * Read from shared preferences in onCreate; every request builder in onClick uses its
     * getLocalUniqueId as the biller path.
     */
    public PrintObject printObject;

    /**
     * Time of the last accepted confirm tap, taken from SystemClock.elapsedRealtime. Starting at
     * zero lets the first tap through, since time since boot is past one second.
     */
    public long lastClickTime = 0;

    /**
     * Both the hardware back key and the toolbar back button (via onClick) end here, and this
     * simply defers to the platform default.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_confirm);
        // The stored print object must parse, because each request built in onClick reads its
        // local unique id as the biller path.
        printObject = jsonMapper.fromJson(Utils.getObjectFromSharedPref
                (PaymentConfirmActivity.this, "print_object")
                , PrintObject.class);
        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        paymentType = getIntent().getStringExtra("payment_type");
        paymentType = getIntent().getStringExtra("payment_type");
        objectString = getIntent().getStringExtra("object_string");
        smartLifeRequestString = getIntent().getStringExtra("smartlife_request_object");
        // object_string must hold JSON for an InputlayoutHashmap, and its map supplies every
        // unmasked value shown below. Gson returns null for a null string, so this extra has to be
        // present for getMap to work.
        inputLayoutData = jsonMapper.fromJson(objectString, InputlayoutHashmap.class);
        inputMap = inputLayoutData.getMap();
        // bottomButtonLayout is both the confirm button and the view whose clicks reach the
        // R.id.buttonLayout case in onClick.
        bottomButtonLayout = findViewById(R.id.bottomConfirmSection).
                findViewById(R.id.buttonLayout);

        toolbar = findViewById(R.id.toolbar);
        actionBarAppName = findViewById(R.id.tvActionBarAppName);
        titleText = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);
        confirmImageButton = findViewById(R.id.bottomConfirmSection).findViewById(R.id.imageButton);

        actionBarAppName.setText(navigationPath);
        titleText.setText(currentActivity);

        // The smartlife extra is optional, and Gson yields null when it is missing. Every later
        // smartLifeObject != null check then falls back to inputMap values or the displayed text.
        smartLifeObject = jsonMapper.fromJson(smartLifeRequestString, SmartLifeObject.class);

        // When present, the raw identifiers are kept for the request builders and the masked forms
        // for display, so a masked screen never has to be read back into a request.
        if (smartLifeObject != null) {
            utilityAccountNumber = smartLifeObject.getUtilityAccountNumber();
            customerMobileNumber = smartLifeObject.getCustomerMobileNumber();
            smartLifeObject.getEmail();
            smartLifeObject.getAmount();
            customerNic = smartLifeObject.getNic();
            smartLifeObject.getNarration();
            maskedAccountNumber = smartLifeObject.getUtilityMaskedAccountNumber();
            maskedMobileNumber = smartLifeObject.getMaskedCustomerMobileNumber();
        }

        // Every row reuses the same inner ids, so each row container is found first and the label
        // or value is then looked up inside it.
        mobileNumberLabel = findViewById(R.id.mobileNumberLayout).findViewById(R.id.text_dummy_hint);
        emailLabel = findViewById(R.id.emailLayout).findViewById(R.id.text_dummy_hint);
        amountLabel = findViewById(R.id.amountLayout).findViewById(R.id.text_dummy_hint);
        accountNumberLabel = findViewById(R.id.accountNumberLayout).findViewById(R.id.text_dummy_hint);
        chargesLabel = findViewById(R.id.chargesLayout).findViewById(R.id.text_dummy_hint);
        nicLabel = findViewById(R.id.nicLayout).findViewById(R.id.text_dummy_hint);
        narrationLabel = findViewById(R.id.narrationLayout).findViewById(R.id.text_dummy_hint);

        mobileNumberValue = findViewById(R.id.mobileNumberLayout).findViewById(R.id.tvContent);
        emailValue = findViewById(R.id.emailLayout).findViewById(R.id.tvContent);
        amountValue = findViewById(R.id.amountLayout).findViewById(R.id.tvContent);
        accountNumberValue = findViewById(R.id.accountNumberLayout).findViewById(R.id.tvContent);
        chargesValue = findViewById(R.id.chargesLayout).findViewById(R.id.tvContent);
        nicValue = findViewById(R.id.nicLayout).findViewById(R.id.tvContent);
        narrationValue = findViewById(R.id.narrationLayout).findViewById(R.id.tvContent);

        mobileNumberValue.setTextSize(AppConstants.TEXT_SIZE);
        emailValue.setTextSize(AppConstants.TEXT_SIZE);
        amountValue.setTextSize(AppConstants.TEXT_SIZE);
        accountNumberValue.setTextSize(AppConstants.TEXT_SIZE);
        chargesValue.setTextSize(AppConstants.TEXT_SIZE);
        nicValue.setTextSize(AppConstants.TEXT_SIZE);
        narrationValue.setTextSize(AppConstants.TEXT_SIZE);


        // NIC, narration and charges start hidden; the switch below turns back on only the rows
        // its flow needs.
        findViewById(R.id.nicLayout).setVisibility(View.GONE);
        findViewById(R.id.narrationLayout).setVisibility(View.GONE);
        findViewById(R.id.chargesLayout).setVisibility(View.GONE);

        emailLabel.setText(getResources().getString(R.string.email));
        amountLabel.setText(getResources().getString(R.string.top_up_amount));

        // Defaults for flows without their own labels; a case that uses a different amount key
        // replaces them. Hidden rows still keep this text, which onClick can read back.
        emailValue.setText(inputMap.get(getResources().getString(R.string.email)));
        amountValue.setText(inputMap.get(getResources().getString(R.string.top_up_amount)));

        // payment_type chooses the confirm button image: the compared value gets the first
        // drawable, and any other value gets the second.
        if (paymentType.equals("mCash"))
            confirmImageButton.setImageResource(R.drawable.mcash_small_button);
        else
            confirmImageButton.setImageResource(R.drawable.smart_cash_small_icon);

        findViewById(R.id.chargesLayout).setVisibility(View.GONE);
        confirmViaLabel = findViewById(R.id.bottomConfirmSection).findViewById(R.id.text_dummy_hint);
        confirmViaLabel.setText(getResources().getString(R.string.confirmpayvia));

        // Sets the confirm button text. The Cash Deposit case calls this again with a deposit
        // string, and that later call wins.
        Utils.changeButtonLayoutAccordingToBuildVersion(getResources().getString(R.string.confirmpayment), bottomButtonLayout);

        // Matches exact title strings. A title with no case falls to default, which hides the
        // account number row and puts the mobile number in its own row.
        switch (currentActivity) {
            case "Top Up":
            case "Bill Pay":
            case "Merchant Top Up":
                findViewById(R.id.nicLayout).setVisibility(View.GONE);
                findViewById(R.id.narrationLayout).setVisibility(View.GONE);
                findViewById(R.id.chargesLayout).setVisibility(View.GONE);

                // For bill pay on a path containing this carrier name, the mobile number row is
                // reused to show the optional receipt number, but only when one was entered;
                // otherwise the row is hidden. onClick applies the same rule when choosing the
                // customer mobile number.
                if (currentActivity.equals("Bill Pay") && navigationPath.contains("Mobitel") &&
                        !inputMap.get(getResources().getString(R.string.receiptnumberoptional)).equals("")) {
                    findViewById(R.id.mobileNumberLayout).setVisibility(View.VISIBLE);
                    mobileNumberLabel.setText(getResources().getString(R.string.receiptnumberoptional));
                    mobileNumberValue.setText(inputMap.get(getResources().getString(R.string.receiptnumberoptional)));
                } else
                    findViewById(R.id.mobileNumberLayout).setVisibility(View.GONE);

                // In these flows the account number row carries the mobile number being topped up
                // or billed. For Merchant Top Up it is overwritten a few lines down with the
                // account number entry.
                accountNumberLabel.setText(getResources().getString(R.string.mobilenumber));
                emailLabel.setText(getResources().getString(R.string.email));

                // A masked smartLifeObject shows its masked number. onClick then takes the real
                // number from utilityAccountNumber rather than from this text.
                if (smartLifeObject != null && smartLifeObject.isMasked()) {
                    accountNumberValue.setText(maskedAccountNumber);
                } else
                    accountNumberValue.setText(inputMap.get(getResources().getString(R.string.mobilenumber)));

                emailValue.setText(inputMap.get(getResources().getString(R.string.email)));

                // Top-up titles read the top-up amount key and Bill Pay reads the pay-amount key.
                // Either way the shown value goes through the currency formatter.
                if (currentActivity.equals("Top Up") ||
                        currentActivity.equals("Merchant Top Up")) {
                    if (currentActivity.equals("Merchant Top Up"))
                        accountNumberValue.setText(inputMap.get(getResources().getString(R.string.accountnumber)));
                    amountLabel.setText(getResources().getString(R.string.top_up_amount));
                    amountValue.setText(Utils.getAmountWithCurrencyFormat(
                            inputMap.get(getResources().getString(R.string.top_up_amount))));
                } else {
                    amountLabel.setText(getResources().getString(R.string.payamount));
                    amountValue.setText(Utils.getAmountWithCurrencyFormat(
                            inputMap.get(getResources().getString(R.string.payamount))));
                }

                // The email row is hidden when the entry is empty. The key must exist in inputMap,
                // because equals is called on the looked-up value.
                if (inputMap.get(getResources().getString(R.string.email)).equals(""))
                    findViewById(R.id.emailLayout).setVisibility(View.GONE);

                break;

            case "Pay Credit Card":

                findViewById(R.id.nicLayout).setVisibility(View.GONE);
                findViewById(R.id.narrationLayout).setVisibility(View.GONE);
                // Credit card payments are the one non-telecom flow that shows the charges row.
                findViewById(R.id.chargesLayout).setVisibility(View.VISIBLE);

                chargesLabel.setText(getResources().getString(R.string.charges));
                accountNumberLabel.setText(getResources().getString(R.string.creditcardnumber));
                mobileNumberLabel.setText(getResources().getString(R.string.receiptnumber));
                emailLabel.setText(getResources().getString(R.string.email));
                amountLabel.setText(getResources().getString(R.string.payamount));

                // The charge shown is Utils.calculateTwoDoubleValues of the pay amount and
                // AppConstants.CREDIT_CARD_CHARGE. Double.valueOf throws NumberFormatException
                // unless the stored amount is a plain number, so the entry must be saved without
                // grouping commas.
                Double charges = Utils.calculateTwoDoubleValues(Double.valueOf(inputMap.get(getResources().getString(R.string.payamount))), AppConstants.CREDIT_CARD_CHARGE);
                chargesValue.setText(Utils.getAmountWithCurrencyFormat(String.valueOf(charges)));


                // Masked mode swaps both the card number and the receipt number for their masked
                // forms.
                if (smartLifeObject != null && smartLifeObject.isMasked()) {
                    accountNumberValue.setText(maskedAccountNumber);
                    mobileNumberValue.setText(maskedMobileNumber);
                } else {
                    accountNumberValue.setText(inputMap.get(getResources().getString(R.string.creditcardnumber)));
                    mobileNumberValue.setText(inputMap.get(getResources().getString(R.string.receiptnumber)));
                }

                emailValue.setText(inputMap.get(getResources().getString(R.string.email)));
                amountValue.setText(Utils.getAmountWithCurrencyFormat(inputMap.get(getResources().getString(R.string.payamount))));

                if (inputMap.get(getResources().getString(R.string.email)).equals(""))
                    findViewById(R.id.emailLayout).setVisibility(View.GONE);

                break;
            case "Cash Deposit":

                // Deposit replaces the payment wording set before the switch with deposit wording,
                // on both the confirm-via label and the button.
                confirmViaLabel.setText(getResources().getString(R.string.confirmdepositvia));
                Utils.changeButtonLayoutAccordingToBuildVersion(getResources().getString(R.string.confirmdeposit), bottomButtonLayout);
                // The NIC row is shown here; the narration row stays hidden unless the bank check
                // at the end of this case turns it on.
                findViewById(R.id.nicLayout).setVisibility(View.VISIBLE);

                nicLabel.setText(getResources().getString(R.string.nic));
                narrationLabel.setText(getResources().getString(R.string.narration));
                accountNumberLabel.setText(getResources().getString(R.string.accountnumber));
                mobileNumberLabel.setText(getResources().getString(R.string.receiptnumber));
                emailLabel.setText(getResources().getString(R.string.email));
                amountLabel.setText(getResources().getString(R.string.depositeamount));

                nicValue.setText(inputMap.get(getResources().getString(R.string.nic)));
                narrationValue.setText(inputMap.get(getResources().getString(R.string.narration)));

                if (smartLifeObject != null && smartLifeObject.isMasked()) {
                    accountNumberValue.setText(maskedAccountNumber);
                    mobileNumberValue.setText(maskedMobileNumber);
                } else {
                    accountNumberValue.setText(inputMap.get(getResources().getString(R.string.accountnumber)));
                    mobileNumberValue.setText(inputMap.get(getResources().getString(R.string.receiptnumber)));
                }
                emailValue.setText(inputMap.get(getResources().getString(R.string.email)));
                amountValue.setText(Utils.getAmountWithCurrencyFormat(inputMap.get(getResources().getString(R.string.depositeamount))));

                if (inputMap.get(getResources().getString(R.string.email)).equals(""))
                    findViewById(R.id.emailLayout).setVisibility(View.GONE);

                // For this bank the NIC row is repurposed to show the account name, the narration
                // row is shown and the receipt row is hidden. The matching deposit builder in
                // onClick reads nicValue as the account name, so these two places must change
                // together.
                if (navigationPath.contains("Sampath Bank")) {
                    nicLabel.setText(getResources().getString(R.string.accountname));
                    nicValue.setText(inputMap.get(getResources().getString(R.string.accountname)));
                    findViewById(R.id.narrationLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.mobileNumberLayout).setVisibility(View.GONE);
                }
                break;

            case "Cash In":
            case "Cash Out":

                // Cash In and Cash Out show the customer mobile in the account number row and the
                // NIC in its own row, so the mobile number row is not needed.
                findViewById(R.id.mobileNumberLayout).setVisibility(View.GONE);
                findViewById(R.id.nicLayout).setVisibility(View.VISIBLE);

                if (currentActivity.equals("Cash In")) {
                    amountLabel.setText(getResources().getString(R.string.cashinamount));
                    amountValue.setText(Utils.getAmountWithCurrencyFormat(
                            inputMap.get(getResources().getString(R.string.cashinamount))));
                } else {
                    amountLabel.setText(getResources().getString(R.string.cashoutamount));
                    amountValue.setText(Utils.getAmountWithCurrencyFormat(
                            inputMap.get(getResources().getString(R.string.cashoutamount))));
                }


                // When the email is empty the row is hidden and left with the text set before the
                // switch; otherwise its value is refreshed.
                if (inputMap.get(getResources().getString(R.string.email)).equals(""))
                    findViewById(R.id.emailLayout).setVisibility(View.GONE);
                else
                    emailValue.setText(inputMap.get(getResources().getString(R.string.email)));


                nicLabel.setText(getResources().getString(R.string.nic));
                accountNumberLabel.setText(getResources().getString(R.string.mobilenumber));

                nicValue.setText(inputMap.get(getResources().getString(R.string.nic)));

                // With a smartLifeObject, the NIC comes from the object and overwrites the
                // inputMap value set just above, whether or not the number is masked.
                if (smartLifeObject != null) {

                    if (smartLifeObject.isMasked())
                        accountNumberValue.setText(maskedAccountNumber);
                    else
                        accountNumberValue.setText(inputMap.get(
                                getResources().getString(R.string.mobilenumber)));

                    nicValue.setText(customerNic);
                } else
                    accountNumberValue.setText(inputMap.get(
                            getResources().getString(R.string.mobilenumber)));

                break;

            // Only these two titles parse the response_object_string extra into biller. The
            // matching case in onClick reads the same biller fields, so the extra must be supplied
            // for them.
            case "Sri Lanka Telecom":
            case "Sri Lanka Telecom CDMA":
                biller = jsonMapper.fromJson(getIntent().getStringExtra("response_object_string"), Biller.class);
                paymentType = getIntent().getStringExtra("payment_type");
                findViewById(R.id.nicLayout).setVisibility(View.GONE);
                findViewById(R.id.narrationLayout).setVisibility(View.GONE);
                findViewById(R.id.chargesLayout).setVisibility(View.VISIBLE);

                chargesLabel.setText(getResources().getString(R.string.charges));
                // The account row label is the biller's primary field name, and that name is also
                // the inputMap key for the value shown beneath it.
                accountNumberLabel.setText(biller.getPrimaryFieldName());
                mobileNumberLabel.setText(getResources().getString(R.string.receiptnumber));
                emailLabel.setText(getResources().getString(R.string.email));
                // The amount is keyed by the biller's account field name (the top-up label when it
                // has none), the same key used as the amount label.
                String amountKey = biller.getAccountFieldName() != null ? biller.getAccountFieldName() : getString(R.string.top_up_amount);
                amountLabel.setText(amountKey);

                // The fee comes from the biller's convenience fee, and both
                // values must parse as doubles.
                Double charges1 = Utils.calculateTwoDoubleValues
                        (Double.valueOf(inputMap.get(amountKey)),
                                Double.valueOf(biller.getMcashDetails().getConvenienceFee()));
                chargesValue.setText(Utils.getAmountWithCurrencyFormat
                        (String.valueOf(charges1)));


                // Masked mode shows the masked account and mobile; otherwise the values come from
                // inputMap under the biller's primary field name and the receipt-number key.
                if (smartLifeObject != null && smartLifeObject.isMasked()) {
                    accountNumberValue.setText(maskedAccountNumber);
                    mobileNumberValue.setText(maskedMobileNumber);
                } else {
                    accountNumberValue.setText(inputMap.get(biller.getPrimaryFieldName()));
                    mobileNumberValue.setText(inputMap.get(getResources().getString(R.string.receiptnumber)));
                }
                emailValue.setText(inputMap.get(getResources().getString(R.string.email)));
                // Uses the same amountKey as the charge calculation, so the amount and the charge
                // come from one entry.
                amountValue.setText(Utils.getAmountWithCurrencyFormat(inputMap.get(amountKey)));


                if (inputMap.get(getResources().getString(R.string.email)).equals(""))
                    findViewById(R.id.emailLayout).setVisibility(View.GONE);

                break;

            default:

                // Fallback layout: no account number row, only the mobile number, email and amount
                // rows.
                findViewById(R.id.accountNumberLayout).setVisibility(View.GONE);

                mobileNumberLabel.setText(getResources().getString(R.string.mobilenumber));

                if (smartLifeObject != null && smartLifeObject.isMasked())
                    mobileNumberValue.setText(maskedMobileNumber);
                else
                    mobileNumberValue.setText(inputMap.get(getResources().getString(R.string.mobilenumber)));
                break;
        }


        // All seven value views are disabled as display-only fields. onClick still reads their
        // text for the bank requests.
        mobileNumberValue.setEnabled(false);
        emailValue.setEnabled(false);
        amountValue.setEnabled(false);
        accountNumberValue.setEnabled(false);
        chargesValue.setEnabled(false);
        narrationValue.setEnabled(false);
        nicValue.setEnabled(false);

        // All three clickable views route to this activity's onClick.
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);

        bottomButtonLayout.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        actionBarAppName.setText(navigationPath);
        titleText.setText(currentActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backBtn:
                onBackPressed();
                break;

            case R.id.btnHome:
                Utils.navigateWithoutHistory(PaymentConfirmActivity.this
                        , HomeActivity.class);
                break;

            case R.id.buttonLayout:

                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // Only accepted taps move the stamp, so the window runs from the last accepted
                // tap. For example, accepted at 5000 ms, a tap at 5600 gives 600 < 1000 and is
                // dropped, while one at 6100 passes.
                lastClickTime = SystemClock.elapsedRealtime();

                // The button is disabled before any work. The offline path and the generic
                // branch's early exits re-enable it before returning.
                Utils.disableButton(bottomButtonLayout);

                HashMap<String, String> deviceInfoMap = new HashMap<>();
                deviceInfoMap.put("navigation_path", navigationPath);
                deviceInfoMap.put("current_activity", currentActivity);

                // When offline, the button is re-enabled and an alert is shown with
                // PaymentConfirmDismissListener.INSTANCE, and no request is built.
                if (!Utils.isDeviceOnline(PaymentConfirmActivity.this)) {
                    Utils.enableButton(bottomButtonLayout);
                    Utils.showAlertWithoutTitleDialog(PaymentConfirmActivity.this,
                            getString(R.string.no_internet), "fail",
                            PaymentConfirmDismissListener.INSTANCE);
                    return;
                }

                PayViaMcashRequest payViaMcashRequest;

                // The first bank path builds its deposit request from smartLifeObject fields when
                // present, or else from the displayed text. It sends the request under the
                // mcash_bank_deposit action through a PaymentConfirmCallback that is given the
                // request object, instead of using the submit helpers below.
                if (navigationPath.contains("National Savings Bank")) {

                    NSBBankDepositRequest nsbBankDepositRequest = new NSBBankDepositRequest();
                    nsbBankDepositRequest.setBillerPath(printObject.getLocalUniqueId());

                    if (smartLifeObject != null) {
                        // Spaces are removed from the mobile number before it is sent.
                        nsbBankDepositRequest.setCustomerMobileNumber(customerMobileNumber.replaceAll(" ", ""));
                        nsbBankDepositRequest.setUtilityAccountNumber(utilityAccountNumber);

                        nsbBankDepositRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                        nsbBankDepositRequest.setMask(smartLifeObject.isMasked());
                        nsbBankDepositRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());
                    } else {
                        nsbBankDepositRequest.setUtilityAccountNumber(accountNumberValue.getText().toString());
                        nsbBankDepositRequest.setCustomerMobileNumber(mobileNumberValue.getText().toString().replaceAll(" ", ""));
                    }

                    // The amount is read from the formatted display with grouping commas removed,
                    // so "1,250.00" is sent as "1250.00".
                    nsbBankDepositRequest.setTransactionAmount(amountValue.getText().toString().replaceAll(",", ""));
                    // The same fixed code fills both the utility code and the bank code.
                    nsbBankDepositRequest.setUtilityCode("NSBB006012");
                    nsbBankDepositRequest.setBankCode("NSBB006012");
                    // NIC and email come from the displayed text; a row hidden because its entry
                    // was empty still holds the empty string.
                    nsbBankDepositRequest.setCustomerNICNumber(nicValue.getText().toString());
                    nsbBankDepositRequest.setEmail(emailValue.getText().toString());

                    new RequestTask(PaymentConfirmActivity.this, "mcash_bank_deposit",
                            jsonMapper.toJson(nsbBankDepositRequest)
                            , new PaymentConfirmCallback(PaymentConfirmActivity.this,
                                    nsbBankDepositRequest)).execute();


                } else if (navigationPath.contains("Sampath Bank")) {
                    // Each case below fills all six locals and then breaks to the
                    // submitSampathRequest call. Java's definite-assignment rule requires every
                    // one to be set before that call, and an unmatched title returns first.
                    SampathCashDepositeRequest sampathCashDepositeRequest;
                    SampathCashWithdrawalRequest sampathCashWithdrawalRequest;
                    String requestString, actionName, accountLabel, accountNo, amount, message;

                    switch (currentActivity) {

                        // The account name is taken from nicValue, which onCreate refilled with
                        // the account-name entry for this bank.
                        case "Cash Deposit":
                            sampathCashDepositeRequest = new SampathCashDepositeRequest();
                            sampathCashDepositeRequest.setBillerPath(printObject.getLocalUniqueId());
                            if (smartLifeObject != null) {
                                sampathCashDepositeRequest.setAccountNumber(utilityAccountNumber);
                                sampathCashDepositeRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                                sampathCashDepositeRequest.setMask(smartLifeObject.isMasked());
                                sampathCashDepositeRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());

                            } else
                                sampathCashDepositeRequest.setAccountNumber(accountNumberValue.getText().toString());

                            sampathCashDepositeRequest.setAmount(amountValue.getText().toString().replaceAll(",", ""));
                            sampathCashDepositeRequest.setAccountName(nicValue.getText().toString());
                            sampathCashDepositeRequest.setNarration(narrationValue.getText().toString());
                            sampathCashDepositeRequest.setEmail(emailValue.getText().toString());

                            requestString = jsonMapper.toJson(sampathCashDepositeRequest);
                            actionName = "sampath_cash_deposit";

                            accountLabel = getResources().getString(R.string.accountnumber);
                            accountNo = accountNumberValue.getText().toString();

                            // amount is read back from the request, so the result screen shows
                            // exactly the comma-free string that was sent.
                            amount = sampathCashDepositeRequest.getAmount();
                            message = "Deposit";

                            break;

                        case "Cash Withdrawal":
                            sampathCashWithdrawalRequest = new SampathCashWithdrawalRequest();

                            sampathCashWithdrawalRequest.setBillerPath(printObject.getLocalUniqueId());

                            // With a smartLifeObject, the raw account number and customer mobile
                            // are used, along with the object's user, mask flag and request id.
                            if (smartLifeObject != null) {
                                sampathCashWithdrawalRequest.setAccountNumber(utilityAccountNumber);
                                sampathCashWithdrawalRequest.setSmsReceiptNumber(customerMobileNumber);

                                sampathCashWithdrawalRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                                sampathCashWithdrawalRequest.setMask(smartLifeObject.isMasked());
                                sampathCashWithdrawalRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());

                            } else {
                                sampathCashWithdrawalRequest.setAccountNumber(accountNumberValue.getText().toString());
                                sampathCashWithdrawalRequest.setSmsReceiptNumber(mobileNumberValue.getText().toString().replaceAll(" ", ""));
                            }

                            sampathCashWithdrawalRequest.setAmount(amountValue.getText().toString().replaceAll(",", ""));
                            sampathCashWithdrawalRequest.setNic(nicValue.getText().toString());
                            sampathCashWithdrawalRequest.setEmail(emailValue.getText().toString());

                            requestString = jsonMapper.toJson(sampathCashWithdrawalRequest);
                            actionName = "sampath_cash_withdrawal";

                            accountLabel = getResources().getString(R.string.accountnumber);
                            accountNo = accountNumberValue.getText().toString();

                            amount = sampathCashWithdrawalRequest.getAmount();
                            message = "Withdrawal";

                            break;

                        // accountLabel is the credit-card-number string here, so the result names
                        // the field that accountNo holds.
                        case "Pay Credit Card":
                            SampathPayCreditCardRequest sampathPayCreditCardRequest = new SampathPayCreditCardRequest();

                            sampathPayCreditCardRequest.setBillerPath(printObject.getLocalUniqueId());

                            if (smartLifeObject != null) {
                                sampathPayCreditCardRequest.setAccountNumber(utilityAccountNumber);
                                sampathPayCreditCardRequest.setSmsReceiptNumber(customerMobileNumber.replaceAll(" ", ""));

                                sampathPayCreditCardRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                                sampathPayCreditCardRequest.setMask(smartLifeObject.isMasked());
                                sampathPayCreditCardRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());

                            } else {
                                sampathPayCreditCardRequest.setAccountNumber(accountNumberValue.getText().toString());
                                sampathPayCreditCardRequest.setSmsReceiptNumber(mobileNumberValue.getText().toString().replaceAll(" ", ""));
                            }

                            sampathPayCreditCardRequest.setAmount(amountValue.getText().toString().replaceAll(",", ""));
                            sampathPayCreditCardRequest.setEmail(emailValue.getText().toString());

                            requestString = jsonMapper.toJson(sampathPayCreditCardRequest);
                            actionName = "sampath_pay_credit_card";

                            accountLabel = getResources().getString(R.string.creditcardnumber);
                            accountNo = accountNumberValue.getText().toString();
                            amount = sampathPayCreditCardRequest.getAmount();
                            message = "Payment";

                            break;

                        // Merchant top up always reads account and amount from the display and has
                        // no smartLifeObject branch.
                        case "Merchant Top Up":
                            SampathMerchantTopUpRequest sampathMerchantTopUpRequest = new SampathMerchantTopUpRequest();
                            sampathMerchantTopUpRequest.setBillerPath(printObject.getLocalUniqueId());
                            sampathMerchantTopUpRequest.setAccountNumber(accountNumberValue.getText().toString());
                            sampathMerchantTopUpRequest.setAmount(amountValue.getText().toString().replaceAll(",", ""));

                            requestString = jsonMapper.toJson(sampathMerchantTopUpRequest);
                            actionName = "sampath_merchant_top_up";

                            accountLabel = getResources().getString(R.string.accountnumber);
                            accountNo = accountNumberValue.getText().toString();
                            amount = sampathMerchantTopUpRequest.getAmount();
                            message = "Payment";
                            break;

                        default:
                            return;
                    }

                    // The six values travel as final parameters into the success callback, so the
                    // result task gets both the local message word and the server's message.
                    submitSampathRequest(actionName, requestString, accountLabel, accountNo, amount, message);

                } else {

                    // Every other path uses a PayViaMcashRequest. Each case fills it and sets
                    // requestString to an action name, except Cash In, which sends its own entity
                    // and returns, and the exits that return without sending.
                    payViaMcashRequest = new PayViaMcashRequest();
                    payViaMcashRequest.setBillerPath(printObject.getLocalUniqueId());

                    String requestString;

                    switch (currentActivity) {

                        case "Sri Lanka Telecom CDMA":
                        case "Sri Lanka Telecom":

                            // The amount key is the biller's account field name (the top-up label
                            // when it has none), which matches the key onCreate displayed as the amount.
                            payViaMcashRequest.setTransactionAmount(inputMap.get(biller.getAccountFieldName() != null ? biller.getAccountFieldName() : getString(R.string.top_up_amount)).replaceAll(",", ""));

                            // replace(" ", "") removes every space, the same as replaceAll with a
                            // single-space pattern.
                            if (smartLifeObject != null) {
                                payViaMcashRequest.setUtilityAccountNumber(utilityAccountNumber.replace(" ", ""));
                                payViaMcashRequest.setCustomerMobileNumber(customerMobileNumber.replace(" ", ""));

                                payViaMcashRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                                payViaMcashRequest.setMask(smartLifeObject.isMasked());
                                payViaMcashRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());

                            } else {
                                // Without a smartLifeObject, the account comes from inputMap under
                                // the biller's primary field name, the same key onCreate
                                // displayed.
                                payViaMcashRequest.setUtilityAccountNumber(inputMap.get(biller.getPrimaryFieldName()).replace(" ", ""));
                                payViaMcashRequest.setCustomerMobileNumber(inputMap.get(
                                        getResources().getString(R.string.receiptnumber)).replace(" ", ""));
                            }

                            payViaMcashRequest.setEmail(inputMap.get(getResources().getString(R.string.email)));
                            payViaMcashRequest.setBillerName(biller.getName());
                            // The convenience fee is sent as ccf; it is the same value that went
                            // into the charge shown on screen.
                            payViaMcashRequest.setCcf(String.valueOf(biller.getMcashDetails().getConvenienceFee()));
                            payViaMcashRequest.setTransactionAmount(payViaMcashRequest.getTransactionAmount());
                            payViaMcashRequest.setUtilityCode(biller.getMcashDetails().getUtilityCode());
                            deviceInfoMap.put("activity_type", "dynamic");

                            requestString = "pay_via_mcash";
                            break;

                        case "Cash In":

                            // Cash In builds a separate MCashInRequest and returns after
                            // submitRequest, so requestString is never needed here. submitRequest
                            // serializes the MCashInRequest because the action equals
                            // mcash_cash_in.
                            MCashInRequest mCashInRequest = new MCashInRequest();
                            mCashInRequest.setBillerPath(printObject.getLocalUniqueId());
                            mCashInRequest.setEmail(inputMap.get(getResources().getString(R.string.email)));

                            if (smartLifeObject != null) {
                                // With a smartLifeObject, the customer mobile sent is
                                // utilityAccountNumber, the raw form of the number shown in the
                                // account row.
                                mCashInRequest.setCustomerMobileNumber(utilityAccountNumber.replace(" ", ""));

                                mCashInRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                                mCashInRequest.setMask(smartLifeObject.isMasked());
                                mCashInRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());

                            } else
                                mCashInRequest.setCustomerMobileNumber(inputMap.get(
                                        getResources().getString(R.string.mobilenumber)).replace(" ", ""));

                            mCashInRequest.setNic(inputMap.get(getString(R.string.nic)));
                            mCashInRequest.setTransactionAmount(inputMap.get(
                                    getResources().getString(R.string.cashinamount)).replaceAll(",", ""));

                            submitRequest("mcash_cash_in", null, mCashInRequest);

                            return;

                        case "Cash Out":

                            // Cash Out fills only email, customer mobile and amount on the shared
                            // request, leaving the utility code and biller name unset.
                            payViaMcashRequest.setEmail(inputMap.get(getResources().getString(R.string.email)));

                            if (smartLifeObject != null) {
                                payViaMcashRequest.setCustomerMobileNumber(utilityAccountNumber.replace(" ", ""));

                                payViaMcashRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                                payViaMcashRequest.setMask(smartLifeObject.isMasked());
                                payViaMcashRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());

                            } else
                                payViaMcashRequest.setCustomerMobileNumber(inputMap.get(
                                        getResources().getString(R.string.mobilenumber)).replace(" ", ""));

                            payViaMcashRequest.setTransactionAmount(inputMap.get(
                                    getResources().getString(R.string.cashoutamount)).replaceAll(",", ""));
                            requestString = "mcash_cash_out";

                            break;

                        case "Bill Pay":
                        case "Top Up":

                            payViaMcashRequest.setEmail(inputMap.get(getResources().getString(R.string.email)));

                            if (smartLifeObject != null) {
                                // For bill pay on that carrier path, the customer mobile prefers
                                // customerMobileNumber and falls back to the account number when
                                // it is null. Elsewhere the account number doubles as the customer
                                // mobile.
                                payViaMcashRequest.setUtilityAccountNumber(utilityAccountNumber.replace(" ", ""));

                                if (currentActivity.equals("Bill Pay") && navigationPath.contains("Mobitel"))
                                    payViaMcashRequest.setCustomerMobileNumber((customerMobileNumber != null) ? customerMobileNumber.replace(" ", "") : utilityAccountNumber.replace(" ", ""));
                                else
                                    payViaMcashRequest.setCustomerMobileNumber(utilityAccountNumber.replace(" ", ""));

                                payViaMcashRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                                payViaMcashRequest.setMask(smartLifeObject.isMasked());
                                payViaMcashRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());

                            } else {
                                payViaMcashRequest.setUtilityAccountNumber(inputMap.get(
                                        getResources().getString(R.string.mobilenumber)).replace(" ", ""));
                                // This matches onCreate's rule: a non-empty optional receipt
                                // number becomes the customer mobile, otherwise the mobile-number
                                // entry is used.
                                if (currentActivity.equals("Bill Pay") && navigationPath.contains("Mobitel") &&
                                        !inputMap.get(getResources().getString(R.string.receiptnumberoptional)).equals(""))
                                    payViaMcashRequest.setCustomerMobileNumber(inputMap.get(
                                            getResources().getString(R.string.receiptnumberoptional)).replace(" ", ""));
                                else
                                    payViaMcashRequest.setCustomerMobileNumber(inputMap.get(
                                            getResources().getString(R.string.mobilenumber)).replace(" ", ""));
                            }

                            // The amount key follows the title, top-up amount for Top Up and pay
                            // amount for Bill Pay, with grouping commas removed.
                            payViaMcashRequest.setTransactionAmount(inputMap.get(getResources().getString(
                                    (this.currentActivity.equals("Top Up")) ?
                                            R.string.top_up_amount : R.string.payamount)).replaceAll(",", ""));

                            String getBillerName = null;
                            String getUtilityCode = null;

                            // The biller name and utility code are fixed strings for the first
                            // carrier. For the other two they come from Utils lookups, given the
                            // carrier name, the displayed account number and which field to
                            // return.
                            if (navigationPath.contains("Mobitel")) {
                                if (currentActivity.equals("Top Up")) {
                                    getBillerName = "Mobitel Top Up";
                                    getUtilityCode = "MOBU014814";
                                } else if (currentActivity.equals("Bill Pay")) {
                                    getBillerName = "Mobitel Bill Pay";
                                    getUtilityCode = "MOBU024814";
                                }
                            } else if (navigationPath.contains("Hutch")) {
                                getUtilityCode = Utils.getUtilityCodeOrBillerNameFromFirst3Digit(PaymentConfirmActivity.this,
                                        "Hutch", accountNumberValue.getText().toString(), "utility_code");
                                getBillerName = Utils.getUtilityCodeOrBillerNameFromFirst3Digit(PaymentConfirmActivity.this,
                                        "Hutch", (currentActivity.equals("Top Up")) ? accountNumberValue.getText().toString()
                                                : accountNumberValue.getText().toString(),
                                        (currentActivity.equals("Top Up")) ? "biller_name_pre_paid" : "biller_name_post_paid");
                            } else if (navigationPath.contains("Airtel")) {
                                getUtilityCode = Utils.getUtilityCodeOrBillerNameFromFirst3Digit(PaymentConfirmActivity.this,
                                        "Airtel", accountNumberValue.getText().toString(), "utility_code");
                                getBillerName = Utils.getUtilityCodeOrBillerNameFromFirst3Digit(PaymentConfirmActivity.this,
                                        "Airtel", (currentActivity.equals("Top Up")) ? accountNumberValue.getText().toString()
                                                : accountNumberValue.getText().toString(),
                                        (currentActivity.equals("Top Up")) ? "biller_name_pre_paid" : "biller_name_post_paid");
                            }

                            // Both values must be found. If either is null, as for a carrier path
                            // not listed above, the button is re-enabled and the tap ends with no
                            // message and no request.
                            if (getUtilityCode != null && getBillerName != null) {
                                payViaMcashRequest.setUtilityCode(getUtilityCode);
                                payViaMcashRequest.setBillerName(getBillerName);
                                // These carrier flows send a convenience fee of "0".
                                payViaMcashRequest.setCcf("0");

                                requestString = "pay_via_mcash";
                            } else {
                                Utils.enableButton(bottomButtonLayout);
                                return;
                            }

                            break;

                        case "Merchant Top Up":
                            // Outside the bank path, merchant top up only re-enables the button
                            // and shows an alert with PaymentConfirmDismissListener2; no request
                            // is sent.
                            Utils.enableButton(bottomButtonLayout);
                            Utils.showAlertWithoutTitleDialog(PaymentConfirmActivity.this, "Need to integrate api", "fail",
                                    new PaymentConfirmDismissListener2(this));
                            return;

                        default:
                            Utils.enableButton(bottomButtonLayout);
                            return;

                    }

                    // Reached only from the cases that assigned requestString and filled
                    // payViaMcashRequest.
                    submitRequest(requestString, payViaMcashRequest, null);

                }

        }
    }

    /**
     * Exactly one request argument is used: mCashInRequest when requestString equals
     * mcash_cash_in, payViaMcashRequest otherwise, and that one must be non-null. Before sending,
     * it records the mobile-number entry, its field name, the biller name and the amount in
     * requestParams. Because that map is a field, each call overwrites the same four keys rather
     * than starting empty.
     */
    public final void submitRequest(String requestString, PayViaMcashRequest payViaMcashRequest, MCashInRequest mCashInRequest) {
        requestParams.put("object_string", inputMap.get(getResources().getString(R.string.mobilenumber)));
        requestParams.put("primary_field_name", getResources().getString(R.string.mobilenumber));
        String requestJson;
        if (requestString.equals("mcash_cash_in")) {
            requestJson = jsonMapper.toJson(mCashInRequest);
            requestParams.put("object_3_string", mCashInRequest.getBillerName());
            requestParams.put("object_2_string", mCashInRequest.getTransactionAmount());
        } else {
            requestJson = jsonMapper.toJson(payViaMcashRequest);
            requestParams.put("object_3_string", payViaMcashRequest.getBillerName());
            requestParams.put("object_2_string", payViaMcashRequest.getTransactionAmount());
        }
        // Errors are handed to PaymentConfirmErrorRunnable with the progress dialog, response and
        // context. Successes go to PaymentResponseTask with the raw response and the success flag.
        new RequestTask(this, requestString, requestJson, new ApiCallback() {
            @Override
            public void onError(Context mContext, ProgressDialog progress, String response) {
                // Posting to the main looper keeps the result handling on the UI thread, whichever
                // thread delivers the callback.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new PaymentConfirmErrorRunnable(PaymentConfirmActivity.this
                        , progress, response, mContext));
            }

            @Override
            public void onSuccess(Context context, ProgressDialog progress, Boolean success, String message, String response) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new PaymentResponseTask(PaymentConfirmActivity.this, progress
                        , response, success));
            }
        }).execute();
    }

    /**
     * Follows the same send-and-post pattern as submitRequest, but for the bank actions. It takes
     * JSON that is already built and writes no fields. On error it posts a PaymentErrorAlertTask.
     * On success it posts a PaymentConfirmResultTask carrying the captured amount, account number,
     * label, message word and the server message.
     */
    public final void submitSampathRequest(final String actionName, final String requestJson, final String accountLabel, final String accountNo, final String amount, final String message) {
        new RequestTask(this, actionName, requestJson, new ApiCallback() {
            @Override
            public void onError(Context mContext, ProgressDialog progress, String response) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new PaymentErrorAlertTask(PaymentConfirmActivity.this
                        , progress, response, mContext));
            }

            @Override
            public void onSuccess(Context context, ProgressDialog progress, Boolean success, String serverMessage, String response) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new PaymentConfirmResultTask(PaymentConfirmActivity.this, progress
                        , response, success, amount, accountNo, accountLabel, message, serverMessage));
            }
        }).execute();
    }
}
