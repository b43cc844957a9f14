/*
 * Collects a cash withdrawal on two tabs, OTP and ACCOUNT. paymentMode records the active tab, and
 * showTab and showOtpFields toggle which input fields are visible. Tab clicks arrive through a
 * CashWithdrawalTabListener stored in the static TabHeaderAdapter.listener, which onDestroy clears
 * only while it still belongs to this instance. Pressing pay in OTP mode sends just the OTP as
 * "sampath_cash_otp". In ACCOUNT mode with a Sampath Bank path it validates the fields and either
 * sends a SampathCashWithdrawalRequest as "sampath_cash_withdrawal" or marks each failing field.
 * Both requests report to CashWithdrawalCallback.
 */
package ixnozo.smartpay.Activities.Home;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.home.callbacks.CashWithdrawalCallback;
import app.home.callbacks.CashWithdrawalTabListener;
import app.ui.adapters.TabHeaderAdapter;
import app.ui.helpers.UiHelpers;
import app.request.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.InputlayoutHashmap;
import ixnozo.smartpay.Entities.SampathCashWithdrawalRequest;
import ixnozo.smartpay.Entities.TabHeader;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;
import app.validation.InputValidator;

public class CashWithdrawalActivity extends AppCompatActivity implements View.OnClickListener {




    /**
     * Pairs each TextInputLayout with its EditText for all six fields. The map is filled in
     * onCreate and turned into the payload in onClick.
     */
    public HashMap<TextInputLayout,EditText> layoutInputMap = new HashMap<>();

    public TextView actionBarAppNameView;
    public TextView titleView;
    public ImageButton backButton;
    public ImageButton homeButton;
    public Toolbar toolbar;
    /**
     * Sent as payment_type in the map built on pay click.
     */
    public String paymentType = "Smart Cash";
    public TextView payViaText;
    public ImageButton payImageButton;
    public ConstraintLayout payButtonLayout;
    public TextInputLayout accountNumberLayout;
    public TextInputLayout mobileNumberLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout amountLayout;
    public TextInputLayout nicLayout;
    public EditText accountNumberInput;
    public EditText mobileNumberInput;
    public EditText emailInput;
    public EditText amountInput;
    public EditText nicInput;
    public TextInputLayout otpLayout;
    public EditText otpInput;
    public List<TabHeader> tabHeaders = new ArrayList<>();
    public RecyclerView headerRecyclerView;
    public TabHeaderAdapter headerAdapter;
    public String navigationPath;
    public String currentActivity;
    /**
     * Starts as OTP to match the tab marked selected in onCreate. showTab and showOtpFields switch
     * it between OTP and ACCOUNT.
     */
    public String paymentMode = "OTP";
    public Gson gson = new Gson();
    /**
     * Filled only in the ACCOUNT branch of onClick. That method also declares a local map with the
     * same name, so the field is reached there through this.
     */
    public HashMap<String, String> requestParams = new HashMap<>();
    /**
     * Kept so onDestroy can tell whether the static adapter listener is still the one this
     * instance installed.
     */
    private CashWithdrawalTabListener tabListener;

    @Override
    protected void onDestroy() {
        // The static listener outlives the activity. It is cleared only when it is still ours, so
        // a listener installed by another instance stays in place.
        if (TabHeaderAdapter.listener == tabListener) {
            TabHeaderAdapter.listener = null;
        }
        tabListener = null;
        super.onDestroy();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdrawal);



        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");

        View payButtonLayoutTemp = findViewById(R.id.bottomPaymentSection);
        // The pay views are searched inside bottomPaymentSection, which scopes the lookup of ids
        // such as buttonLayout to that section.
        payViaText = (TextView) payButtonLayoutTemp.findViewById(R.id.text_dummy_hint);
        payViaText.setText(getResources().getString(R.string.payvia));



        payImageButton = (ImageButton) payButtonLayoutTemp.findViewById(R.id.imageButton);
        ConstraintLayout api19_buttonLayout = payButtonLayoutTemp.findViewById(R.id.api19_button_layout);
        payButtonLayout = payButtonLayoutTemp.findViewById(R.id.buttonLayout);

        toolbar = findViewById(R.id.toolbar);
        actionBarAppNameView = findViewById(R.id.tvActionBarAppName);
        titleView = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);

        headerRecyclerView = (RecyclerView) findViewById(R.id.headerLayout).findViewById(R.id.headerRecycleView);

        actionBarAppNameView.setText(navigationPath);
        titleView.setText(currentActivity);


        // Each field is an included layout with the same inner ids, inputLayout and editText.
        // Looking up the container first picks the right instance; a plain findViewById would
        // return the first match every time.
        mobileNumberLayout = (TextInputLayout) findViewById(R.id.mobileNumberLayout).findViewById(R.id.inputLayout);
        emailLayout = (TextInputLayout) findViewById(R.id.emailLayout).findViewById(R.id.inputLayout);
        amountLayout = (TextInputLayout) findViewById(R.id.amountLayout).findViewById(R.id.inputLayout);
        accountNumberLayout = (TextInputLayout) findViewById(R.id.accountNumberLayout).findViewById(R.id.inputLayout);
        nicLayout = (TextInputLayout) findViewById(R.id.nicLayout).findViewById(R.id.inputLayout);
        otpLayout = (TextInputLayout) findViewById(R.id.otpLayout).findViewById(R.id.inputLayout);

        mobileNumberInput = (EditText) findViewById(R.id.mobileNumberLayout).findViewById(R.id.editText);
        emailInput = (EditText) findViewById(R.id.emailLayout).findViewById(R.id.editText);
        amountInput = (EditText) findViewById(R.id.amountLayout).findViewById(R.id.editText);
        accountNumberInput = (EditText) findViewById(R.id.accountNumberLayout).findViewById(R.id.editText);
        nicInput = (EditText) findViewById(R.id.nicLayout).findViewById(R.id.editText);
        otpInput = (EditText) findViewById(R.id.otpLayout).findViewById(R.id.editText);

        layoutInputMap.put(mobileNumberLayout,mobileNumberInput);
        layoutInputMap.put(emailLayout,emailInput);
        layoutInputMap.put(amountLayout,amountInput);
        layoutInputMap.put(accountNumberLayout,accountNumberInput);
        layoutInputMap.put(nicLayout,nicInput);
        layoutInputMap.put(otpLayout,otpInput);

        // Amount, OTP and mobile get a digit keyboard. The account number gets a phone keypad, and
        // email gets the email text variation.
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        otpInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        accountNumberInput.setInputType(InputType.TYPE_CLASS_PHONE);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mobileNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        emailLayout.setHint(getResources().getString(R.string.email));
        amountLayout.setHint(getResources().getString(R.string.withdrawalamount));
        accountNumberLayout.setHint(getResources().getString(R.string.accountnumber));
        nicLayout.setHint(getResources().getString(R.string.nic));
        // The mobile number field is labelled as a receipt number; its value is sent as the SMS
        // receipt number.
        mobileNumberLayout.setHint(getResources().getString(R.string.receiptnumber));
        otpLayout.setHint(getResources().getString(R.string.otp));


        Utils.inputTextOnChangeValidation("app_normal_pages",emailInput,emailLayout,"email_validation",null,null,null);
        Utils.inputTextOnChangeValidation("app_normal_pages",amountInput,amountLayout,"not_empty",null,null,null);
        Utils.inputTextOnChangeValidation("app_normal_pages",nicInput,nicLayout,"nic_validation",null,null,null);
        Utils.mobileInputTextOnChangeValidation(this,"app_normal_pages",mobileNumberInput,mobileNumberLayout,"mobile_validation",true);
        // navigationPath must be non-null here. A National Savings Bank path gets the mcash icon
        // and only a not-empty check on the account number. Any other path gets the smart cash
        // icon and sampath_number_validation, with 12 passed as an extra argument.
        if(navigationPath.contains("National Savings Bank") ){
            payImageButton.setImageResource(R.drawable.mcash_small_button);
            Utils.inputTextOnChangeValidation("app_normal_pages",accountNumberInput,accountNumberLayout,"not_empty",null,null,null);
        }else{
            payImageButton.setImageResource(R.drawable.smart_cash_small_icon);
            Utils.inputTextOnChangeValidation("app_normal_pages",accountNumberInput,accountNumberLayout,"sampath_number_validation",12,null,null);
        }
        // Registers a callback with Utils that moves focus to the amount field.
        Utils.setListner(() -> amountInput.requestFocus());

        Utils.changeButtonLayoutAccordingToBuildVersion(getResources().getString(R.string.pay),payButtonLayout);

        // populate tabbar
        UiHelpers.addTabHeader("OTP",true,tabHeaders);
        tabHeaders.add(new TabHeader("ACCOUNT",false));
        headerAdapter = new TabHeaderAdapter(tabHeaders,this,2);
        LinearLayoutManager layoutManager = UiHelpers.setupLinearLayoutManager(headerRecyclerView,headerAdapter, 1, false, 0);
        headerRecyclerView.setLayoutManager(layoutManager);

        // paymentMode is already OTP at this point, so this call only sets which fields are
        // visible.
        showTab("OTP");

        tabListener = new CashWithdrawalTabListener(this);
        // Installs the listener in a static slot, so only one activity's tab listener is active at
        // a time.
        TabHeaderAdapter.listener = tabListener;

        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);





        // Pay clicks reach onClick under the id buttonLayout.
        payButtonLayout.setOnClickListener(this);


    }


    @Override
    public void onResume() {
        super.onResume();
        actionBarAppNameView.setText(navigationPath);
        titleView.setText(currentActivity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.backBtn:
                this.onBackPressed();
                break;
            case R.id.btnHome:
                Utils.navigateWithoutHistory(this,HomeActivity.class);
                break;
            // Pay click. OTP mode sends the otp. ACCOUNT mode sends only when navigationPath
            // contains Sampath Bank. Any other combination ends after building the local map
            // below.
            case R.id.buttonLayout:

                String type = paymentType;
                Gson jsonMapper = new Gson();

                // The payload reads all six fields, including those hidden by the current tab.
                InputlayoutHashmap payload = Utils.getValueHashMap(layoutInputMap);

                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("navigation_path", navigationPath);
                requestParams.put("object_string", jsonMapper.toJson(payload));
                requestParams.put("current_activity", currentActivity);
                requestParams.put("payment_type", type);


                // This branch sends only the otp. When otpInput has no text, nothing is
                // sent and the field is marked with the empty_field message instead.
                if(paymentMode.equals("ACCOUNT_OTP") || paymentMode.equals("OTP")){

                    // hasText decides between sending and marking the field. The else-if repeats
                    // the negated test, so exactly one of the two runs.
                    if(UiHelpers.hasText(otpInput)){
                        JSONObject json = new JSONObject();
                        try {

                            // The JSON holds a single key, otp, with the raw text of the field.
                            json.put("otp",otpInput.getText().toString());
                            String jsonString = json.toString();

                            RequestTask requestTask = new RequestTask(this,"sampath_cash_otp",jsonString,new CashWithdrawalCallback(this));
                            requestTask.execute();

                        } catch (JSONException e) {
                            // A JSONException is only printed, and no request is sent.
                            e.printStackTrace();;
                        }
                    }else if(!UiHelpers.hasText(otpInput)){
                        Utils.invalidState(otpLayout,getResources().getString(R.string.empty_field));
                    }


                }else if(paymentMode.equals("ACCOUNT") && navigationPath.contains("Sampath Bank")){

                    // Unlike isStringValid, the amount check from validateAmount passes when getStatus() is
                    // false. The error branch below follows the same convention.
                    if(Utils.isStringValid(this,accountNumberInput.getText().toString(),"sampath_number_validation").getStatus() &&
                            Utils.isStringValid(this,nicInput.getText().toString(),"nic_validation").getStatus() &&
                            Utils.isStringValid(this,mobileNumberInput.getText().toString(),"mobile_validation").getStatus() &&
                            !InputValidator.validateAmount(amountInput.getText().toString(),null,null).getStatus()
                    ){

                        // Reached only when all four checks pass. Because they short-circuit from
                        // left to right, the first failure skips the remaining ones.
                        SampathCashWithdrawalRequest withdrawalRequest = new SampathCashWithdrawalRequest();
                        withdrawalRequest.setAccountNumber(accountNumberInput.getText().toString());
                        // Commas are stripped from the amount, so "1,500" becomes "1500". Spaces
                        // are stripped from the receipt number, so "077 123 4567" becomes
                        // "0771234567".
                        withdrawalRequest.setAmount(amountInput.getText().toString().replaceAll(",",""));
                        withdrawalRequest.setNic(nicInput.getText().toString());
                        withdrawalRequest.setSmsReceiptNumber(mobileNumberInput.getText().toString().replaceAll(" ",""));
                        withdrawalRequest.setEmail(emailInput.getText().toString());

                        String jsonString = gson.toJson(withdrawalRequest);
                        // The field map receives the cleaned amount, the raw account number, and
                        // the account number label as primary_field_name.
                        this.requestParams.put("object_2_string", withdrawalRequest.getAmount());
                        this.requestParams.put("object_string", accountNumberInput.getText().toString());
                        this.requestParams.put("primary_field_name", getResources().getString(R.string.accountnumber));

                        RequestTask requestTask = new RequestTask(this,"sampath_cash_withdrawal",jsonString,new CashWithdrawalCallback(this));
                        requestTask.execute();
                    }else{
                        // Each field is checked again on its own, so every failing field is
                        // marked, not only the first. Each validator runs twice: once for the
                        // status and once for the error text.
                        if(!Utils.isStringValid(this,nicInput.getText().toString(),"nic_validation").getStatus()){
                            String validValue = Utils.isStringValid(this,nicInput.getText().toString(),"nic_validation").getError();
                            Utils.invalidState(nicLayout,validValue);
                        }

                        if(!Utils.isStringValid(this,mobileNumberInput.getText().toString(),"mobile_validation").getStatus()){
                            String validValue = Utils.isStringValid(this,mobileNumberInput.getText().toString(),"mobile_validation").getError();
                            Utils.invalidState(mobileNumberLayout,validValue);
                        }

                        if(InputValidator.validateAmount(amountInput.getText().toString(),null,null).getStatus()){
                            String validValue = InputValidator.validateAmount(amountInput.getText().toString(),null,null).getError();
                            Utils.invalidState(amountLayout,validValue);
                        }

                        if(!Utils.isStringValid(this,accountNumberInput.getText().toString(),"sampath_number_validation").getStatus()){
                            String validValue = Utils.isStringValid(this,accountNumberInput.getText().toString(),"sampath_number_validation").getError();
                            Utils.invalidState(accountNumberLayout,validValue);
                        }

                    }

                }


        }
    }

    /**
     * OTP always resets the fields through showOtpFields. ACCOUNT acts only when the mode is OTP,
     * so choosing it again leaves the views unchanged. Any other name is ignored.
     */
    public final void showTab(String selectedTab){

        switch (selectedTab){
            case "OTP":

                showOtpFields();



                break;

            case "ACCOUNT":

                if(paymentMode.equals("OTP")){
                    if(paymentMode.equals("OTP"))
                        paymentMode = "ACCOUNT";

                    // The OTP field is hidden and the five account fields are shown, the reverse
                    // of showOtpFields.
                    findViewById(R.id.otpLayout).setVisibility(View.GONE);
                    findViewById(R.id.accountNumberLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.emailLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.mobileNumberLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.amountLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.nicLayout).setVisibility(View.VISIBLE);


                }


                break;

        }
    }

    /**
     * The mode is switched back only from ACCOUNT and otherwise kept as it is. The OTP field is
     * shown and the five account fields are hidden, whatever the previous state.
     */
    public final void showOtpFields(){

        if(paymentMode.equals("ACCOUNT"))
            paymentMode = "OTP";
        findViewById(R.id.otpLayout).setVisibility(View.VISIBLE);

        findViewById(R.id.accountNumberLayout).setVisibility(View.GONE);
        findViewById(R.id.emailLayout).setVisibility(View.GONE);
        findViewById(R.id.mobileNumberLayout).setVisibility(View.GONE);
        findViewById(R.id.amountLayout).setVisibility(View.GONE);
        findViewById(R.id.nicLayout).setVisibility(View.GONE);
    }
}
