/*
 * Runs one payment form screen. onCreate reads the navigation path, screen title, biller JSON and
 * an optional prefilled request from the intent, then shows, hides, relabels and attaches live
 * validators to a fixed set of seven input fields, chosen by screen title and provider path. A pay
 * tap in onClick writes the biller into the saved print object, validates the visible fields for
 * the current screen, and then either opens PaymentConfirmActivity with the form as extras or
 * calls submitPayment. submitPayment builds a provider-specific request object and sends it
 * through a RequestTask, directly or via submitMcashRequest or submitSampathRequest; each callback
 * posts its result task to the main looper. onClick must run before submitPayment, because it sets
 * printObject and inputlayoutHashmap, which the request builders read.
 */
package ixnozo.smartpay.Activities.Home.Payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import app.validation.InputValidator;

import java.util.HashMap;

import app.payment.callback.NsbDepositResponseTask;
import app.payment.callback.PayErrorAlertTask;
import app.payment.callback.PayFocusListener;
import app.payment.callback.PayResultTask;
import app.payment.callback.PayConnectionErrorTask;
import app.payment.callback.PayCompletionTask;
import app.payment.callback.ErrorAlertRunnable;
import app.payment.callback.PayFocusListener2;
import app.payment.callback.ScrollDownRunnable;
import app.payment.callback.PayFocusAdvanceListener;
import app.payment.callback.PayDismissListener;
import app.payment.callback.PayFinishListener;
import app.payment.callback.PayNextFieldListener;
import app.request.RequestTask;
import app.callbacks.ApiCallback;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.ErrorObject;
import ixnozo.smartpay.Entities.FavouriteObject;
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

/**
 * The activity is also the click listener for the back, home, pay and favourite views, all
 * registered at the end of onCreate. onClick tells them apart by view id.
 */
public class PayActivity extends AppCompatActivity implements android.view.View.OnClickListener {
    public Toolbar toolbar;
    public ImageButton backButton, homeButton, payIconButton;
    /**
     * navigationPath is only ever tested with contains() for provider names, while currentActivity
     * is compared with equals() to pick the screen variant. objectString is the fallback source of
     * the biller JSON, and smartLifeObjectString holds the prefilled request, or null when the
     * screen starts empty.
     */
    public String navigationPath, currentActivity, objectString, smartLifeObjectString;
    public Biller biller;
    public TextView appNameText, titleText, payViaLabel;
    public ConstraintLayout payButtonLayout;
    public ImageView favouriteButton;
    /**
     * Built in onCreate from the biller's logo, names and a computed unique id. The Utils
     * favourite helpers then replace it with the object they return.
     */
    public FavouriteObject favourite;
    /**
     * paymentType starts as the default type. onCreate switches it when the navigation path names
     * the other type, and forces it for the second bank's deposit screen; it travels to
     * submitPayment and into the confirm-screen extras. The two limits are strings copied from
     * whichever biller details block matches paymentType when onCreate reads them.
     */
    public String paymentType = "mCash", minimumLimit, maximumLimit;
    public TextInputLayout mobileNumberLayout, emailLayout, amountLayout, nicLayout, accountNumberLayout, narrationLayout, chargesLayout;
    public EditText mobileNumberInput, emailInput, amountInput, nicInput, accountNumberInput, narrationInput, chargesInput;
    public static final int defaultFlag = 0;
    /**
     * Pairs each TextInputLayout with its EditText and is filled once in onCreate. On every
     * accepted pay tap, onClick turns it into inputlayoutHashmap, whose getMap() result the
     * request builders read by field label.
     */
    public HashMap<TextInputLayout, EditText> layoutInputMap = new HashMap<>();
    public InputlayoutHashmap inputlayoutHashmap;
    /**
     * Lives as long as the activity and is never cleared, so each submit overwrites the same keys
     * and keeps any key an earlier submit set but this one does not.
     */
    public HashMap<String, String> requestParams = new HashMap<>();
    public Gson jsonMapper = new Gson();
    /**
     * Loaded from shared preferences on each pay tap. The request builders read its local unique
     * id as the biller path, so it is null until the first accepted tap.
     */
    public PrintObject printObject;
    public ScrollView scrollView;
    /**
     * Time of the last accepted pay tap, in elapsedRealtime milliseconds. Its starting value of 0
     * means the first tap is measured against device boot time.
     */
    public long lastClickTime = 0;
    public SmartLifeObject smartLifeObject;
    /**
     * Copied from smartLifeObject in onCreate and left null otherwise. Whenever smartLifeObject is
     * non-null, submitPayment sends these values instead of the on-screen text, which may show a
     * masked form of the same number.
     */
    public String utilityAccountNumber = null, customerMobileNumber = null, emailAddress = null, amountValue = null, nicNumber = null, narration = null;

    /**
     * Only delegates to the default behaviour. The toolbar back button reaches it through onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the pay layout case validates and submits; the home, favourite and back cases act
        // at once and do not pass the double-tap guard.
        switch (v.getId()) {
            case R.id.buttonLayout:
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                // The time is stored only when a tap is accepted. Example: a tap at 5000 ms is
                // accepted; a tap at 5600 ms is dropped because 600 < 1000 and leaves
                // lastClickTime at 5000; a tap at 6100 ms is accepted because 1100 >= 1000.
                lastClickTime = SystemClock.elapsedRealtime();
                // Every validation-failure branch below calls enableButton again, and so does
                // every branch that opens the confirm screen. The branches that call submitPayment
                // leave the button to submitPayment.
                Utils.disableButton(payButtonLayout);
                // Snapshots the field values at tap time. The extras below and the later request
                // builders use this copy, not the live EditText text.
                inputlayoutHashmap = Utils.getValueHashMap(layoutInputMap);
                // Extras for PaymentConfirmActivity: the form snapshot and the biller as JSON,
                // plus the path, screen title and payment type. The confirm branches add the
                // prefilled object just before navigating.
                HashMap<String, String> extras = new HashMap<>();
                extras.put("navigation_path", navigationPath);
                extras.put("object_string", jsonMapper.toJson(inputlayoutHashmap));
                extras.put("current_activity", currentActivity);
                extras.put("payment_type", paymentType);
                extras.put("response_object_string",jsonMapper.toJson(biller));
                // Only the exact stored value "enabled" sends a valid form to the confirm screen.
                // A null or any other value submits straight away.
                String status=Utils.getObjectFromSharedPref(PayActivity.this,"confirm_status");
                // The print object is re-read, given the current biller and saved back before any
                // validation runs. It is therefore rewritten even when the form is rejected, and
                // printObject is set before any submitPayment call.
                printObject = jsonMapper.fromJson(Utils.getObjectFromSharedPref(PayActivity.this,"print_object"),PrintObject.class);
                printObject.setBiller(biller);
                Utils.saveObjectInSharedPref(PayActivity.this,"print_object",jsonMapper.toJson(printObject), new PayFinishListener(this));
                // Bank screens, matched by either of the two bank names in the path. Every other
                // provider falls to the else branch.
                if (navigationPath.contains("National Savings Bank") || navigationPath.contains("Sampath Bank")) {
                    if (currentActivity.equals("Pay Credit Card")) {
                        // InputValidator.validateAmount reports an error with getStatus() true,
                        // the opposite of Utils.isStringValid, where true means valid. That is why
                        // the amount test has no negation while the other tests do.
                        if (accountNumberInput.getText().toString().isEmpty()
                                || !Utils.isStringValid(PayActivity.this, mobileNumberInput.getText().toString(), "mobile_validation").getStatus()
                                || InputValidator.validateAmount(amountInput.getText().toString(), maximumLimit, minimumLimit).getStatus()
                                ) {
                            Utils.enableButton(payButtonLayout);
                            // On one device model, matched exactly on Build.MODEL, the scroll view
                            // gets a ScrollDownRunnable. Posting it to the view queues it after
                            // pending layout work.
                            if (Build.MODEL.equals("TPS390")) {
                                scrollView.post(new ScrollDownRunnable(this));
                            }
                            // All failing fields are marked, not just the first, so the user sees
                            // every problem from one tap. Each validator is called again here just
                            // to fetch its error text.
                            if (!Utils.isStringValid(PayActivity.this, mobileNumberInput.getText().toString(), "mobile_validation").getStatus()) {
                                String messageText = Utils.isStringValid(PayActivity.this, mobileNumberInput.getText().toString(), "mobile_validation").getError();
                                Utils.invalidState(mobileNumberLayout, messageText);
                            }
                            ErrorObject errorObject = InputValidator.validateAmount(amountInput.getText().toString(), maximumLimit, minimumLimit);
                            if (errorObject.getStatus()) {
                                String messageText = errorObject.getError();
                                Utils.invalidState(amountLayout, messageText);
                            }
                            if (accountNumberInput.getText().toString().isEmpty()) {
                                String messageText = getResources().getString(R.string.empty_field);
                                Utils.invalidState(accountNumberLayout, messageText);
                            }
                        } else if (status != null && status.equals("enabled")) {
                            Utils.enableButton(payButtonLayout);
                            extras.put("smartlife_request_object", jsonMapper.toJson(smartLifeObject));
                            Utils.navigateToAnotherActivityWithExtras(this, PaymentConfirmActivity.class, extras);
                        } else {
                            submitPayment(paymentType);
                        }
                    } else {
                        // The outer test guarantees that one bank name is present, so
                        // validationType is always set here. When both names appear, the first
                        // bank's rule wins.
                        String validationType = null;
                        if (navigationPath.contains("National Savings Bank")) {
                            validationType = "nsb_number_validation";
                        } else if (navigationPath.contains("Sampath Bank")) {
                            validationType = "sampath_number_validation";
                        }
                        // On the second bank's screen the mobile field is hidden, so it is not
                        // checked. Instead the account name (shown in the nic field) and the
                        // narration must be non-empty, and the amount must pass a fixed deposit
                        // rule rather than the biller limits.
                        if (navigationPath.contains("Sampath Bank")) {
                            if (!Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), validationType).getStatus()
                                    || !Utils.isStringValid(PayActivity.this, amountInput.getText().toString(), "sampath_deposit_amount_validation").getStatus()
                                    || nicInput.getText().toString().isEmpty()
                                    || narrationInput.getText().toString().isEmpty()
                            ) {
                                Utils.enableButton(payButtonLayout);
                                if (Build.MODEL.equals("TPS390")) {
                                    scrollView.post(new ScrollDownRunnable(this));
                                }
                                // The biller-limit check marks the amount layout even though the
                                // condition above tests only the deposit rule. If both fail, the
                                // deposit rule's message is applied second, on the same layout.
                                ErrorObject errorObject = InputValidator.validateAmount(amountInput.getText().toString(), maximumLimit, minimumLimit);
                                if (errorObject.getStatus()) {
                                    String messageText = errorObject.getError();
                                    Utils.invalidState(amountLayout, messageText);
                                }
                                if (!Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), validationType).getStatus()) {
                                    String messageText = Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), validationType).getError();
                                    Utils.invalidState(accountNumberLayout, messageText);
                                }
                                if (!Utils.isStringValid(PayActivity.this, amountInput.getText().toString(), "sampath_deposit_amount_validation").getStatus()) {
                                    String messageText = Utils.isStringValid(PayActivity.this, amountInput.getText().toString(), "sampath_deposit_amount_validation").getError();
                                    Utils.invalidState(amountLayout, messageText);
                                }
                                if (narrationInput.getText().toString().isEmpty()) {
                                    String messageText = getResources().getString(R.string.empty_field);
                                    Utils.invalidState(narrationLayout, messageText);
                                }
                                if (nicInput.getText().toString().isEmpty()) {
                                    String messageText = getResources().getString(R.string.empty_field);
                                    Utils.invalidState(nicLayout, messageText);
                                }
                            } else if (status != null && status.equals("enabled")) {
                                Utils.enableButton(payButtonLayout);
                                extras.put("smartlife_request_object", jsonMapper.toJson(smartLifeObject));
                                Utils.navigateToAnotherActivityWithExtras(this, PaymentConfirmActivity.class, extras);
                            } else {
                                submitPayment(paymentType);
                            }
                        } else {
                            // The first bank's deposit screen needs a valid account number for
                            // that bank, an amount within the biller limits, a non-empty nic and a
                            // valid receipt mobile number.
                            if (!Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), validationType).getStatus()
                                    || InputValidator.validateAmount(amountInput.getText().toString(), maximumLimit, minimumLimit).getStatus()
                                    || nicInput.getText().toString().isEmpty()
                                    || !Utils.isStringValid(PayActivity.this, mobileNumberInput.getText().toString(), "mobile_validation").getStatus()) {
                                Utils.enableButton(payButtonLayout);
                                if (Build.MODEL.equals("TPS390")) {
                                    scrollView.post(new ScrollDownRunnable(this));
                                }
                                if (nicInput.getText().toString().isEmpty()) {
                                    String messageText = getResources().getString(R.string.empty_field);
                                    Utils.invalidState(nicLayout, messageText);
                                }
                                ErrorObject errorObject = InputValidator.validateAmount(amountInput.getText().toString(), maximumLimit, minimumLimit);
                                if (errorObject.getStatus()) {
                                    String messageText = errorObject.getError();
                                    Utils.invalidState(amountLayout, messageText);
                                }
                                if (!Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), validationType).getStatus()) {
                                    String messageText = Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), validationType).getError();
                                    Utils.invalidState(accountNumberLayout, messageText);
                                }
                                if (!Utils.isStringValid(PayActivity.this, mobileNumberInput.getText().toString(), "mobile_validation").getStatus()) {
                                    String messageText = Utils.isStringValid(PayActivity.this, mobileNumberInput.getText().toString(), "mobile_validation").getError();
                                    Utils.invalidState(mobileNumberLayout, messageText);
                                }
                            } else if (status != null && status.equals("enabled")) {
                                Utils.enableButton(payButtonLayout);
                                extras.put("smartlife_request_object", jsonMapper.toJson(smartLifeObject));
                                Utils.navigateToAnotherActivityWithExtras(this, PaymentConfirmActivity.class, extras);
                            } else {
                                submitPayment(paymentType);
                            }
                        }
                    }
                } else {
                    // On cash in and cash out screens, the account field is relabelled as the
                    // mobile number, so it is checked with the mobile rule. The nic must pass its
                    // own rule.
                    if (currentActivity.equals("Cash In") || currentActivity.equals("Cash Out")) {
                        if (!Utils.isStringValid(PayActivity.this, nicInput.getText().toString(), "nic_validation").getStatus()
                                || InputValidator.validateAmount(amountInput.getText().toString(), maximumLimit, minimumLimit).getStatus()
                                || !Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), "mobile_validation").getStatus()) {
                            Utils.enableButton(payButtonLayout);
                            if (!Utils.isStringValid(PayActivity.this, nicInput.getText().toString(), "nic_validation").getStatus()) {
                                String messageText = Utils.isStringValid(PayActivity.this, nicInput.getText().toString(), "nic_validation").getError();
                                Utils.invalidState(nicLayout, messageText);
                            }
                            ErrorObject errorObject = InputValidator.validateAmount(amountInput.getText().toString(), maximumLimit, minimumLimit);
                            if (errorObject.getStatus()) {
                                String messageText = errorObject.getError();
                                Utils.invalidState(amountLayout, messageText);
                            }
                            if (!Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), "mobile_validation").getStatus()) {
                                String messageText = Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), "mobile_validation").getError();
                                Utils.invalidState(accountNumberLayout, messageText);
                            }
                        } else {
                            // Email is optional on these screens. Empty email goes straight to
                            // confirm or submit, and non-empty email must pass the email rule
                            // before either happens.
                            if (emailInput.getText().toString().isEmpty()) {
                                if (status != null && status.equals("enabled")) {
                                    Utils.enableButton(payButtonLayout);
                                    extras.put("smartlife_request_object", jsonMapper.toJson(smartLifeObject));
                                    Utils.navigateToAnotherActivityWithExtras(this, PaymentConfirmActivity.class, extras);
                                } else {
                                    submitPayment(paymentType);
                                }
                            } else {
                                if (Utils.isStringValid(PayActivity.this, emailInput.getText().toString(), "email_validation").getStatus()) {
                                    if (status != null && status.equals("enabled")) {
                                        Utils.enableButton(payButtonLayout);
                                        extras.put("smartlife_request_object", jsonMapper.toJson(smartLifeObject));
                                        Utils.navigateToAnotherActivityWithExtras(this, PaymentConfirmActivity.class, extras);
                                    } else {
                                        submitPayment(paymentType);
                                    }
                                } else {
                                    Utils.enableButton(payButtonLayout);
                                    if (!Utils.isStringValid(PayActivity.this, emailInput.getText().toString(), "email_validation").getStatus()) {
                                        String messageText = Utils.isStringValid(PayActivity.this, emailInput.getText().toString(), "email_validation").getError();
                                        Utils.invalidState(emailLayout, messageText);
                                    }
                                }
                            }
                        }
                    } else if (currentActivity.equals("Top Up") || currentActivity.equals("Merchant Top Up")) {
                        if (!Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), "mobile_validation").getStatus()
                                || InputValidator.validateAmount(amountInput.getText().toString(), maximumLimit, minimumLimit).getStatus()) {
                            Utils.enableButton(payButtonLayout);
                            if (!Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), "mobile_validation").getStatus()) {
                                String messageText = Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), "mobile_validation").getError();
                                Utils.invalidState(accountNumberLayout, messageText);
                            }
                            ErrorObject errorObject = InputValidator.validateAmount(amountInput.getText().toString(), maximumLimit, minimumLimit);
                            if (errorObject.getStatus()) {
                                String messageText = errorObject.getError();
                                Utils.invalidState(amountLayout, messageText);
                            }
                        } else {
                            if (emailInput.getText().toString().isEmpty()) {
                                if (status != null && status.equals("enabled")) {
                                    Utils.enableButton(payButtonLayout);
                                    extras.put("smartlife_request_object", jsonMapper.toJson(smartLifeObject));
                                    Utils.navigateToAnotherActivityWithExtras(this, PaymentConfirmActivity.class, extras);
                                } else {
                                    submitPayment(paymentType);
                                }
                            } else {
                                if (Utils.isStringValid(PayActivity.this, emailInput.getText().toString(), "email_validation").getStatus()) {
                                    if (status != null && status.equals("enabled")) {
                                        Utils.enableButton(payButtonLayout);
                                        extras.put("smartlife_request_object", jsonMapper.toJson(smartLifeObject));
                                        Utils.navigateToAnotherActivityWithExtras(this, PaymentConfirmActivity.class, extras);
                                    } else {
                                        submitPayment(paymentType);
                                    }
                                } else {
                                    Utils.enableButton(payButtonLayout);
                                    String messageText = Utils.isStringValid(PayActivity.this, emailInput.getText().toString(), "email_validation").getError();
                                    Utils.invalidState(emailLayout, messageText);
                                }
                            }
                        }
                    } else if (currentActivity.equals("Bill Pay")) {
                        if (!Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), "mobile_validation").getStatus()
                                || InputValidator.validateAmount(amountInput.getText().toString(), maximumLimit, minimumLimit).getStatus()
                                ) {
                            Utils.enableButton(payButtonLayout);
                            if (!Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), "mobile_validation").getStatus()) {
                                String messageText = Utils.isStringValid(PayActivity.this, accountNumberInput.getText().toString(), "mobile_validation").getError();
                                Utils.invalidState(accountNumberLayout, messageText);
                            }
                            ErrorObject errorObject = InputValidator.validateAmount(amountInput.getText().toString(), maximumLimit, minimumLimit);
                            if (errorObject.getStatus()) {
                                String messageText = errorObject.getError();
                                Utils.invalidState(amountLayout, messageText);
                            }
                        } else {
                            String emailString=emailInput.getText().toString();
                            String mobileNumberString=mobileNumberInput.getText().toString();
                            // Cases: both empty submits or confirms; email set with mobile empty
                            // checks only email; email empty with mobile set checks only mobile;
                            // both set, in the else branch, requires both to be valid. Example:
                            // email empty and mobile "0771234567" runs only the mobile rule.
                            if (InputValidator.isEmpty(emailString)||InputValidator.isEmpty(mobileNumberString)) {
                                if (!InputValidator.isEmpty(emailString)) {
                                    if (Utils.isStringValid(PayActivity.this, emailString, "email_validation").getStatus()) {
                                        // The test is inverted compared with the other branches,
                                        // so submitPayment comes first here, but the routing on
                                        // status is the same.
                                        if (status == null || !status.equals("enabled")) {
                                            submitPayment(paymentType);
                                        }else {
                                            Utils.enableButton(payButtonLayout);
                                            extras.put("smartlife_request_object", jsonMapper.toJson(smartLifeObject));
                                            Utils.navigateToAnotherActivityWithExtras(this, PaymentConfirmActivity.class, extras);
                                        }
                                    } else {
                                        Utils.enableButton(payButtonLayout);
                                        String messageText = Utils.isStringValid(PayActivity.this, emailString, "email_validation").getError();
                                        Utils.invalidState(emailLayout, messageText);
                                    }
                                } else if (InputValidator.isEmpty(mobileNumberString)) {
                                    if(status == null || !status.equals("enabled")) {
                                        submitPayment(paymentType);
                                    }else {
                                        Utils.enableButton(payButtonLayout);
                                        extras.put("smartlife_request_object", jsonMapper.toJson(smartLifeObject));
                                        Utils.navigateToAnotherActivityWithExtras(this, PaymentConfirmActivity.class, extras);
                                    }
                                } else {
                                    if (Utils.isStringValid(PayActivity.this, mobileNumberString, "mobile_validation").getStatus()
                                            && Utils.isStringValid(PayActivity.this, mobileNumberString, "mobile_validation").getStatus()) {
                                        if (status == null || !status.equals("enabled")) {
                                            submitPayment(paymentType);
                                        }else {
                                            Utils.enableButton(payButtonLayout);
                                            extras.put("smartlife_request_object", jsonMapper.toJson(smartLifeObject));
                                            Utils.navigateToAnotherActivityWithExtras(this, PaymentConfirmActivity.class, extras);
                                        }
                                    } else {
                                        Utils.enableButton(payButtonLayout);
                                        String messageText = Utils.isStringValid(PayActivity.this, mobileNumberString, "mobile_validation").getError();
                                        Utils.invalidState(mobileNumberLayout, messageText);
                                    }
                                }
                            } else {
                                if (Utils.isStringValid(PayActivity.this, emailString, "email_validation").getStatus()
                                        && Utils.isStringValid(PayActivity.this, mobileNumberInput.getText().toString(), "mobile_validation").getStatus()) {
                                    if (status != null && status.equals("enabled")) {
                                        Utils.enableButton(payButtonLayout);
                                        extras.put("smartlife_request_object", jsonMapper.toJson(smartLifeObject));
                                        Utils.navigateToAnotherActivityWithExtras(this, PaymentConfirmActivity.class, extras);
                                    } else {
                                        submitPayment(paymentType);
                                    }
                                } else {
                                    // Both layouts are marked whenever either check fails. Each
                                    // gets whatever error text its validator returns, even if that
                                    // field itself passed.
                                    Utils.enableButton(payButtonLayout);
                                    String messageText = Utils.isStringValid(PayActivity.this, emailString, "email_validation").getError();
                                    Utils.invalidState(emailLayout, messageText);
                                    messageText = Utils.isStringValid(PayActivity.this, mobileNumberString, "mobile_validation").getError();
                                    Utils.invalidState(mobileNumberLayout, messageText);
                                }
                            }
                        }
                    } else if (currentActivity.equals("Sri Lanka Telecom") || currentActivity.equals("Sri Lanka Telecom CDMA")) {
                        if (accountNumberInput.getText().toString().isEmpty()
                                || !Utils.isStringValid(PayActivity.this, mobileNumberInput.getText().toString(), "mobile_validation").getStatus()
                                || InputValidator.validateAmount(amountInput.getText().toString(), maximumLimit, minimumLimit).getStatus()) {
                            Utils.enableButton(payButtonLayout);
                            if (!Utils.isStringValid(PayActivity.this, mobileNumberInput.getText().toString(), "mobile_validation").getStatus()) {
                                String messageText = Utils.isStringValid(PayActivity.this, mobileNumberInput.getText().toString(), "mobile_validation").getError();
                                Utils.invalidState(mobileNumberLayout, messageText);
                            }
                            ErrorObject errorObject = InputValidator.validateAmount(amountInput.getText().toString(), maximumLimit, minimumLimit);
                            if (errorObject.getStatus()) {
                                String messageText = errorObject.getError();
                                Utils.invalidState(amountLayout, messageText);
                            }
                            if (accountNumberInput.getText().toString().isEmpty()) {
                                String messageText = getResources().getString(R.string.empty_field);
                                Utils.invalidState(accountNumberLayout, messageText);
                            }
                        } else if (status != null && status.equals("enabled")) {
                            Utils.enableButton(payButtonLayout);
                            extras.put("smartlife_request_object", jsonMapper.toJson(smartLifeObject));
                            Utils.navigateToAnotherActivityWithExtras(this, PaymentConfirmActivity.class, extras);
                        } else {
                            submitPayment(paymentType);
                        }
                    }
                }
                break;
            case R.id.btnHome:
                // Opens HomeActivity through a helper whose name says it drops this screen's
                // history.
                Utils.navigateWithoutHistory(this, HomeActivity.class);
                break;
            case R.id.btnFavourite:
                // onCreate always sets favourite, so the null guard only matters if a helper has
                // replaced it with null. The toggled object the helper returns replaces the field.
                if(favourite==null){
                    favourite=new FavouriteObject();
                }
                favourite = Utils.updateFavouriteStatus(PayActivity.this, favouriteButton, favourite);
                break;
            case R.id.backBtn:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // object_2_string carries the prefilled request JSON. When it is absent, every field
        // starts empty and all request builders read on-screen values.
        navigationPath = getIntent().getStringExtra("navigation_path");
        currentActivity = getIntent().getStringExtra("current_activity");
        objectString = getIntent().getStringExtra("object_string");
        smartLifeObjectString = getIntent().getStringExtra("object_2_string");
        // The bottom payment section is an included layout, so its label, icon and button are
        // found inside it by id.
        payViaLabel = (TextView) (findViewById(R.id.bottomPaymentSection)).findViewById(R.id.text_dummy_hint);
        payViaLabel.setText(getResources().getString(R.string.payvia));
        payIconButton = findViewById(R.id.bottomPaymentSection).findViewById(R.id.imageButton);
        payButtonLayout = findViewById(R.id.bottomPaymentSection).findViewById(R.id.buttonLayout);
        scrollView = findViewById(R.id.scrollView);
        toolbar = findViewById(R.id.toolbar);
        appNameText = findViewById(R.id.tvActionBarAppName);
        titleText = findViewById(R.id.tvTitle);
        backButton = toolbar.findViewById(R.id.backBtn);
        homeButton = toolbar.findViewById(R.id.btnHome);
        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);
        // Copies the prefilled values into the plain String fields once. The screen cases below
        // fill the inputs from these fields, and submitPayment sends them.
        if (smartLifeObjectString != null) {
            smartLifeObject = jsonMapper.fromJson(smartLifeObjectString,SmartLifeObject.class);
            utilityAccountNumber = smartLifeObject.getUtilityAccountNumber();
            customerMobileNumber = smartLifeObject.getCustomerMobileNumber();
            emailAddress = smartLifeObject.getEmail();
            amountValue = smartLifeObject.getAmount();
            nicNumber = smartLifeObject.getNic();
            narration = smartLifeObject.getNarration();
        }
        favouriteButton = (ImageView) toolbar.findViewById(R.id.btnFavourite);
        favouriteButton.setVisibility(View.VISIBLE);
        // Each of the seven fields is the same included layout with child ids inputLayout and
        // editText. Every lookup therefore goes through the parent id first, or all seven would
        // resolve to the first match.
        mobileNumberLayout = (TextInputLayout) findViewById(R.id.mobileNumberLayout).findViewById(R.id.inputLayout);
        emailLayout = (TextInputLayout) findViewById(R.id.emailLayout).findViewById(R.id.inputLayout);
        amountLayout = (TextInputLayout) findViewById(R.id.amountLayout).findViewById(R.id.inputLayout);
        accountNumberLayout = (TextInputLayout) findViewById(R.id.accountNumberLayout).findViewById(R.id.inputLayout);
        nicLayout = (TextInputLayout) findViewById(R.id.nicLayout).findViewById(R.id.inputLayout);
        narrationLayout = (TextInputLayout) findViewById(R.id.narrationLayout).findViewById(R.id.inputLayout);
        chargesLayout = (TextInputLayout) findViewById(R.id.chargesLayout).findViewById(R.id.inputLayout);
        mobileNumberInput = (EditText) findViewById(R.id.mobileNumberLayout).findViewById(R.id.editText);
        emailInput = (EditText) findViewById(R.id.emailLayout).findViewById(R.id.editText);
        amountInput = (EditText) findViewById(R.id.amountLayout).findViewById(R.id.editText);
        accountNumberInput = (EditText) findViewById(R.id.accountNumberLayout).findViewById(R.id.editText);
        nicInput = (EditText) findViewById(R.id.nicLayout).findViewById(R.id.editText);
        narrationInput = (EditText) findViewById(R.id.narrationLayout).findViewById(R.id.editText);
        chargesInput = (EditText) findViewById(R.id.chargesLayout).findViewById(R.id.editText);
        accountNumberInput.clearFocus();
        //Matching editText and textLayout
        layoutInputMap.put(mobileNumberLayout, mobileNumberInput);
        layoutInputMap.put(emailLayout, emailInput);
        layoutInputMap.put(amountLayout, amountInput);
        layoutInputMap.put(accountNumberLayout, accountNumberInput);
        layoutInputMap.put(nicLayout, nicInput);
        layoutInputMap.put(narrationLayout, narrationInput);
        // The map is a HashMap keyed by layout instance, so iteration order is not field order.
        // Anything built from it must not rely on position.
        layoutInputMap.put(chargesLayout, chargesInput);
        // View Initialization
        amountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mobileNumberInput.setInputType(InputType.TYPE_CLASS_PHONE);
        emailLayout.setHint(getResources().getString(R.string.email));
        amountLayout.setHint(getResources().getString(R.string.top_up_amount));
        findViewById(R.id.nicLayout).setVisibility(View.GONE);
        findViewById(R.id.narrationLayout).setVisibility(View.GONE);
        findViewById(R.id.chargesLayout).setVisibility(View.GONE);
        // The first argument is a context label passed through to Utils. The trailing three
        // arguments are a length and the minimum and maximum limits, left null here and filled in
        // by some screen cases below.
        Utils.inputTextOnChangeValidation("app_normal_pages", emailInput, emailLayout, "email_validation", null, null, null);
        Utils.inputTextOnChangeValidation("app_normal_pages", amountInput, amountLayout, "not_empty", null, null, null);
        Utils.inputTextOnChangeValidation("app_normal_pages", accountNumberInput, accountNumberLayout, "not_empty", null, null, null);
        Utils.inputTextOnChangeValidation("app_normal_pages", chargesInput, chargesLayout, "not_empty", null, null, null);
        Utils.inputTextOnChangeValidation("app_normal_pages", narrationInput, narrationLayout, "not_empty", null, null, null);

        Utils.changeButtonLayoutAccordingToBuildVersion(getResources().getString(R.string.pay), payButtonLayout);
        // The payment type is chosen from the path before the biller limits are read, because the
        // limits come from that type's details block.
        if (navigationPath.contains("Smart Cash")) {
            paymentType = "Smart Cash";
        }
        String uniqueId;
        String activityType;
        favourite = new FavouriteObject();
        // The biller_object_string extra takes priority. When it is absent, object_string must
        // hold the biller JSON, because the biller's fields are read right after.
        biller = jsonMapper.fromJson(getIntent().getStringExtra("biller_object_string")!=null?
                getIntent().getStringExtra("biller_object_string"):objectString,Biller.class);
        favourite.setLogo(biller.getLogo());
        favourite.setName(biller.getName());
        favourite.setCategoryName(biller.getCategoryName());
        favourite.setSubCategoryName(biller.getSubCategoryName());
        // A biller with a subcategory gets a three-part static id. Without one it gets a two-part
        // dynamic id, and activityType records which scheme was used.
        if (biller.getSubCategoryName()!=null) {
            uniqueId = Utils.createStaticBillerUniqueId(biller.getCategoryName(), biller.getSubCategoryName(), biller.getName());
            activityType = "static";
        }else{
            uniqueId = Utils.createDynamicBillerUniqueId(biller.getCategoryName(), biller.getName());
            activityType = "dynamic";
        }
        favourite.setActivityType(activityType);
        favourite.setBillerUniqueId(uniqueId);
        if(favourite!=null){
            // Sets the favourite icon to match the stored state and keeps the object the helper
            // returns.
            favourite = Utils.setFavouriteButtonBg(PayActivity.this, favouriteButton, favourite);
        }
        // The limits are read once, here. The second bank's deposit case later switches
        // paymentType, but it uses a fixed minimum of its own rather than these limits.
        if (paymentType.equals("Smart Cash")) {
            minimumLimit = biller.getSampathDetails().getMinimumLimit();
            maximumLimit = biller.getSampathDetails().getMaximumLimit();
            accountNumberLayout.setHint(biller.getPrimaryFieldName());
            payIconButton.setImageResource(R.drawable.smart_cash_small_icon);
        } else {
            payIconButton.setImageResource(R.drawable.mcash_small_button);
            accountNumberLayout.setHint(biller.getPrimaryFieldName());
            maximumLimit = biller.getMcashDetails().getMaximumLimit();
            minimumLimit = biller.getMcashDetails().getMinimumLimit();
        }
        // Screens not listed fall to the default case, which shows only the mobile, email and
        // amount fields.
        switch (currentActivity) {
            case "Cash In":
            case "Cash Out":
                // Cash in and cash out show the nic field, hide the receipt mobile field and
                // relabel the account field as the mobile number. Their labels become the keys
                // submitPayment reads for the customer number and amount.
                findViewById(R.id.nicLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.mobileNumberLayout).setVisibility(View.GONE);
                accountNumberLayout.setHint(getResources().getString(R.string.mobilenumber));
                emailLayout.setHint(getResources().getString(R.string.email));
                if (currentActivity.equals("Cash In")) {
                    amountLayout.setHint(getResources().getString(R.string.cashinamount));
                } else {
                    amountLayout.setHint(getResources().getString(R.string.cashoutamount));
                }
                amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                accountNumberInput.setInputType(InputType.TYPE_CLASS_PHONE);
                // These live validators replace the generic not-empty rule set above on the same
                // inputs, this time with the currency and mobile rules.
                Utils.inputTextOnChangeValidation("app_normal_pages", amountInput, amountLayout, "currency", null, null, null);
                Utils.mobileInputTextOnChangeValidation(PayActivity.this, currentActivity, accountNumberInput, accountNumberLayout, "mobile_validation", true);
                Utils.inputTextOnChangeValidation("app_normal_pages", nicInput, nicLayout, "nic_validation", null, null, null);
                nicLayout.setHint(getResources().getString(R.string.nic));
                // Installs the focus-advance listener through a static Utils setter, so the last
                // screen to call setListner decides which listener is active.
                Utils.setListner(new PayNextFieldListener(this));
                if (smartLifeObject!=null) {
                    // A masked prefill shows a masked number and locks the field. The real number
                    // stays in utilityAccountNumber for the request.
                    if(smartLifeObject.isMasked()){
                        smartLifeObject.setUtilityMaskedAccountNumber(Utils.createMaskedAccountNumber(utilityAccountNumber,"phone_number"));
                        accountNumberInput.setText(smartLifeObject.getUtilityMaskedAccountNumber());
                        accountNumberInput.setEnabled(false);
                    }else {
                        accountNumberInput.setText(utilityAccountNumber);
                    }
                    nicInput.setText(nicNumber);
                    emailInput.setText(emailAddress);
                    amountInput.setText(amountValue);
                    amountInput.clearFocus();
                    // Marks the amount as valid for the prefilled case, since the text was set in
                    // code rather than typed.
                    Utils.validState(amountLayout, R.drawable.ic_check);
                }
                break;
            case "Top Up":
            case "Bill Pay":
                // Top up and bill pay show only the account field, relabelled as mobile number,
                // plus amount and email. The amount validator checks the biller limits.
                Utils.inputTextOnChangeValidation("app_normal_pages", nicInput, nicLayout, "nic_validation", null, null, null);
                findViewById(R.id.chargesLayout).setVisibility(View.GONE);
                findViewById(R.id.nicLayout).setVisibility(View.GONE);
                findViewById(R.id.narrationLayout).setVisibility(View.GONE);
                findViewById(R.id.accountNumberLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.mobileNumberLayout).setVisibility(View.GONE);
                accountNumberLayout.setHint(getResources().getString(R.string.mobilenumber));
                accountNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                Utils.inputTextOnChangeValidation("app_normal_pages", amountInput, amountLayout, "currency", null, minimumLimit, maximumLimit);
                // The first provider name found in the path picks the account validator. On the
                // first provider, bill pay also shows the mobile field as an optional receipt
                // number, with its validator's final flag false.
                if (navigationPath.contains("Mobitel")) {
                    Utils.mobileInputTextOnChangeValidation(PayActivity.this, "Telco", accountNumberInput, accountNumberLayout, "mobitel_mobile_validation", true);
                    if (currentActivity.equals("Bill Pay")) {
                        findViewById(R.id.mobileNumberLayout).setVisibility(View.VISIBLE);
                        mobileNumberLayout.setHint(getResources().getString(R.string.receiptnumberoptional));
                        Utils.mobileInputTextOnChangeValidation(PayActivity.this, "app_normal_pages", mobileNumberInput, mobileNumberLayout, "mobile_validation", false);
                    }
                } else if (navigationPath.contains("Hutch")) {
                    Utils.mobileInputTextOnChangeValidation(PayActivity.this, "Telco", accountNumberInput, accountNumberLayout, "hutch_validation", true);
                } else if (navigationPath.contains("Airtel")) {
                    Utils.mobileInputTextOnChangeValidation(PayActivity.this, "Telco", accountNumberInput, accountNumberLayout, "airtel_validation", true);
                } else if (navigationPath.contains("Dialog")) {
                    Utils.mobileInputTextOnChangeValidation(PayActivity.this, "Telco", accountNumberInput, accountNumberLayout, "dialog_validation", true);
                }
                // Top up and bill pay share this focus listener, and the amount label differs
                // between them. That label is the key submitPayment uses to read the amount.
                Utils.setListner(new PayFocusAdvanceListener(this));
                if (currentActivity.equals("Top Up")) {
                    amountLayout.setHint(getResources().getString(R.string.top_up_amount));
                } else {
                    amountLayout.setHint(getResources().getString(R.string.payamount));
                }
                if (smartLifeObject!=null) {
                    if(smartLifeObject.isMasked()){
                        smartLifeObject.setUtilityMaskedAccountNumber(Utils.createMaskedAccountNumber(utilityAccountNumber,"phone_number"));
                        accountNumberInput.setText(smartLifeObject.getUtilityMaskedAccountNumber());
                        accountNumberInput.setEnabled(false);
                    }else {
                        accountNumberInput.setText(utilityAccountNumber);
                    }
                    amountInput.setText(amountValue);
                    emailInput.setText(emailAddress);
                    amountInput.clearFocus();
                    Utils.validState(accountNumberLayout, R.drawable.ic_check);
                }
                break;
            // Merchant top up shows account, amount and email. A mobile-style rule is attached to
            // the account only when the path names the other payment type.
            case "Merchant Top Up":
                Utils.inputTextOnChangeValidation("app_normal_pages", nicInput, nicLayout, "nic_validation", null, null, null);
                findViewById(R.id.chargesLayout).setVisibility(View.GONE);
                findViewById(R.id.nicLayout).setVisibility(View.GONE);
                findViewById(R.id.narrationLayout).setVisibility(View.GONE);
                findViewById(R.id.mobileNumberLayout).setVisibility(View.GONE);
                findViewById(R.id.accountNumberLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.amountLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.emailLayout).setVisibility(View.VISIBLE);
                accountNumberLayout.setHint(getResources().getString(R.string.accountnumber));
                amountLayout.setHint(getResources().getString(R.string.top_up_amount));
                accountNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                amountInput.setInputType(InputType.TYPE_CLASS_PHONE);
                Utils.inputTextOnChangeValidation("app_normal_pages", amountInput, amountLayout, "currency", null, minimumLimit, maximumLimit);
                if (navigationPath.contains("Smart Cash")) {
                    Utils.mobileInputTextOnChangeValidation(PayActivity.this, "app_normal_pages", accountNumberInput, accountNumberLayout, "mobitel_mobile_validation", true);
                }
                break;
            case "Cash Deposit":
                // Deposit screens change the label and button text from pay to deposit. The button
                // text is set again with a different string.
                payViaLabel.setText(getResources().getString(R.string.depositvia));
                Utils.changeButtonLayoutAccordingToBuildVersion(getResources().getString(R.string.deposit), payButtonLayout);
                accountNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                findViewById(R.id.nicLayout).setVisibility(View.VISIBLE);
                // The first bank's deposit keeps the mobile field and uses its own account rule
                // with a length argument of 12. The second bank hides the mobile field, shows
                // narration, forces the other payment type and relabels the nic field as account
                // name.
                if (navigationPath.contains("National Savings Bank")) {
                    findViewById(R.id.narrationLayout).setVisibility(View.GONE);
                    Utils.inputTextOnChangeValidation("app_normal_pages", nicInput, nicLayout, "nic_validation", null, null, null);
                    Utils.inputTextOnChangeValidation("app_normal_pages", amountInput, amountLayout, "currency", null, null, null);
                    nicLayout.setHint(getResources().getString(R.string.nic));
                    Utils.inputTextOnChangeValidation("app_normal_pages", accountNumberInput, accountNumberLayout, "nsb_number_validation", 12, null, null);
                } else if (navigationPath.contains("Sampath Bank")) {
                    findViewById(R.id.narrationLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.mobileNumberLayout).setVisibility(View.GONE);
                    paymentType = "Smart Cash";
                    nicLayout.setHint(getResources().getString(R.string.accountname));
                    // The second bank's amount gets a fixed minimum literal and no maximum,
                    // instead of the biller limits.
                    Utils.inputTextOnChangeValidation("app_normal_pages", amountInput, amountLayout, "currency", null, "1000.0", null);
                    Utils.inputTextOnChangeValidation("app_normal_pages", nicInput, nicLayout, "not_empty", null, null, null);
                    Utils.inputTextOnChangeValidation("app_normal_pages", accountNumberInput, accountNumberLayout, "sampath_number_validation", 12, null, null);
                }
                narrationLayout.setHint(getResources().getString(R.string.narration));
                accountNumberLayout.setHint(getResources().getString(R.string.accountnumber));
                mobileNumberLayout.setHint(getResources().getString(R.string.receiptnumber));
                emailLayout.setHint(getResources().getString(R.string.email));
                amountLayout.setHint(getResources().getString(R.string.depositeamount));
                // The mobile validator is attached on both deposit branches, even when the second
                // bank has hidden that field.
                Utils.mobileInputTextOnChangeValidation(PayActivity.this, "app_normal_pages", mobileNumberInput, mobileNumberLayout, "mobile_validation", true);
                Utils.setListner(new PayFocusListener2(this));

                // The first bank's prefill also masks and locks the receipt mobile field. The
                // second bank's prefill adds the narration text instead.
                if (smartLifeObject != null) {
                    if (navigationPath.contains("National Savings Bank")) {
                        if(smartLifeObject.isMasked()){
                            smartLifeObject.setUtilityMaskedAccountNumber(Utils.createMaskedAccountNumber(utilityAccountNumber,"account_number"));
                            accountNumberInput.setText(smartLifeObject.getUtilityMaskedAccountNumber());
                            accountNumberInput.setEnabled(false);
                            smartLifeObject.setMaskedCustomerMobileNumber(Utils.createMaskedAccountNumber(customerMobileNumber, "phone_number"));
                            mobileNumberInput.setText(smartLifeObject.getMaskedCustomerMobileNumber());
                            mobileNumberInput.setEnabled(false);
                        }else {
                            mobileNumberInput.setText(customerMobileNumber);
                            accountNumberInput.setText(utilityAccountNumber);
                        }
                        amountInput.setText(amountValue);
                        emailInput.setText(emailAddress);
                        nicInput.setText(nicNumber);
                        Utils.validState(mobileNumberLayout, R.drawable.ic_check);
                    } else {
                        if(smartLifeObject.isMasked()){
                            smartLifeObject.setUtilityMaskedAccountNumber(Utils.createMaskedAccountNumber(utilityAccountNumber,"account_number"));
                            accountNumberInput.setText(smartLifeObject.getUtilityMaskedAccountNumber());
                            accountNumberInput.setEnabled(false);
                        }else {
                            accountNumberInput.setText(utilityAccountNumber);
                        }
                        amountInput.setText(amountValue);
                        emailInput.setText(emailAddress);
                        nicInput.setText(nicNumber);
                        narrationInput.setText(narration);
                        Utils.validState(narrationLayout, R.drawable.ic_check);
                    }
                    Utils.validState(accountNumberLayout, R.drawable.ic_check);
                    Utils.validState(nicLayout, R.drawable.ic_check);
                    amountInput.clearFocus();
                }
                break;
            case "Sri Lanka Telecom":
            case "Sri Lanka Telecom CDMA":
                // Repeats the hint and icon choice made before the switch. The account label is
                // the biller's primary field name, which submitPayment later uses as the lookup
                // key for the account number.
                if (paymentType.equals("Smart Cash")) {
                    accountNumberLayout.setHint(biller.getPrimaryFieldName());
                    payIconButton.setImageResource(R.drawable.smart_cash_small_icon);
                } else {
                    payIconButton.setImageResource(R.drawable.mcash_small_button);
                    accountNumberLayout.setHint(biller.getPrimaryFieldName());
                }
                accountNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The amount label is the biller's account field name when present, otherwise the
                // top-up amount label. submitPayment reads the amount under the same choice.
                if (biller.getAccountFieldName() != null) {
                    amountLayout.setHint(biller.getAccountFieldName());
                } else {
                    amountLayout.setHint(getString(R.string.top_up_amount));
                }
                Utils.inputTextOnChangeValidation("app_normal_pages", amountInput, amountLayout, "currency", null, minimumLimit, maximumLimit);
                findViewById(R.id.nicLayout).setVisibility(View.GONE);
                findViewById(R.id.narrationLayout).setVisibility(View.GONE);
                mobileNumberLayout.setHint(getResources().getString(R.string.receiptnumber));
                emailLayout.setHint(getResources().getString(R.string.email));
                accountNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                // This validator gets the screen title as its context label and a length argument
                // of 10. It replaces the not-empty rule attached to the account field earlier.
                Utils.inputTextOnChangeValidation(currentActivity, accountNumberInput, accountNumberLayout, "slt_account_number_validation", 10, null, null);
                Utils.mobileInputTextOnChangeValidation(PayActivity.this, "app_normal_pages", mobileNumberInput, mobileNumberLayout, "mobile_validation", true);
                Utils.setListner(new PayFocusListener(this));

                if (smartLifeObject!=null) {
                    if(smartLifeObject.isMasked()){
                        smartLifeObject.setUtilityMaskedAccountNumber(Utils.createMaskedAccountNumber(utilityAccountNumber,"account_number"));
                        accountNumberInput.setText(smartLifeObject.getUtilityMaskedAccountNumber());
                        accountNumberInput.setEnabled(false);
                        smartLifeObject.setMaskedCustomerMobileNumber(Utils.createMaskedAccountNumber(customerMobileNumber, "phone_number"));
                        mobileNumberInput.setText(smartLifeObject.getMaskedCustomerMobileNumber());
                        mobileNumberInput.setEnabled(false);
                    }else {
                        accountNumberInput.setText(utilityAccountNumber);
                        mobileNumberInput.setText(customerMobileNumber);
                    }
                    amountInput.setText(amountValue);
                    emailInput.setText(emailAddress);
                    amountInput.clearFocus();
                    Utils.validState(accountNumberLayout, R.drawable.ic_check);
                    Utils.validState(mobileNumberLayout, R.drawable.ic_check);
                }
                break;
            case "Pay Credit Card":
                accountNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                findViewById(R.id.nicLayout).setVisibility(View.GONE);
                findViewById(R.id.narrationLayout).setVisibility(View.GONE);
                chargesLayout.setHint(getResources().getString(R.string.charges));
                accountNumberLayout.setHint(getResources().getString(R.string.creditcardnumber));
                mobileNumberLayout.setHint(getResources().getString(R.string.receiptnumber));
                emailLayout.setHint(getResources().getString(R.string.email));
                amountLayout.setHint(getResources().getString(R.string.payamount));
                // setFilters replaces the whole filter array, so the credit card field keeps only
                // this 16-character length limit.
                accountNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                Utils.inputTextOnChangeValidation("app_normal_pages", nicInput, nicLayout, "nic_validation", null, null, null);
                Utils.mobileInputTextOnChangeValidation(PayActivity.this, "app_normal_pages", mobileNumberInput, mobileNumberLayout, "mobile_validation", true);
                if (smartLifeObject != null) {
                    if(smartLifeObject.isMasked()){
                        smartLifeObject.setUtilityMaskedAccountNumber(Utils.createMaskedAccountNumber(utilityAccountNumber,"account_number"));
                        accountNumberInput.setText(smartLifeObject.getUtilityMaskedAccountNumber());
                        accountNumberInput.setEnabled(false);
                        smartLifeObject.setMaskedCustomerMobileNumber(Utils.createMaskedAccountNumber(customerMobileNumber, "phone_number"));
                        mobileNumberInput.setText(smartLifeObject.getMaskedCustomerMobileNumber());
                        mobileNumberInput.setEnabled(false);
                    }else {
                        accountNumberInput.setText(utilityAccountNumber);
                        mobileNumberInput.setText(customerMobileNumber);
                    }
                    amountInput.setText(amountValue);
                    emailInput.setText(emailAddress);
                    Utils.validState(accountNumberLayout, R.drawable.ic_check);
                    Utils.validState(mobileNumberLayout, R.drawable.ic_check);
                    Utils.validState(amountLayout, R.drawable.ic_check);
                }
                break;
            // The default screen hides the account field, yet a masked prefill still writes into
            // it and locks it. The amount and mobile layouts are marked valid together with it.
            default:
                Utils.inputTextOnChangeValidation("app_normal_pages", nicInput, nicLayout, "nic_validation", null, null, null);
                findViewById(R.id.chargesLayout).setVisibility(View.GONE);
                findViewById(R.id.nicLayout).setVisibility(View.GONE);
                findViewById(R.id.narrationLayout).setVisibility(View.GONE);
                findViewById(R.id.accountNumberLayout).setVisibility(View.GONE);
                mobileNumberLayout.setHint(getResources().getString(R.string.mobilenumber));
                if (smartLifeObject!=null) {
                    if(smartLifeObject.isMasked()){
                        smartLifeObject.setUtilityMaskedAccountNumber(Utils.createMaskedAccountNumber(utilityAccountNumber,"account_number"));
                        accountNumberInput.setText(smartLifeObject.getUtilityMaskedAccountNumber());
                        accountNumberInput.setEnabled(false);
                        smartLifeObject.setMaskedCustomerMobileNumber(Utils.createMaskedAccountNumber(customerMobileNumber, "phone_number"));
                        mobileNumberInput.setText(smartLifeObject.getMaskedCustomerMobileNumber());
                        mobileNumberInput.setEnabled(false);
                    }else {
                        accountNumberInput.setText(utilityAccountNumber);
                        mobileNumberInput.setText(customerMobileNumber);
                    }
                    amountInput.setText(amountValue);
                    emailInput.setText(emailAddress);
                    Utils.validState(accountNumberLayout, R.drawable.ic_check);
                    Utils.validState(mobileNumberLayout, R.drawable.ic_check);
                    Utils.validState(amountLayout, R.drawable.ic_check);
                }
                Utils.mobileInputTextOnChangeValidation(PayActivity.this, "app_normal_pages", mobileNumberInput, mobileNumberLayout, "mobile_validation", true);
                break;
        }
        // Listeners are attached last, so no tap can reach onClick before the fields, biller and
        // limits are set.
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        payButtonLayout.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        appNameText.setText(navigationPath);
        titleText.setText(currentActivity);
    }

    /**
     * Requires an earlier accepted onClick, because printObject and inputlayoutHashmap are read
     * here without checks. The branch chosen depends on the bank names in the path, then on the
     * screen title.
     */
    public final void submitPayment(final String inputPaymentType) {
        requestParams.put("navigation_path", navigationPath);
        requestParams.put("current_activity", currentActivity);
        // When offline, the button is re-enabled and an alert is shown, and nothing is sent.
        if (Utils.isDeviceOnline(PayActivity.this)) {
            if (navigationPath.contains("National Savings Bank")) {
                 NSBBankDepositRequest nsbBankDepositRequest = new NSBBankDepositRequest();
                 // The biller path sent to the server is the print object's local unique id, which
                 // onClick just saved.
                 nsbBankDepositRequest.setBillerPath(printObject.getLocalUniqueId());
                 // Prefilled requests send the unmasked stored numbers plus the prefill's user,
                 // mask flag and request id. Otherwise the typed field text is sent.
                 if (smartLifeObject!=null) {
                     nsbBankDepositRequest.setUtilityAccountNumber(utilityAccountNumber);
                     nsbBankDepositRequest.setCustomerMobileNumber(customerMobileNumber.replaceAll(" ", ""));
                     nsbBankDepositRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                     nsbBankDepositRequest.setMask(smartLifeObject.isMasked());
                     nsbBankDepositRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());
                 }else {
                     nsbBankDepositRequest.setUtilityAccountNumber(accountNumberInput.getText().toString());
                     nsbBankDepositRequest.setCustomerMobileNumber(mobileNumberInput.getText().toString().replaceAll(" ", ""));
                 }
                 // Thousands separators are removed before sending. Example: "12,500.00" becomes
                 // "12500.00". Spaces are stripped from mobile numbers the same way.
                 nsbBankDepositRequest.setTransactionAmount(amountInput.getText().toString().replaceAll(",", ""));
                 // The utility code and bank code are fixed literals, the same value for both.
                 nsbBankDepositRequest.setUtilityCode("NSBB006012");
                 nsbBankDepositRequest.setBankCode("NSBB006012");
                 nsbBankDepositRequest.setCustomerNICNumber(nicInput.getText().toString());
                 nsbBankDepositRequest.setEmail(emailInput.getText().toString());

                // The callbacks post to the main looper, so the result tasks run on the UI thread
                // whichever thread calls back.
                ApiCallback callback = new ApiCallback() {
                    @Override
                    public void onSuccess(final Context context, final ProgressDialog progressDialog, final Boolean success, String message, final String response) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        // The response task gets the request object, the raw response, the success
                        // flag and the payment type, so it can act on the outcome without reading
                        // fields again.
                        Runnable myRunnable = new NsbDepositResponseTask(PayActivity.this, progressDialog, nsbBankDepositRequest, response, success, inputPaymentType);
                        mainHandler.post(myRunnable);
                    }

                    @Override
                    public void onError(final Context context, ProgressDialog progressDialog, String message) {
                        // This error path dismisses the progress dialog itself before posting the
                        // alert. The other error callbacks pass the dialog on to their task
                        // instead.
                        progressDialog.dismiss();
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new PayErrorAlertTask(PayActivity.this, message, context);
                        mainHandler.post(myRunnable);
                    }
                };

                // The API key names the server operation and the request goes as Gson JSON.
                // execute() starts the request off the caller's path and results arrive through
                // the callback.
                RequestTask task = new RequestTask(PayActivity.this, "mcash_bank_deposit", jsonMapper.toJson(nsbBankDepositRequest), callback);
                task.execute();
            } else if (navigationPath.contains("Sampath Bank")) {
                // Each second-bank screen fills the same six locals: the API key, the request
                // JSON, and the label, value, amount and type handed to PayCompletionTask. A
                // screen not listed returns without sending.
                String apiMethodKey, requestString, key, value, amount, type;
                if (currentActivity.equals("Cash Deposit")) {
                    SampathCashDepositeRequest sampathCashDepositeRequest = new SampathCashDepositeRequest();
                    sampathCashDepositeRequest.setBillerPath(printObject.getLocalUniqueId());
                    if (smartLifeObject!=null) {
                        sampathCashDepositeRequest.setAccountNumber(utilityAccountNumber);
                        sampathCashDepositeRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                        sampathCashDepositeRequest.setMask(smartLifeObject.isMasked());
                        sampathCashDepositeRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());
                    }else {
                        sampathCashDepositeRequest.setAccountNumber(accountNumberInput.getText().toString());
                    }
                    sampathCashDepositeRequest.setAmount(amountInput.getText().toString().replaceAll(",", ""));
                    // The account name comes from the nic field, which onCreate relabelled for
                    // this screen.
                    sampathCashDepositeRequest.setAccountName(nicInput.getText().toString());
                    sampathCashDepositeRequest.setNarration(narrationInput.getText().toString());
                    sampathCashDepositeRequest.setEmail(emailInput.getText().toString());

                    apiMethodKey = "sampath_cash_deposit";
                    requestString = jsonMapper.toJson(sampathCashDepositeRequest);
                    key = getResources().getString(R.string.accountnumber);
                    // The value passed to the completion task is the on-screen account text, so a
                    // masked prefill passes the masked form while the request holds the real
                    // number.
                    value = accountNumberInput.getText().toString();
                    amount = sampathCashDepositeRequest.getAmount();
                    type = "Deposit";
                } else if (currentActivity.equals("Cash Withdrawal")) {
                    SampathCashWithdrawalRequest sampathCashWithdrawalRequest = new SampathCashWithdrawalRequest();
                    sampathCashWithdrawalRequest.setBillerPath(printObject.getLocalUniqueId());
                    if (smartLifeObject != null) {
                        sampathCashWithdrawalRequest.setAccountNumber(utilityAccountNumber);
                        // Withdrawal sends the receipt mobile number as the SMS receipt field,
                        // taken from the prefill or typed with its spaces removed.
                        sampathCashWithdrawalRequest.setSmsReceiptNumber(customerMobileNumber.replaceAll(" ", ""));
                        sampathCashWithdrawalRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                        sampathCashWithdrawalRequest.setMask(smartLifeObject.isMasked());
                        sampathCashWithdrawalRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());
                    } else {
                        sampathCashWithdrawalRequest.setAccountNumber(accountNumberInput.getText().toString());
                        sampathCashWithdrawalRequest.setSmsReceiptNumber(mobileNumberInput.getText().toString().replaceAll(" ", ""));
                    }
                    sampathCashWithdrawalRequest.setAmount(amountInput.getText().toString().replaceAll(",", ""));
                    sampathCashWithdrawalRequest.setNic(nicInput.getText().toString());
                    sampathCashWithdrawalRequest.setEmail(emailInput.getText().toString());
                    apiMethodKey = "sampath_cash_withdrawal";
                    requestString = jsonMapper.toJson(sampathCashWithdrawalRequest);
                    key = getResources().getString(R.string.accountnumber);
                    value = accountNumberInput.getText().toString();
                    amount = sampathCashWithdrawalRequest.getAmount();
                    type = "Withdrawal";
                } else if (currentActivity.equals("Pay Credit Card")) {
                    SampathPayCreditCardRequest sampathPayCreditCardRequest = new SampathPayCreditCardRequest();
                    sampathPayCreditCardRequest.setBillerPath(printObject.getLocalUniqueId());
                    if (smartLifeObject != null) {
                        sampathPayCreditCardRequest.setAccountNumber(utilityAccountNumber);
                        sampathPayCreditCardRequest.setSmsReceiptNumber(customerMobileNumber.replaceAll(" ", ""));
                        sampathPayCreditCardRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                        sampathPayCreditCardRequest.setMask(smartLifeObject.isMasked());
                        sampathPayCreditCardRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());
                    } else {
                        sampathPayCreditCardRequest.setAccountNumber(accountNumberInput.getText().toString());
                        sampathPayCreditCardRequest.setSmsReceiptNumber(mobileNumberInput.getText().toString().replaceAll(" ", ""));
                    }
                    sampathPayCreditCardRequest.setAmount(amountInput.getText().toString().replaceAll(",", ""));
                    sampathPayCreditCardRequest.setEmail(emailInput.getText().toString());

                    apiMethodKey = "sampath_pay_credit_card";
                    requestString = jsonMapper.toJson(sampathPayCreditCardRequest);
                    key = getResources().getString(R.string.creditcardnumber);
                    value = accountNumberInput.getText().toString();
                    amount = sampathPayCreditCardRequest.getAmount();
                    type = "Payment";
                } else if (currentActivity.equals("Merchant Top Up")) {
                    // Merchant top up always uses the typed account number, with no prefill
                    // branch.
                    SampathMerchantTopUpRequest sampathMerchantTopUpRequest = new SampathMerchantTopUpRequest();
                    sampathMerchantTopUpRequest.setBillerPath(printObject.getLocalUniqueId());
                    sampathMerchantTopUpRequest.setAccountNumber(accountNumberInput.getText().toString());
                    sampathMerchantTopUpRequest.setAmount(amountInput.getText().toString().replaceAll(",", ""));

                    apiMethodKey = "sampath_merchant_top_up";
                    requestString = jsonMapper.toJson(sampathMerchantTopUpRequest);
                    key = getResources().getString(R.string.accountnumber);
                    value = accountNumberInput.getText().toString();
                    amount = sampathMerchantTopUpRequest.getAmount();
                    type = "Payment";
                } else {
                    return;
                }
                // Runs only after one of the four screen branches assigned all six values.
                submitSampathRequest(apiMethodKey, requestString, key, value, amount, type);

            } else {
                PayViaMcashRequest payViaMcashRequest=new PayViaMcashRequest();
                payViaMcashRequest.setBillerPath(printObject.getLocalUniqueId());
                // The lookups below use the field labels onCreate set as hints, such as the
                // cash-in amount label. Renaming a hint string changes which key these lookups
                // need.
                HashMap<String, String> requestDataMap = inputlayoutHashmap.getMap();

                if (!currentActivity.equals("Sri Lanka Telecom CDMA") && !currentActivity.equals("Sri Lanka Telecom")) {
                    // Cash in is the only screen that uses MCashInRequest. It submits at once and
                    // returns, so none of the shared fields below apply to it.
                    if (currentActivity.equals("Cash In")) {
                        MCashInRequest mCashInRequest = new MCashInRequest();
                        mCashInRequest.setBillerPath(printObject.getLocalUniqueId());
                        mCashInRequest.setEmail(requestDataMap.get(getResources().getString(R.string.email)));
                        if (smartLifeObject!=null) {
                            mCashInRequest.setCustomerMobileNumber(utilityAccountNumber.replace(" ", ""));
                            mCashInRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                            mCashInRequest.setMask(smartLifeObject.isMasked());
                            mCashInRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());
                        }else {
                            mCashInRequest.setCustomerMobileNumber(requestDataMap.get(getResources().getString(R.string.mobilenumber)).replace(" ", ""));
                        }
                        mCashInRequest.setTransactionAmount(requestDataMap.get(getResources().getString(R.string.cashinamount)).replaceAll(",", ""));
                        mCashInRequest.setNic(requestDataMap.get(getString(R.string.nic)));
                        submitMcashRequest("mcash_cash_in", null, mCashInRequest);
                        return;
                    }
                    // For cash out, a prefilled request takes its customer number from the stored
                    // account number. Only the request id from the prefill is copied across.
                    if (currentActivity.equals("Cash Out") ) {
                        payViaMcashRequest.setEmail(requestDataMap.get(getResources().getString(R.string.email)));
                        payViaMcashRequest.setCustomerMobileNumber((smartLifeObject != null ? utilityAccountNumber : requestDataMap.get(getResources().getString(R.string.mobilenumber))).replace(" ", ""));
                        payViaMcashRequest.setTransactionAmount(requestDataMap.get(getResources().getString(R.string.cashoutamount)).replaceAll(",", ""));
                        if (smartLifeObject!=null) {
                            payViaMcashRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());
                        }
                        submitMcashRequest("mcash_cash_out", payViaMcashRequest, null);
                        return;
                    }
                    // Screens other than top up and bill pay return here without sending a
                    // request.
                    if (!currentActivity.equals("Top Up") && !currentActivity.equals("Bill Pay")) {
                        if (currentActivity.equals("Merchant Top Up")) {
                            Utils.enableButton(payButtonLayout);
                            Utils.showAlertWithoutTitleDialog(PayActivity.this, "Need to integrate api", "fail", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                        }
                        return;
                    }
                    payViaMcashRequest.setEmail(requestDataMap.get(getResources().getString(R.string.email)));
                    // On a prefilled request the receipt number is the stored customer mobile only
                    // for bill pay on the first provider, and only when it is non-null. Otherwise
                    // the account number doubles as the receipt number.
                    if (smartLifeObject!=null) {
                        payViaMcashRequest.setUtilityAccountNumber(utilityAccountNumber.replace(" ", ""));
                        String receiptNumber;
                        if(currentActivity.equals("Bill Pay") && navigationPath.contains("Mobitel") &&customerMobileNumber!=null){
                            receiptNumber=customerMobileNumber;
                        }else {receiptNumber=utilityAccountNumber;}
                        payViaMcashRequest.setCustomerMobileNumber(receiptNumber.replace(" ", ""));
                        payViaMcashRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                        payViaMcashRequest.setMask(smartLifeObject.isMasked());
                        payViaMcashRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());
                    }else {
                        payViaMcashRequest.setUtilityAccountNumber(requestDataMap.get(getResources().getString(R.string.mobilenumber)).replace(" ", ""));
                        // Without a prefill, that same case uses the optional receipt field when
                        // it is non-empty. Otherwise the mobile number label's value fills both
                        // the account and customer fields.
                        payViaMcashRequest.setCustomerMobileNumber(currentActivity.equals("Bill Pay") && navigationPath.contains("Mobitel") && !requestDataMap.get(getResources().getString(R.string.receiptnumberoptional)).equals("") ? requestDataMap.get(getResources().getString(R.string.receiptnumberoptional)).replace(" ", "") : requestDataMap.get(getResources().getString(R.string.mobilenumber)).replace(" ", ""));
                    }
                    payViaMcashRequest.setEmail(requestDataMap.get(getResources().getString(R.string.email)));
                    // Top up reads the amount under the top-up label and bill pay under the
                    // pay-amount label, matching the hints onCreate set.
                    payViaMcashRequest.setTransactionAmount((currentActivity.equals("Top Up")?requestDataMap.get(getResources().getString(R.string.top_up_amount)):requestDataMap.get(getResources().getString(R.string.payamount))).replaceAll(",", ""));
                    String utility_code=null,biller_name=null;
                    // The first provider uses fixed code and name literals, chosen by screen. The
                    // next two look theirs up from the first three digits of the on-screen account
                    // text, with the biller name split into pre-paid for top up and post-paid
                    // otherwise. Any other provider leaves both null.
                    if(navigationPath.contains("Mobitel")){
                            if(currentActivity.equals("Top Up")){
                                biller_name="Mobitel Top Up";
                                utility_code="MOBU014814";
                            }else if(currentActivity.equals("Bill Pay")){
                                biller_name="Mobitel Bill Pay";
                                utility_code="MOBU024814";
                            }
                    }else if(navigationPath.contains("Hutch")){
                            utility_code=Utils.getUtilityCodeOrBillerNameFromFirst3Digit(this,"Hutch",accountNumberInput.getText().toString(),"utility_code");
                            biller_name=currentActivity.equals("Top Up")?Utils.getUtilityCodeOrBillerNameFromFirst3Digit(this,"Hutch",accountNumberInput.getText().toString(),"biller_name_pre_paid"):Utils.getUtilityCodeOrBillerNameFromFirst3Digit(this,"Hutch",accountNumberInput.getText().toString(),"biller_name_post_paid");
                    }else if(navigationPath.contains("Airtel")){
                            utility_code=Utils.getUtilityCodeOrBillerNameFromFirst3Digit(this,"Airtel",accountNumberInput.getText().toString(),"utility_code");
                            biller_name=currentActivity.equals("Top Up")?Utils.getUtilityCodeOrBillerNameFromFirst3Digit(this,"Airtel",accountNumberInput.getText().toString(),"biller_name_pre_paid"):Utils.getUtilityCodeOrBillerNameFromFirst3Digit(this,"Airtel",accountNumberInput.getText().toString(),"biller_name_post_paid");
                    }
                    // A missing utility code or biller name re-enables the button and stops
                    // without sending. A set pair is sent with a convenience fee of "0".
                    if(utility_code!=null&&biller_name!=null){
                        payViaMcashRequest.setUtilityCode(utility_code);
                        payViaMcashRequest.setBillerName(biller_name);
                        payViaMcashRequest.setCcf("0");
                    }else {
                        Utils.enableButton(payButtonLayout);
                        return;
                    }
                } else {
                    // The amount and account number are read by the biller's own field names
                    // (the top-up label for the amount when it has none), which onCreate used as
                    // hints on these screens.
                    payViaMcashRequest.setTransactionAmount(requestDataMap.get(biller.getAccountFieldName() != null ? biller.getAccountFieldName() : getString(R.string.top_up_amount)).replaceAll(",", ""));
                    if (smartLifeObject!=null) {
                        payViaMcashRequest.setUtilityAccountNumber(utilityAccountNumber.replace(" ", ""));
                        payViaMcashRequest.setCustomerMobileNumber(customerMobileNumber.replace(" ", ""));
                        payViaMcashRequest.setSmartLifeUser(smartLifeObject.getSmartLifeUser());
                        payViaMcashRequest.setMask(smartLifeObject.isMasked());
                        payViaMcashRequest.setLifeRequestId(smartLifeObject.getLifeRequestId());
                    }else {
                        // The account number is read under the biller's primary field name and the
                        // receipt under the receipt label. Both are the hints onCreate set for
                        // these screens.
                        payViaMcashRequest.setUtilityAccountNumber(requestDataMap.get(biller.getPrimaryFieldName()).replace(" ", ""));
                        payViaMcashRequest.setCustomerMobileNumber(requestDataMap.get(getResources().getString(R.string.receiptnumber)).replace(" ", ""));
                    }
                    payViaMcashRequest.setEmail(requestDataMap.get(getResources().getString(R.string.email)));
                    payViaMcashRequest.setBillerName(biller.getName());
                    // These billers take their convenience fee and utility code from the biller's
                    // own details block instead of fixed literals.
                    payViaMcashRequest.setCcf(String.valueOf(biller.getMcashDetails().getConvenienceFee()));
                    String amountString = payViaMcashRequest.getTransactionAmount();
                    payViaMcashRequest.setTransactionAmount(amountString);
                    payViaMcashRequest.setUtilityCode(biller.getMcashDetails().getUtilityCode());
                    // Marks the request parameters as coming from the dynamic biller flow, which
                    // the fixed telco branch above does not set.
                    requestParams.put("activity_type","dynamic");
                }
                submitMcashRequest("pay_via_mcash", payViaMcashRequest, null);
            }
        } else {
            Utils.enableButton(payButtonLayout);
            Utils.showAlertWithoutTitleDialog(PayActivity.this, getString(R.string.no_internet), "fail", PayDismissListener.instance);
        }
    }

    /**
     * The caller passes exactly one request object and null for the other. The API key decides
     * which one is serialised and read, so the cash-in key must come with a non-null
     * MCashInRequest.
     */
    public final void submitMcashRequest(final String apiString, PayViaMcashRequest payViaMcashRequest, MCashInRequest mCashInRequest) {
        HashMap<String, String> hashMap = inputlayoutHashmap.getMap();
        String requestDataString;
        // Stores the value under the mobile number label and the label itself in requestParams. On
        // screens without that label, the stored value is null.
        requestParams.put("object_string", hashMap.get(getResources().getString(R.string.mobilenumber)));
        requestParams.put("primary_field_name", getResources().getString(R.string.mobilenumber));
        if (apiString.equals("mcash_cash_in")){
            requestDataString=jsonMapper.toJson(mCashInRequest);
            requestParams.put("object_3_string", mCashInRequest.getBillerName());
            requestParams.put("object_2_string", mCashInRequest.getTransactionAmount());
        }else{
            requestDataString=jsonMapper.toJson(payViaMcashRequest);
            requestParams.put("object_3_string", payViaMcashRequest.getBillerName());
            requestParams.put("object_2_string", payViaMcashRequest.getTransactionAmount());
        }
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(final Context context, final ProgressDialog progressDialog, final Boolean success, String message, final String response) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // The success task gets the raw response and the success flag. It runs on the main
                // thread because the callback posts it to the main looper.
                Runnable runnable = new PayResultTask(PayActivity.this, progressDialog, response, success);
                mainHandler.post(runnable);
            }

            @Override
            public void onError(final Context context, final ProgressDialog progressDialog, String message) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable runnable = new PayConnectionErrorTask(PayActivity.this, progressDialog, message, context);
                mainHandler.post(runnable);
            }
        };

        RequestTask task = new RequestTask(PayActivity.this, apiString, requestDataString, callback);
        task.execute();
    }

    /**
     * The six arguments are captured by the callback and handed to PayCompletionTask, so the
     * result screen shows the label, value, amount and type chosen in submitPayment.
     */
    public final void submitSampathRequest(String apiString, String requestString, String key, String value, String amount, String type) {
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(final Context context, final ProgressDialog progressDialog, final Boolean success, String message, final String response) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable runnable = new PayCompletionTask(PayActivity.this, progressDialog, response, success, amount, value, key, type, message);
                mainHandler.post(runnable);
            }

            @Override
            public void onError(final Context context, final ProgressDialog progressDialog, String message) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Errors hand the dialog and the message to ErrorAlertRunnable on the main thread.
                // This method does not dismiss the dialog itself.
                Runnable runnable = new ErrorAlertRunnable(PayActivity.this, progressDialog, message, context);
                mainHandler.post(runnable);
            }
        };

        RequestTask task = new RequestTask(PayActivity.this, apiString, requestString, callback);
        task.execute();
    }

}
