/*
 * Shows the result of a payment, voucher purchase, cash-in/out or sign-in flow using values passed
 * in the launching Intent, decides which action buttons appear, and prints receipts to a Bluetooth
 * printer. onCreate parses the response JSON with Gson and fills a fixed set of label/value rows
 * by flow. It then sets button visibility from the previous screen and the logged-in user's
 * ButtonControl. A print tap runs PrintTask, which reuses a cached socket or connects through
 * connectPrinter, checks the printer against the user record, and continues through printReceipt,
 * preparePrint and startPrinting to print each eVoucher pin or one bill. The static socket and
 * output stream, the progress dialog and the single tracked alertDialog are shared across these
 * steps, and results reach the main thread through Handler posts.
 */
package ixnozo.smartpay.Activities.Home.Payment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import app.net.BluetoothState;
import app.ui.adapters.BillerFieldAdapter;
import app.database.SmartPayDatabase;

import org.joda.time.DateTime;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.payment.callback.PrinterCallbackHandler;
import app.payment.callback.PrintLogoMissingTask;
import app.payment.callback.BluetoothCloseErrorTask;
import app.payment.callback.PrintStreamSetupHandler;
import app.payment.callback.NoPrintLogoResetTask;
import app.payment.callback.HideResponseViewsListener;
import app.payment.callback.ResponseHideButtonListener;
import app.payment.callback.PrintResultTask;
import app.payment.callback.ResponseDismissListener;
import app.payment.callback.ClearSessionListener;
import app.payment.callback.NavigateHomeListener;
import app.payment.callback.PrintCompletedRunnable;
import app.payment.callback.ResponseErrorRunnable;
import app.payment.callback.ClearPrefsCallback;
import app.payment.callback.QrSubmitCallback;
import app.payment.callback.ShowResultViewClickListener;
import app.payment.callback.ResponseAlertRunnable;

import app.callbacks.FinishCallback;
import app.core.callbacks.PrintFlowCallback;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.R;
import ixnozo.smartpay.Activities.Base.BaseActivity;
import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.SideDrawer.Settings.SettingsPrinterActivity;
import ixnozo.smartpay.BackgrountServices.SignOutBGService;
import ixnozo.smartpay.Entities.BillPrintObject;
import ixnozo.smartpay.Entities.BillPrintTemplate;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.ButtonControl;
import ixnozo.smartpay.Entities.EVoucherPrintObject;
import ixnozo.smartpay.Entities.EVoucherPrintTemplate;
import ixnozo.smartpay.Entities.Merchant;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.OnlineVoucherResponse;
import ixnozo.smartpay.Entities.PaymentResponse;
import ixnozo.smartpay.Entities.PrintObject;
import ixnozo.smartpay.Entities.SavedEvoucher;
import ixnozo.smartpay.Entities.SmartLifeObject;
import ixnozo.smartpay.Entities.UserException;
import ixnozo.smartpay.Printer.DeviceList;
import ixnozo.smartpay.Utils.BlutoothPrinterUtils;
import ixnozo.smartpay.Utils.Utils;

/**
 * Implements View.OnClickListener so the home button and the four action layouts all route their
 * taps through the single onClick switch on view id.
 */
public class ResponseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Label text for the account row, taken from the Intent; preparePrint may overwrite it with
     * the account-number string for the two bank deposit paths before it is copied onto the bill
     * receipt.
     */
    public String primaryFieldName;
    public ConstraintLayout saveLayout;
    public ConstraintLayout printLayout;
    public ConstraintLayout returnLayout;
    public ConstraintLayout qrLayout;
    public View statusLayout, detailsLayout, buttonsLayout;
    public TextView responseCodeLabel;
    public TextView responseDescriptionLabel;
    public TextView mobileNumberLabel;
    public TextView amountLabel;
    public TextView transactionIdLabel;
    public TextView responseCodeValue;
    public TextView responseDescriptionValue;
    public TextView mobileNumberValue;
    public TextView amountValue;
    public TextView transactionIdValue;
    public ImageView statusIcon;
    public ImageView qrIcon;
    public ImageView printIcon;
    public ImageView returnIcon;
    public ImageView saveIcon;
    public Toolbar toolbar;
    public TextView appNameText;
    public TextView titleText;
    public TextView returnLabel;
    public TextView saveLabel;
    public TextView printLabel;
    public TextView qrLabel;
    public ImageButton backButton;
    public ImageButton homeButton;
    /**
     * Payment method name from the Intent; printBill prints it as the payment method, and
     * preparePrint compares it to pick the hotline resource.
     */
    public String paymentType;
    /**
     * Raw JSON of the server response. When it is null, onCreate skips every response row, and
     * only the saved-voucher block and the button logic run.
     */
    public String responseObjectString;
    public String title;
    /**
     * Parsed from the "payment_status" extra with Boolean.parseBoolean, so a missing extra or any
     * text other than "true" (case ignored) counts as failure.
     */
    public boolean paymentSuccess;
    public PaymentResponse paymentResponse;
    /**
     * Parsed only on the Online eVoucher path and left null for every other flow.
     */
    public OnlineVoucherResponse onlineVoucherResponse;
    /**
     * One Gson instance is reused for every fromJson and toJson call here. Gson returns null for a
     * null JSON string, which is why smartLifeObject is null-checked before use.
     */
    public Gson jsonParser = new Gson();
    /**
     * Created in PrintTask.onPreExecute and not cancelable. PrintTask has no onPostExecute, so the
     * dialog stays up until a later failure path, error dialog or callback dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Flow name used throughout as a switch, such as "Online eVoucher", "Saved eVoucher" or "Cash
     * In". It is compared with equals on its own reference, so it must not be null.
     */
    public String currentActivity;
    /**
     * Name of the screen that launched this one. It controls button visibility and where home and
     * return lead; when it is null, onCreate leaves the action buttons at their layout defaults.
     */
    public String previousActivity;
    /**
     * When non-null, the biller amount rows add a commission or convenience fee taken from the
     * biller in the stored print object.
     */
    public String activityType;
    public TextView headerText;
    public TextView returnBgText;
    public TextView saveBgText;
    public TextView printBgText;
    public TextView qrBgText;
    /**
     * Shown as the toolbar app name, and searched with contains in preparePrint to choose a bank
     * deposit label for the bill.
     */
    public String navigationPath;
    /**
     * Static, so the socket outlives this activity and is shared by every instance. PrintTask
     * reloads it from BluetoothState, connectPrinter and onActivityResult replace it, and the
     * catch in connectPrinter closes it and sets it to null.
     */
    public static BluetoothSocket bluetoothSocket;
    /**
     * MAC address of the saved printer, read from shared preferences. connectPrinter needs both
     * this and deviceName to pick a bonded device.
     */
    public String deviceMac;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice bluetoothDevice;
    public String deviceName;
    /**
     * Merchant name, city and contact joined by newlines in preparePrint. It keeps its previous
     * value when no merchant is stored.
     */
    public String merchantDetails = null;
    /**
     * Static output stream of the current socket. It is assigned in printReceipt and passed to the
     * bill and eVoucher print helpers.
     */
    public static OutputStream printOutputStream;
    /**
     * JSON built by preparePrint and read back by startPrinting or printBill as an eVoucher or a
     * bill print object.
     */
    public String printObjectString;
    /**
     * Flow name passed to startPrinting; the pin loop reads it to choose between online and saved
     * voucher printing.
     */
    public String voucherType;
    public PrintFlowCallback printCallback;
    /**
     * The one tracked alert. Each new error or not-connected dialog first dismisses the previous
     * one, so alerts do not stack.
     */
    public Dialog alertDialog;
    /**
     * Set to true when a bill or voucher print pass begins; no code in this class sets it back.
     */
    public boolean isPrinting;
    /**
     * Delay in milliseconds before the bill completion runnable runs: 1800 for a printer that
     * DeviceList reports as slow, otherwise 1300.
     */
    public long printDelay;
    public String smartLifeRequestString;
    /**
     * Parsed from the "smartlife_request_object" extra. When it is non-null and reports masked,
     * every displayed and printed account value uses its masked account number instead of the raw
     * one.
     */
    public SmartLifeObject smartLifeObject;
    /**
     * Used to look up the local file path of a logo image from a print unique id.
     */
    public SmartPayDatabase databaseHelper;

    /**
     * Reads every screen parameter from the Intent and binds the row and button views. It then
     * fills the rows by flow and sets button visibility by previous screen and user permissions;
     * click listeners are attached only at the end.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_response);
        this.paymentType = getIntent().getStringExtra("payment_type");
        this.navigationPath = getIntent().getStringExtra("navigation_path");
        this.currentActivity = getIntent().getStringExtra("current_activity");
        this.previousActivity = getIntent().getStringExtra("previous_activity");
        this.responseObjectString = getIntent().getStringExtra("response_object_string");
        this.title = getIntent().getStringExtra("title");
        getIntent().getStringExtra("object_string");
        this.primaryFieldName = getIntent().getStringExtra("primary_field_name");
        this.paymentSuccess = Boolean.parseBoolean(getIntent().getStringExtra("payment_status"));
        this.paymentResponse = this.jsonParser.fromJson(this.responseObjectString, PaymentResponse.class);
        this.smartLifeRequestString = getIntent().getStringExtra("smartlife_request_object");
        this.activityType = getIntent().getStringExtra("activity_type");
        this.smartLifeObject = this.jsonParser.fromJson(this.smartLifeRequestString, SmartLifeObject.class);
        this.databaseHelper = new SmartPayDatabase(this);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.backButton = (ImageButton) this.toolbar.findViewById(R.id.backBtn);
        // Back and home start hidden, and only some of the previous-screen branches below show
        // home again.
        this.backButton.setVisibility(View.INVISIBLE);
        this.homeButton = (ImageButton) this.toolbar.findViewById(R.id.btnHome);
        this.homeButton.setVisibility(View.INVISIBLE);
        this.statusIcon = (ImageView) findViewById(R.id.icon);
        // Each detail row is an included layout with tvLabel and tvContent children, so the same
        // ids are looked up inside each row container to get distinct views.
        this.responseCodeLabel = (TextView) findViewById(R.id.responseCodeLayout).findViewById(R.id.tvLabel);
        this.responseDescriptionLabel = (TextView) findViewById(R.id.responseDescriptionLayout).findViewById(R.id.tvLabel);
        this.mobileNumberLabel = (TextView) findViewById(R.id.responseMobileNumberLayout).findViewById(R.id.tvLabel);
        this.amountLabel = (TextView) findViewById(R.id.transactionAmountLayout).findViewById(R.id.tvLabel);
        this.transactionIdLabel = (TextView) findViewById(R.id.transactionIdLayout).findViewById(R.id.tvLabel);
        this.responseCodeValue = (TextView) findViewById(R.id.responseCodeLayout).findViewById(R.id.tvContent);
        this.responseDescriptionValue = (TextView) findViewById(R.id.responseDescriptionLayout).findViewById(R.id.tvContent);
        this.mobileNumberValue = (TextView) findViewById(R.id.responseMobileNumberLayout).findViewById(R.id.tvContent);
        this.amountValue = (TextView) findViewById(R.id.transactionAmountLayout).findViewById(R.id.tvContent);
        this.transactionIdValue = (TextView) findViewById(R.id.transactionIdLayout).findViewById(R.id.tvContent);
        // The value views are disabled so the rows act as display-only text.
        this.responseCodeValue.setEnabled(false);
        this.responseDescriptionValue.setEnabled(false);
        this.mobileNumberValue.setEnabled(false);
        this.amountValue.setEnabled(false);
        this.transactionIdValue.setEnabled(false);
        this.qrLayout = (ConstraintLayout) findViewById(R.id.qrLayout);
        this.saveLayout = (ConstraintLayout) findViewById(R.id.saveLayout);
        this.printLayout = (ConstraintLayout) findViewById(R.id.printLayout);
        this.returnLayout = (ConstraintLayout) findViewById(R.id.returnLayout);
        this.statusLayout = findViewById(R.id.statusLayout);
        this.detailsLayout = findViewById(R.id.detailsLayout);
        this.buttonsLayout = findViewById(R.id.buttonsLayout);
        // The four action buttons share one layout with icon, tvType and bgText children, and each
        // child is resolved within its own container.
        this.qrIcon = (ImageView) this.qrLayout.findViewById(R.id.icon);
        this.saveIcon = (ImageView) this.saveLayout.findViewById(R.id.icon);
        this.printIcon = (ImageView) this.printLayout.findViewById(R.id.icon);
        this.returnIcon = (ImageView) this.returnLayout.findViewById(R.id.icon);
        this.returnLabel = (TextView) this.returnLayout.findViewById(R.id.tvType);
        this.qrLabel = (TextView) this.qrLayout.findViewById(R.id.tvType);
        this.saveLabel = (TextView) this.saveLayout.findViewById(R.id.tvType);
        this.printLabel = (TextView) this.printLayout.findViewById(R.id.tvType);
        this.headerText = (TextView) findViewById(R.id.tvHeader);
        this.headerText.setText(this.title);
        this.qrBgText = (TextView) this.qrLayout.findViewById(R.id.bgText);
        this.saveBgText = (TextView) this.saveLayout.findViewById(R.id.bgText);
        this.printBgText = (TextView) this.printLayout.findViewById(R.id.bgText);
        this.returnBgText = (TextView) this.returnLayout.findViewById(R.id.bgText);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.appNameText = (TextView) findViewById(R.id.tvActionBarAppName);
        this.titleText = (TextView) findViewById(R.id.tvTitle);
        this.appNameText.setText(this.navigationPath);
        this.titleText.setText(this.currentActivity);
        // The status icon shows only success or failure; everything else on the screen varies by
        // flow.
        if (this.paymentSuccess) {
            this.statusIcon.setImageResource(R.drawable.tick);
        } else {
            this.statusIcon.setImageResource(R.drawable.cross_staus);
        }
        this.homeButton.setOnClickListener(this);
        this.qrIcon.setImageDrawable(getResources().getDrawable(R.drawable.qr_scan_icon));
        this.printIcon.setImageDrawable(getResources().getDrawable(R.drawable.print_icon));
        this.saveIcon.setImageDrawable(getResources().getDrawable(R.drawable.save_icon));
        this.returnIcon.setImageDrawable(getResources().getDrawable(R.drawable.return_icon));
        this.printLabel.setText(getResources().getString(R.string.print));
        this.saveLabel.setText(getResources().getString(R.string.save));
        this.qrLabel.setText(getResources().getString(R.string.qr));
        this.returnLabel.setText(getResources().getString(R.string.returnstring));
        // The background caption under each button repeats its label in lower case.
        this.printBgText.setText(getResources().getString(R.string.print).toLowerCase());
        this.saveBgText.setText(getResources().getString(R.string.save).toLowerCase());
        this.qrBgText.setText(getResources().getString(R.string.qr).toLowerCase());
        this.returnBgText.setText(getResources().getString(R.string.returnstring).toLowerCase());
        this.responseCodeLabel.setText(getResources().getString(R.string.respondecode));
        this.responseDescriptionLabel.setText(getResources().getString(R.string.respondedescription));
        this.mobileNumberLabel.setText(getResources().getString(R.string.accountnumber));
        this.amountLabel.setText(getResources().getString(R.string.transactionamount));
        this.transactionIdLabel.setText(getResources().getString(R.string.transactionid));

        // Rows are filled only when a response JSON was passed. The Saved eVoucher block further
        // down runs either way.
        if (this.responseObjectString != null) {
            String objectFromSharedPref;
            // Online eVoucher: "object_string" carries the voucher value and "object_2_string" the
            // amount, and both are shown with a "Rs. " prefix.
            if (this.currentActivity.equals("Online eVoucher")) {
                this.onlineVoucherResponse = this.jsonParser.fromJson(this.responseObjectString, OnlineVoucherResponse.class);
                objectFromSharedPref = getIntent().getStringExtra("object_2_string");
                String objectFromSharedPref2 = getIntent().getStringExtra("object_string");
                // On failure all four rows are used: the account row is relabeled for voucher
                // values, the message comes from Utils.getResponseMessage using the code and
                // server text, and return is offered.
                if (!this.paymentSuccess) {
                    this.responseCodeLabel.setText(getResources().getString(R.string.respondecode));
                    this.responseDescriptionLabel.setText(getResources().getString(R.string.respondedescription));
                    this.mobileNumberLabel.setText(getResources().getString(R.string.evouchervalues));
                    this.amountLabel.setText(getResources().getString(R.string.transactionamount));
                    this.responseCodeValue.setText(this.onlineVoucherResponse.getResponseCode());
                    this.responseDescriptionValue.setText(Utils.getResponseMessage(this, this.onlineVoucherResponse.getResponseCode(), this.onlineVoucherResponse.getResponseMessage()));
                    this.mobileNumberValue.setText("Rs. " + objectFromSharedPref2);
                    this.amountValue.setText(new StringBuilder("Rs. ").append(Utils.getAmountWithCurrencyFormat(objectFromSharedPref)).toString());
                    this.returnLayout.setVisibility(View.VISIBLE);
                } else {
                    // On success the first two rows are relabeled to hold the voucher value and
                    // the amount, and the account and amount rows are hidden.
                    this.responseCodeLabel.setText(getResources().getString(R.string.evouchervalues));
                    this.responseDescriptionLabel.setText(getResources().getString(R.string.transactionamount));
                    findViewById(R.id.transactionAmountLayout).setVisibility(View.GONE);
                    findViewById(R.id.responseMobileNumberLayout).setVisibility(View.GONE);
                    this.responseCodeValue.setText("Rs. " + objectFromSharedPref2);
                    this.responseDescriptionValue.setText("Rs. " + Utils.getAmountWithCurrencyFormat(objectFromSharedPref));
                }
            } else {
                // Cash In, Cash Out and Make Payment take the account from "object_string" and the
                // amount from the response. That amount is formatted without the "Rs. " prefix
                // used on the other paths.
                if (this.currentActivity.equals("Cash In") || this.currentActivity.equals("Cash Out") || this.currentActivity.equals("Make Payment")) {

                    objectFromSharedPref = getIntent().getStringExtra("object_string");
                    this.responseCodeLabel.setText(getResources().getString(R.string.respondecode));
                    this.responseDescriptionLabel.setText(getResources().getString(R.string.respondedescription));
                    this.mobileNumberLabel.setText(this.primaryFieldName);
                    this.amountLabel.setText(getResources().getString(R.string.transactionamount));
                    // Success hides the code and description rows. Failure fills them and offers
                    // return.
                    if (this.paymentSuccess) {
                        findViewById(R.id.responseCodeLayout).setVisibility(View.GONE);
                        findViewById(R.id.responseDescriptionLayout).setVisibility(View.GONE);
                    } else {
                        this.returnLayout.setVisibility(View.VISIBLE);
                        this.responseCodeValue.setText(this.paymentResponse.getResponseCode());
                        this.responseDescriptionValue.setText(Utils.getResponseMessage(this, this.paymentResponse.getResponseCode(), this.paymentResponse.getResponseDescription()));
                    }
                    // Masking applies only when a request object was passed and reports itself as
                    // masked; otherwise the raw value from the Intent is shown.
                    if (this.smartLifeObject == null || !this.smartLifeObject.isMasked()) {
                        this.mobileNumberValue.setText(objectFromSharedPref);
                    } else {
                        this.mobileNumberValue.setText(this.smartLifeObject.getUtilityMaskedAccountNumber());
                    }
                    this.amountValue.setText(Utils.getAmountWithCurrencyFormat(this.paymentResponse.getTransactionAmount()));
                } else {
                    this.responseCodeLabel.setText(getResources().getString(R.string.respondecode));
                    this.responseDescriptionLabel.setText(getResources().getString(R.string.respondedescription));
                    this.mobileNumberLabel.setText(this.primaryFieldName);
                    this.amountLabel.setText(getResources().getString(R.string.transactionamount));
                    // Other flows fill code and description only when the response has them, so a
                    // missing value leaves that row blank; success then hides both rows anyway.
                    if (this.paymentResponse.getResponseCode() != null) {
                        this.responseCodeValue.setText(this.paymentResponse.getResponseCode());
                    }
                    if (this.paymentResponse.getResponseDescription() != null) {
                        this.responseDescriptionValue.setText(Utils.getResponseMessage(this, this.paymentResponse.getResponseCode(), this.paymentResponse.getResponseDescription()));
                    }
                    Biller biller2;
                    if (this.paymentSuccess) {
                        findViewById(R.id.responseCodeLayout).setVisibility(View.GONE);
                        findViewById(R.id.responseDescriptionLayout).setVisibility(View.GONE);
                        String objectFromSharedPref3 = getIntent().getStringExtra("object_2_string");
                        objectFromSharedPref = getIntent().getStringExtra("object_string");
                        // The account comes from the response account number when set, otherwise
                        // from the "object_string" extra. Either one is replaced by the masked
                        // number when masking is on.
                        if (this.paymentResponse.getAccountNumber() != null) {
                            if (this.smartLifeObject == null || !this.smartLifeObject.isMasked()) {
                                this.mobileNumberValue.setText(this.paymentResponse.getAccountNumber());
                            } else {
                                this.mobileNumberValue.setText(this.smartLifeObject.getUtilityMaskedAccountNumber());
                            }
                        } else if (this.smartLifeObject == null || !this.smartLifeObject.isMasked()) {
                            this.mobileNumberValue.setText(objectFromSharedPref);
                        } else {
                            this.mobileNumberValue.setText(this.smartLifeObject.getUtilityMaskedAccountNumber());
                        }
                        // With no activity type the amount is shown as is: the response amount, or
                        // "object_2_string" when the response has none.
                        if (this.activityType == null) {
                            if (this.paymentResponse.getTransactionAmount() != null) {
                                this.amountValue.setText(new StringBuilder("Rs. ").append(Utils.getAmountWithCurrencyFormat(this.paymentResponse.getTransactionAmount())).toString());
                            } else {
                                this.amountValue.setText(new StringBuilder("Rs. ").append(Utils.getAmountWithCurrencyFormat(objectFromSharedPref3)).toString());
                            }
                        } else {
                            // With an activity type the amount combines a base amount with a
                            // charge for the biller in the stored "print_object". For the one
                            // biller name special-cased here the charge is
                            // BillerFieldAdapter.calculateCommission of the base; for any other
                            // biller it is the biller's convenience fee string parsed as a double.
                            // The base is "object_2_string" when the response has no amount.
                            biller2 = this.jsonParser.fromJson(Utils.getObjectFromSharedPref(this, "print_object"), PrintObject.class).getBiller();
                            if (this.paymentResponse.getTransactionAmount() == null) {
                                if (biller2.getName().equals("Ceylon Electricity Board")) {
                                    // Example: an "object_2_string" of "1000" is parsed to 1000.0,
                                    // and that same 1000.0 goes both to calculateCommission and,
                                    // with the commission, to Utils.calculateTwoDoubleValues. The
                                    // value must be a plain number, because Double.parseDouble
                                    // throws on text such as "1,000".
                                    this.amountValue.setText(new StringBuilder("Rs. ").append(Utils.getAmountWithCurrencyFormat(String.valueOf(Utils.calculateTwoDoubleValues(Double.valueOf(Double.parseDouble(objectFromSharedPref3)), BillerFieldAdapter.calculateCommission(Double.valueOf(Double.parseDouble(objectFromSharedPref3))))))).toString());
                                } else {
                                    this.amountValue.setText(new StringBuilder("Rs. ").append(Utils.getAmountWithCurrencyFormat(String.valueOf(Utils.calculateTwoDoubleValues(Double.valueOf(Double.parseDouble(objectFromSharedPref3)), Double.valueOf(Double.parseDouble(biller2.getMcashDetails().getConvenienceFee())))))).toString());
                                }
                            } else if (biller2.getName().equals("Ceylon Electricity Board")) {
                                this.amountValue.setText(new StringBuilder("Rs. ").append(Utils.getAmountWithCurrencyFormat(String.valueOf(Utils.calculateTwoDoubleValues(Double.valueOf(Double.parseDouble(this.paymentResponse.getTransactionAmount())), BillerFieldAdapter.calculateCommission(Double.valueOf(Double.parseDouble(this.paymentResponse.getTransactionAmount()))))))).toString());
                            } else {
                                this.amountValue.setText(new StringBuilder("Rs. ").append(Utils.getAmountWithCurrencyFormat(String.valueOf(Utils.calculateTwoDoubleValues(Double.valueOf(Double.parseDouble(this.paymentResponse.getTransactionAmount())), Double.valueOf(Double.parseDouble(biller2.getMcashDetails().getConvenienceFee())))))).toString());
                            }
                        }
                    } else {
                        // Failure offers return. It fills the account and amount only when the
                        // response carries them, using the same commission or fee logic as success
                        // when an activity type is set.
                        this.returnLayout.setVisibility(View.VISIBLE);
                        if (this.paymentResponse.getAccountNumber() != null) {
                            if (this.smartLifeObject == null || !this.smartLifeObject.isMasked()) {
                                this.mobileNumberValue.setText(this.paymentResponse.getAccountNumber());
                            } else {
                                this.mobileNumberValue.setText(this.smartLifeObject.getUtilityMaskedAccountNumber());
                            }
                        }
                        if (this.paymentResponse.getTransactionAmount() != null) {
                            if (this.activityType == null) {
                                this.amountValue.setText(new StringBuilder("Rs. ").append(Utils.getAmountWithCurrencyFormat(this.paymentResponse.getTransactionAmount())).toString());
                            } else {
                                biller2 = this.jsonParser.fromJson(Utils.getObjectFromSharedPref(this, "print_object"), PrintObject.class).getBiller();
                                if (biller2.getName().equals("Ceylon Electricity Board")) {
                                    this.amountValue.setText(new StringBuilder("Rs. ").append(Utils.getAmountWithCurrencyFormat(String.valueOf(Utils.calculateTwoDoubleValues(Double.valueOf(Double.parseDouble(this.paymentResponse.getTransactionAmount())), BillerFieldAdapter.calculateCommission(Double.valueOf(Double.parseDouble(this.paymentResponse.getTransactionAmount()))))))).toString());
                                } else {
                                    this.amountValue.setText(new StringBuilder("Rs. ").append(Utils.getAmountWithCurrencyFormat(String.valueOf(Utils.calculateTwoDoubleValues(Double.valueOf(Double.parseDouble(this.paymentResponse.getTransactionAmount())), Double.valueOf(Double.parseDouble(biller2.getMcashDetails().getConvenienceFee())))))).toString());
                                }
                            }
                        }
                    }
                }
            }
        }
        // Saved eVoucher shows a single row: the "object_2_string" value with "Rs. " before it and
        // ".00" after, so "500" becomes "Rs. 500.00". The other rows and the save button are
        // hidden.
        if (this.currentActivity.equals("Saved eVoucher")) {
            String objectFromSharedPref = getIntent().getStringExtra("object_2_string");
            getIntent().getStringExtra("object_string");
            this.responseCodeLabel.setText(getResources().getString(R.string.transactionamount));
            this.responseCodeValue.setText("Rs. " + objectFromSharedPref + ".00");
            findViewById(R.id.responseDescriptionLayout).setVisibility(View.GONE);
            findViewById(R.id.transactionAmountLayout).setVisibility(View.GONE);
            findViewById(R.id.responseMobileNumberLayout).setVisibility(View.GONE);
            this.saveLayout.setVisibility(View.GONE);
        }
        // Button permissions come from the logged-in user record in shared preferences. In the
        // branches that check for a null ButtonControl, a contact-support alert is shown instead
        // of the buttons.
        String objectFromSharedPref5 = Utils.getObjectFromSharedPref(this, "logged_in_user");
        ButtonControl buttonControl = this.jsonParser.fromJson(objectFromSharedPref5, MerchantUser.class).getButtonControl();
        // When previousActivity is null none of these branches run, and the buttons keep their
        // visibility from the layout.
        if (this.previousActivity != null) {
            // Saved voucher purchases never offer save; QR and print follow the user's flags.
            if (this.previousActivity.equals("Saved Voucher Purchase Activity")) {
                this.saveLayout.setVisibility(View.GONE);
                if (buttonControl.isQr()) {
                    this.qrLayout.setVisibility(View.VISIBLE);
                } else {
                    this.qrLayout.setVisibility(View.GONE);
                }
                if (buttonControl.isPrint()) {
                    this.printLayout.setVisibility(View.VISIBLE);
                } else {
                    this.printLayout.setVisibility(View.GONE);
                }
            } else if (this.previousActivity.equals("Online Voucher Purchase Activity")) {
                // A successful online purchase replaces the whole saved-voucher table with the
                // pins from "pin_list". Every row is deleted first, then each array element is
                // parsed as a SavedEvoucher and inserted. A JSON error is only logged and stops
                // insertion at that point, so pins already inserted remain.
                if (this.paymentSuccess) {
                    String stringExtra = getIntent().getStringExtra("pin_list");
                    SmartPayDatabase database = new SmartPayDatabase(this);
                    database.getWritableDatabase().execSQL("DELETE FROM table_saved_evouchers");
                    if (stringExtra != null) {
                        try {
                            JSONArray jSONArray = new JSONArray(stringExtra);
                            for (int i = 0; i < jSONArray.length(); i++) {
                                database.insertEvoucher("table_saved_evouchers", this.jsonParser.fromJson(jSONArray.getString(i), SavedEvoucher.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (buttonControl != null) {
                        if (buttonControl.isSave()) {
                            this.saveLayout.setVisibility(View.VISIBLE);
                        } else {
                            this.saveLayout.setVisibility(View.GONE);
                        }
                        if (buttonControl.isQr()) {
                            this.qrLayout.setVisibility(View.VISIBLE);
                        } else {
                            this.qrLayout.setVisibility(View.GONE);
                        }
                        if (buttonControl.isPrint()) {
                            this.printLayout.setVisibility(View.VISIBLE);
                        } else {
                            this.printLayout.setVisibility(View.GONE);
                        }
                    } else {
                        Utils.showAlertWithoutTitleDialog(this, getString(R.string.contactsmartpay), "wain", new HideResponseViewsListener(this));
                    }
                } else {
                    // A failed online purchase offers only home and return.
                    this.homeButton.setVisibility(View.VISIBLE);
                    this.saveLayout.setVisibility(View.GONE);
                    this.printLayout.setVisibility(View.GONE);
                    this.qrLayout.setVisibility(View.GONE);
                    this.returnLayout.setVisibility(View.VISIBLE);
                }
            } else if (this.previousActivity.equals("Cash In") || this.previousActivity.equals("Cash Out")) {
                // Cash In and Cash Out show home in both outcomes. Success shows the transaction
                // id that Utils derives from the response reference and allows print only; failure
                // allows return only.
                this.homeButton.setVisibility(View.VISIBLE);
                if (this.paymentSuccess) {
                    this.saveLayout.setVisibility(View.GONE);
                    this.qrLayout.setVisibility(View.GONE);
                    findViewById(R.id.transactionIdLayout).setVisibility(View.VISIBLE);
                    this.transactionIdValue.setText(Utils.getTransactionIdFromReference(this.paymentResponse.getReference()));
                    if (buttonControl != null) {
                        if (buttonControl.isPrint()) {
                            this.printLayout.setVisibility(View.VISIBLE);
                        } else {
                            this.printLayout.setVisibility(View.GONE);
                        }
                    } else {
                        Utils.showAlertWithoutTitleDialog(this, getString(R.string.contactsmartpay), "wain", new ResponseHideButtonListener(this));
                    }
                } else {
                    this.saveLayout.setVisibility(View.GONE);
                    this.printLayout.setVisibility(View.GONE);
                    this.qrLayout.setVisibility(View.GONE);
                    this.returnLayout.setVisibility(View.VISIBLE);
                }
            } else if (this.previousActivity.equals("sign_in_activity") || this.previousActivity.equals("Subscription")) {
                // Sign-in and subscription results first hide save, QR, print and home and show
                // return; the outcome then adjusts this.
                this.saveLayout.setVisibility(View.GONE);
                this.qrLayout.setVisibility(View.GONE);
                this.printLayout.setVisibility(View.GONE);
                this.homeButton.setVisibility(View.GONE);
                this.returnLayout.setVisibility(View.VISIBLE);
                // Failure keeps return labeled as return. A successful subscription swaps return
                // for home, and a successful sign-in relabels return as sign-in, whose tap signs
                // out in onClick.
                if (!this.paymentSuccess) {
                    this.returnLabel.setText(getString(R.string.returnstring));
                    this.returnBgText.setText(getString(R.string.returnstring));
                } else if (this.previousActivity.equals("Subscription")) {
                    this.homeButton.setVisibility(View.VISIBLE);
                    this.returnLayout.setVisibility(View.GONE);
                } else {
                    this.returnLabel.setText(getString(R.string.signin));
                    this.returnBgText.setText(getString(R.string.signin));
                }
            } else {
                // Every other previous screen follows the same rules as Cash In and Cash Out.
                this.homeButton.setVisibility(View.VISIBLE);
                if (this.paymentSuccess) {
                    this.saveLayout.setVisibility(View.GONE);
                    this.qrLayout.setVisibility(View.GONE);
                    this.transactionIdValue.setText(Utils.getTransactionIdFromReference(this.paymentResponse.getReference()));
                    findViewById(R.id.transactionIdLayout).setVisibility(View.VISIBLE);
                    if (buttonControl != null) {
                        if (buttonControl.isPrint()) {
                            this.printLayout.setVisibility(View.VISIBLE);
                        } else {
                            this.printLayout.setVisibility(View.GONE);
                        }
                    } else {
                        Utils.showAlertWithoutTitleDialog(this, getString(R.string.contactsmartpay), "wain", new ResponseDismissListener(this));
                    }
                } else {
                    this.saveLayout.setVisibility(View.GONE);
                    this.printLayout.setVisibility(View.GONE);
                    this.qrLayout.setVisibility(View.GONE);
                    this.returnLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        this.qrLayout.setOnClickListener(this);
        this.saveLayout.setOnClickListener(this);
        this.printLayout.setOnClickListener(this);
        this.returnLayout.setOnClickListener(this);
    }

    /**
     * Empty override, so the system back button does nothing and the user leaves only through
     * home, return or the print and save flows.
     */
    public void onBackPressed() {
    }

    /**
     * Dispatches on view id. Every case ends in return, so no case falls through to the next.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHome:
                Class cls;
                // Home leads to HomeActivity, except after sign-in, where it leads to
                // BaseActivity; both go through Utils.navigateWithoutHistory.
                if (this.previousActivity == null || !this.previousActivity.equals("sign_in_activity")) {
                    cls = HomeActivity.class;
                } else {
                    cls = BaseActivity.class;
                }
                Utils.navigateWithoutHistory(this, cls);
                return;
            case R.id.printLayout:
                // Starting a print hides QR and save for the rest of this screen.
                this.qrLayout.setVisibility(View.GONE);
                this.saveLayout.setVisibility(View.GONE);
                // printLayout's selected state marks that a print has already run; the callbacks
                // in preparePrint set it. When it is unselected, vouchers first go through
                // saveRemovedEVouchers in "Print" mode and other flows start PrintTask directly.
                // When it is selected, vouchers cannot be reprinted and the alert leads home.
                if (!this.printLayout.isSelected()) {
                    if (this.currentActivity.equals("Saved eVoucher") || this.currentActivity.equals("Online eVoucher")) {
                        saveRemovedEVouchers(getIntent().getStringExtra("object_3_string"), "Print");
                        return;
                    } else {
                        new PrintTask().execute(new Void[0]);
                        return;
                    }
                } else if (this.currentActivity.equals("Saved eVoucher") || this.currentActivity.equals("Online eVoucher")) {
                    Utils.showAlertWithoutTitleDialog(this, getString(R.string.alreadyprinted), "wain", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Utils.navigateWithoutHistory(ResponseActivity.this, HomeActivity.class);
                        }
                    });
                    return;
                } else {
                    // For bills, a second print asks for confirmation, then clears the mark and
                    // runs PrintTask again.
                    Utils.showAlertWithoutTitleDialog(this, getString(R.string.alreadyprintedwanttocontinue), "wain", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ResponseActivity.this.printLayout.setSelected(false);
                            new PrintTask().execute(new Void[0]);
                        }
                    });
                    return;
                }
            case R.id.qrLayout:
                // QR records the vouchers in the removed table in "QR" mode. Saved eVoucher reads
                // them from "removed_evouchers_string" and the online flow from "object_3_string".
                if (this.currentActivity.equals("Saved eVoucher")) {
                    saveRemovedEVouchers(getIntent().getStringExtra("removed_evouchers_string"), "QR");
                    return;
                } else {
                    saveRemovedEVouchers(getIntent().getStringExtra("object_3_string"), "QR");
                    return;
                }
            case R.id.returnLayout:
                // After a successful sign-in or subscription, return signs out. If the device is
                // online, SignOutBGService starts with the stored access token, and the stored
                // vouchers are cleared with ClearPrefsCallback handling the result. Every other
                // case just finishes; previousActivity must be non-null here.
                if ((this.previousActivity.equals("sign_in_activity") || this.previousActivity.equals("Subscription")) && this.paymentSuccess) {
                    if (Utils.isDeviceOnline(this)) {
                        Intent intent = new Intent(this, SignOutBGService.class);
                        intent.putExtra("object_string", Utils.getObjectFromSharedPref(this, "accessToken"));
                        startService(intent);
                    }
                    new SmartPayDatabase(this).clearEvouchers(new ClearPrefsCallback(this));
                    return;
                }
                finish();
                return;
            case R.id.saveLayout:
                // Save only reports the outcome, since the pins were already stored in onCreate.
                // The message is success when "pin_list" was passed and failure otherwise.
                String string;
                DialogInterface.OnClickListener onClickListener;
                String str;
                if (getIntent().getStringExtra("pin_list") != null) {
                    string = getResources().getString(R.string.pinsavedsuccess);
                    onClickListener = new NavigateHomeListener(this);
                    str = "success";
                } else {
                    string = getResources().getString(R.string.pin_save_error);
                    onClickListener = new ShowResultViewClickListener(this);
                    str = "fail";
                }
                Utils.showAlertWithoutTitleDialog(this, string, str, onClickListener);
                return;
            default:
                return;
        }
    }

    /**
     * Runs the Bluetooth connect-and-print chain off the main thread behind a progress dialog.
     * doInBackground returns null and there is no onPostExecute, so later steps dismiss the
     * dialog.
     */
    public class PrintTask extends AsyncTask<Void, String, String> {
        public String doInBackground(Void... params) {
            String mobileModel = Build.MODEL;
            // Reuses the socket and device cached in BluetoothState by an earlier connect. With no
            // cached socket it connects using the saved name and MAC.
            bluetoothSocket = BluetoothState.socket;
            bluetoothDevice = BluetoothState.device;
            if (bluetoothSocket != null) {
                ResponseActivity.this.checkPrinterAndPrint();
            } else {
                ResponseActivity.this.connectPrinter();
            }
            return null;
        }

        /**
         * Runs on the main thread before doInBackground, so the dialog stays visible for the whole
         * connect and print.
         */
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ResponseActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(ResponseActivity.this.getResources().getString(R.string.printing_wait));
            progressDialog.show();
        }
    }

    /**
     * Stores the flow, print JSON and callback on the activity, then prints every pin of an
     * eVoucher payload or one bill. A voucher batch shares one issue time, and PrintResultTask is
     * posted after an estimated duration of pin count times 3000 ms on a printer DeviceList flags
     * as slow, else 1500 ms; 4 pins on a slow printer wait 12000 ms.
     */
    public final void startPrinting(String voucherType, String printObject, PrintFlowCallback callback) {
        this.voucherType = voucherType;
        this.printObjectString = printObject;
        this.printCallback = callback;
        Log.d("SmartPay", "Print object prepared");
        if (voucherType.equals("Online eVoucher") || voucherType.equals("Saved eVoucher")) {
            EVoucherPrintObject eVoucherPrintObject = this.jsonParser.fromJson(this.printObjectString, EVoucherPrintObject.class);
            try {
                int deviceType;
                this.isPrinting = true;
                DateTime voucherIssuedTime = new DateTime();
                String voucherIssuedString = Utils.dateTimeToStringWithTimeZone(voucherIssuedTime);
                // getPinString holds a JSON array of SavedEvoucher objects. A malformed array goes
                // to the catch, which dismisses the progress dialog and shows the error text.
                JSONArray pinArray = new JSONArray(eVoucherPrintObject.getPinString());
                // bluetoothDevice must already be set, because its name selects the timing.
                if (DeviceList.isSlowPrinter(this, this.bluetoothDevice.getName())) {
                    deviceType = 3000;
                } else {
                    deviceType = 1500;
                }
                long printTime = (long) (pinArray.length() * deviceType);

                for (int i = 0; i < pinArray.length(); i++) {
                    SavedEvoucher s_evoucher = this.jsonParser.fromJson(pinArray.getString(i), SavedEvoucher.class);
                    // Online vouchers print with the batch value and transaction id. Saved
                    // vouchers pass nulls, and printEVoucher looks up those values per pin.
                    if (this.voucherType.equals("Online eVoucher")) {
                        printEVoucher(voucherIssuedTime, eVoucherPrintObject.geteVoucherValue(), s_evoucher,
                                eVoucherPrintObject.getTransactionId(), eVoucherPrintObject);
                    } else {
                        printEVoucher(voucherIssuedTime, null, s_evoucher, null, eVoucherPrintObject);
                    }
                }
                // The result task is posted once after the whole loop and runs on the main thread
                // after printTime; printEVoucher handles its own exceptions, so the loop does not
                // stop it.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new PrintResultTask(this, this, voucherIssuedString), printTime);
            } catch (JSONException e) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
                showErrorDialog(e.toString());
                e.printStackTrace();
            }
        } else {
            printBill();
        }
    }

    /**
     * Moves a batch of vouchers from the saved table to the removed table in the given mode
     * ("Print" or "QR"). The removed list is loaded once, and each parsed voucher either replaces
     * an entry with the same pin or is appended, then is deleted from the saved table by pin. The
     * merged list is written back through Utils.saveAllEVouchers, and QrSubmitCallback receives
     * the full list, the mode and just this batch.
     */
    public final void saveRemovedEVouchers(String data, final String voucherType) {
        SmartPayDatabase db = new SmartPayDatabase(this);
        String currentDateString = Utils.dateTimeToStringWithTimeZone(new DateTime());
        final List<SavedEvoucher> currentEVouchers = db.loadSavedEvouchers("table_removed_evouchers");
        final List<SavedEvoucher> addedEVouchers = new ArrayList();

        try {
            JSONArray evouchersJsonArray = new JSONArray(data);
            for (int i = 0; i < evouchersJsonArray.length(); i++) {
                SavedEvoucher evoucher = this.jsonParser.fromJson(evouchersJsonArray.getString(i), SavedEvoucher.class);
                evoucher.setMode(voucherType);
                // The issue time is the current time for saved vouchers and the original purchase
                // time for online ones.
                if (this.currentActivity.equals("Saved eVoucher")) {
                    evoucher.setIssueDateTime(currentDateString);
                } else {
                    evoucher.setIssueDateTime(evoucher.getPurchaseDateTime());
                }

                // replace an already removed voucher with the same pin, otherwise append it
                Integer index = null;
                // Example: a removed list with pins A and B plus a batch with B and C gives A, the
                // new B and C, with B and C in addedEVouchers. A voucher with a null pin never
                // matches and is always appended.
                if (!(currentEVouchers.size() == 0)) {
                    for (int j = 0; j < currentEVouchers.size(); j++) {
                        SavedEvoucher savedEvoucher = currentEVouchers.get(j);

                        if (savedEvoucher.getPin() != null && evoucher.getPin() != null
                                && savedEvoucher.getPin().equals(evoucher.getPin())) {
                            index = j;
                            break;
                        }
                    }
                }

                if (index == null) {
                    currentEVouchers.add(evoucher);
                } else {
                    currentEVouchers.set(index, evoucher);
                }

                addedEVouchers.add(evoucher);
                String pin = evoucher.getPin();
                // Deletion happens per voucher inside the loop. A JSON error therefore stops
                // merging and deletion together at the bad element, and earlier vouchers are
                // already gone from the saved table.
                db.getWritableDatabase().delete(
                        "table_saved_evouchers",
                        "pin=?",
                        new String[]{pin}
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a JSON error, and saves whatever was merged before it.
        Utils.saveAllEVouchers(this, "table_removed_evouchers",
                currentEVouchers, new QrSubmitCallback(this, currentEVouchers, voucherType, addedEVouchers));
    }

    /**
     * Connects to the saved printer and continues to checkPrinterAndPrint. A missing name or MAC,
     * or no bonded printers, opens DeviceList for a result that onActivityResult handles. The
     * device used is the bonded printer that matches both the saved name and MAC; if none matches,
     * bluetoothDevice keeps whatever value it already held.
     */
    public void connectPrinter() {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.deviceMac = Utils.getObjectFromSharedPref(this, "device_mac");
        this.deviceName = Utils.getObjectFromSharedPref(this, "device_name");
        // The progress dialog is dismissed before the printer picker opens.
        if (this.deviceName == null || this.deviceMac == null) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            Log.d("SmartPay", "Device and Mac Not found");
            startActivityForResult(new Intent(this, DeviceList.class), 0);
            return;
        }
        try {
            Set<BluetoothDevice> bluetoothAdapterBondedDevices = this.bluetoothAdapter.getBondedDevices();
            // DeviceList.getPairedPrinters narrows the bonded devices to the ones it treats as
            // printers.
            Set<BluetoothDevice> pairedDevices = DeviceList.getPairedPrinters(this, bluetoothAdapterBondedDevices);

            if (pairedDevices.size() > 0) {
                for (BluetoothDevice pairedDevice : pairedDevices) {
                    if (pairedDevice.getName().equals(this.deviceName) && pairedDevice.getAddress().equals(this.deviceMac)) {
                        this.bluetoothDevice = pairedDevice;
                        break;
                    }
                }
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                bluetoothSocket = SettingsPrinterActivity.createSocket(this.bluetoothDevice);
                // Discovery is cancelled before connect, because an active Bluetooth scan slows
                // down connection attempts.
                this.bluetoothAdapter.cancelDiscovery();
                bluetoothSocket.connect();
                checkPrinterAndPrint();
                // The device and socket are cached in BluetoothState only after connect and the
                // print pass return without an exception, so the next PrintTask does not reuse a
                // failed connection.
                BluetoothState.device = this.bluetoothDevice;
                BluetoothState.socket = bluetoothSocket;
                return;
            }
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            Log.d("SmartPay", "No paired devices");
            startActivityForResult(new Intent(this, DeviceList.class), 0);
        } catch (Exception exception) {
            Log.d("SmartPay", "Socket connection issue");
            Log.d("SmartPay", exception.toString());
            if (bluetoothSocket != null) {
                try {
                    bluetoothSocket.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
                bluetoothSocket = null;
            }
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            // A read-failed or timeout message gets the alerts below; any other exception shows the
            // printer-unavailable message.
            if (exception.toString().contains("read failed, socket might closed or timeout")) {
                // For voucher flows the printing-not-completed alert is posted to the main thread,
                // and its callback returns home.
                if (this.currentActivity.equals("Online eVoucher") || this.currentActivity.equals("Saved eVoucher")) {
                    String alertMessage = getString(R.string.printernotavailableprintingnotcompleted);
                    FinishCallback callback = new FinishCallback() {
                        public void onFinished() {
                            Utils.navigateWithoutHistory(ResponseActivity.this, HomeActivity.class);
                        }
                    };
                    new Handler(Looper.getMainLooper()).post(new ResponseAlertRunnable(this, alertMessage, callback));
                    return;
                } else if (!Utils.isConnected(this, this.bluetoothDevice)) {
                    showErrorDialog(getString(R.string.printernotavailable));
                }
            } else {
                showErrorDialog(getString(R.string.printernotavailable));
            }
        }
    }

    /**
     * Handles the DeviceList picker result for any request code, reading the socket and device
     * that the picker leaves in DeviceList's static fields. With a socket, printing resumes
     * through checkPrinterAndPrint on the main thread. Without one, a not-connected alert with a
     * button that does nothing replaces any open alert.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            bluetoothSocket = DeviceList.connectedSocket;
            if (bluetoothSocket != null) {
                this.bluetoothDevice = DeviceList.connectedDevice;
                checkPrinterAndPrint();
            } else {
                if (this.alertDialog != null && this.alertDialog.isShowing()) {
                    this.alertDialog.dismiss();
                }
                this.alertDialog = Utils.showAlertWithoutTitleDialogWithReturn(this, getString(R.string.printernotconnected), "wain", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "live" when the stored server URL contains the fixed production host text, and
     * "test" for any other URL.
     */
    public static String getEnvironment(Context context) {
        return Utils.getObjectFromSharedPref(context, "server_url").contains("https://live-api.payments.example") ? "live" : "test";
    }

    /**
     * Takes the output stream of the shared socket, runs preparePrint, which drives the printing,
     * then flushes. An IOException from the stream or the flush shows its text in the error
     * dialog.
     */
    public final void printReceipt() {
        try {
            printOutputStream = bluetoothSocket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
            printOutputStream = null;
        }
        try {
            printOutputStream = bluetoothSocket.getOutputStream();
            preparePrint();
            printOutputStream.flush();
        } catch (IOException e2) {
            Log.d("SmartPay", e2.toString());
            showErrorDialog(e2.toString());
            e2.printStackTrace();
        }
    }

    /**
     * Builds the bill template from the JSON in printObjectString and sends it with the logo to
     * BlutoothPrinterUtils.billPrint, which reports back through PrinterCallbackHandler. Commas
     * are removed from the amount before parsing, so "1,250.00" is read as 1250.0.
     */
    public final void printBill() {
        this.isPrinting = true;
        this.printDelay = (long) (DeviceList.isSlowPrinter(this, this.bluetoothDevice.getName()) ? 1800 : 1300);
        try {
            BillPrintObject billPrintObject = this.jsonParser.fromJson(this.printObjectString, BillPrintObject.class);
            BillPrintTemplate billPrintTemplate = new BillPrintTemplate();
            billPrintTemplate.setReprint(false);
            billPrintTemplate.setBillerName(billPrintObject.getBillerName());
            // The reference is the primary field with every space removed; for example "12 34 56"
            // becomes "123456".
            billPrintTemplate.setReference(billPrintObject.getPrimaryFieldValue().replaceAll(" ", ""));

            String str;

            // For the special-cased biller the fee is the commission computed from the amount;
            // other billers use the stored convenience fee string. The fee is combined with the
            // amount for the printed total and is also printed on its own line.
            if (billPrintObject.getBillerName().equals("Ceylon Electricity Board")) {
                Double commission = BillerFieldAdapter.calculateCommission(Double.valueOf(Double.parseDouble(billPrintObject.getAmountString().replaceAll(",", ""))));
                billPrintTemplate.setAmount(Utils.getAmountWithCurrencyFormat(String.valueOf(Utils.calculateTwoDoubleValues(Double.valueOf(Double.parseDouble(billPrintObject.getAmountString().replaceAll(",", ""))), commission))));
                str = Utils.getAmountWithCurrencyFormat(String.valueOf(commission));
            } else {
                billPrintTemplate.setAmount(Utils.getAmountWithCurrencyFormat(String.valueOf(Utils.calculateTwoDoubleValues(Double.valueOf(Double.parseDouble(billPrintObject.getAmountString().replaceAll(",", ""))), Double.valueOf(Double.parseDouble(billPrintObject.getConvienienceFee()))))));
                str = Utils.getAmountWithCurrencyFormat(billPrintObject.getConvienienceFee());
            }
            billPrintTemplate.setConvenienceFee(str);
            billPrintTemplate.setTransactionId(billPrintObject.getTransactionIdValue());
            billPrintTemplate.setDateTime(billPrintObject.getDateTimeString());
            billPrintTemplate.setHotline(getString(R.string.mcashhotline));
            billPrintTemplate.setMerchantDetails(billPrintObject.getDetails());
            billPrintTemplate.setPaymentMethod(this.paymentType);
            // The logo path comes from the local database by unique id. BitmapFactory.decodeFile
            // returns null for a missing or unreadable file, and in that case PrintLogoMissingTask
            // is posted and nothing is printed.
            String imagePath = this.databaseHelper.getLocalPathByUniqueId(billPrintObject.getImageUniqueId());
            Bitmap logoBitmap = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());
            if (logoBitmap != null) {
                billPrintTemplate.setBillerPrintBitmap(logoBitmap);
                try {
                    BlutoothPrinterUtils.billPrint(this, printOutputStream, this.bluetoothDevice.getName(), billPrintTemplate, new PrinterCallbackHandler(this));
                } catch (UserException e) {
                    e.printStackTrace();
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new PrintLogoMissingTask(this));
            }
        } catch (Exception exception) {
            // Any other failure, parsing included, is posted to BluetoothCloseErrorTask on the
            // main thread. An error text containing "Broken pipe", which is raised when writing to
            // a closed socket, is replaced by the print-not-available string.
            String error = exception.toString();
            if (exception.toString().contains("Broken pipe")) {
                error = getString(R.string.printnotavailable);
            }
            new Handler(Looper.getMainLooper()).post(new BluetoothCloseErrorTask(this, error));
        }
    }

    /**
     * Reconnects when there is no socket. For a "Mobile Phone" terminal the socket's remote MAC
     * must equal the printer id on the logged-in user record, or an error dialog stops the print;
     * other terminal types print to any connected printer.
     */
    public void checkPrinterAndPrint() {
        if (bluetoothSocket == null) {
            connectPrinter();
            return;
        }
        MerchantUser merchantUser = new Gson().fromJson(Utils.getObjectFromSharedPref(this, "logged_in_user"), MerchantUser.class);
        if (merchantUser.getTerminalType().equals("Mobile Phone") && !merchantUser.getPrinterId().equals(bluetoothSocket.getRemoteDevice().getAddress())) {
            showErrorDialog(getString(R.string.incorrectprintid));
        } else {
            printReceipt();
        }
    }

    /**
     * Fills one eVoucher template for a single pin and prints it. Saved vouchers take their value,
     * reference and purchase time from the record in printObject.getData() matching the pin, and
     * also print the issue time. Online vouchers use the value and transaction id passed in and
     * print no issue time.
     */
    public void printEVoucher(DateTime voucherIssuedDateTime, String voucherValue, SavedEvoucher evoucherObject, String transactionId, EVoucherPrintObject printObject) {
        try {
            EVoucherPrintTemplate ePrintTemplate = new EVoucherPrintTemplate();
            ePrintTemplate.setMerchantDetails(printObject.getDetails());
            ePrintTemplate.setPin(evoucherObject.getPin());
            ePrintTemplate.setSerial(evoucherObject.getSerial());
            ePrintTemplate.setReprint(false);
            if (this.currentActivity.equals("Saved eVoucher")) {
                SavedEvoucher dbSavedEVoucher = Utils.getSavedTransactionIdByPin(evoucherObject.getPin(), printObject.getData());
                ePrintTemplate.seteVoucherValue(String.valueOf(dbSavedEVoucher.getAmount()));
                ePrintTemplate.setTransactionId(dbSavedEVoucher.getReference());
                ePrintTemplate.setDateTime(Utils.formatDateTime(this, Utils.dateStringToDateTimeWithTimeZone(dbSavedEVoucher.getPurchaseDateTime())));
                ePrintTemplate.seteVoucherType("Saved eVoucher");
                ePrintTemplate.setIssuedDateTime(Utils.formatDateTime(this, voucherIssuedDateTime));
            } else {
                ePrintTemplate.seteVoucherValue(String.valueOf(voucherValue));
                ePrintTemplate.setTransactionId(transactionId);
                ePrintTemplate.setDateTime(Utils.formatDateTime(this, Utils.dateStringToDateTimeWithTimeZone(evoucherObject.getPurchaseDateTime())));
                ePrintTemplate.seteVoucherType("Online eVoucher");
            }
            // As with bills, a missing logo posts NoPrintLogoResetTask instead of printing. Other
            // failures are posted to ResponseErrorRunnable, with "Broken pipe" mapped to the
            // print-not-available text.
            String imagePath = this.databaseHelper.getLocalPathByUniqueId(printObject.getImageUniqueId());
            Bitmap logoBitmap = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());
            if (logoBitmap != null) {
                ePrintTemplate.setLogoBitmap(logoBitmap);
                try {
                    BlutoothPrinterUtils.eVoucherPrint(this, printOutputStream, this.bluetoothDevice.getName(), ePrintTemplate, new PrintStreamSetupHandler(this));
                } catch (UserException e) {
                    e.printStackTrace();
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new NoPrintLogoResetTask(this));
            }
        } catch (Exception exception) {
            String error = exception.toString();
            if (exception.toString().contains("Broken pipe")) {
                error = getString(R.string.printnotavailable);
            }
            new Handler(Looper.getMainLooper()).post(new ResponseErrorRunnable(this, error));
        }
    }

    /**
     * Gathers the receipt data from the Intent, the response, the stored print object and the
     * merchant, serializes it to JSON, and passes it to startPrinting with a callback for the
     * outcome. The transaction id is the response reference, except for Saved eVoucher, where it
     * stays null.
     */
    public final void preparePrint() {
        String requestVoucherActivity;
        String inputValue;
        BillPrintObject requestBillObject;
        String requestValue;
        String requestTransactionId;
        EVoucherPrintObject printEvoucher;
        String evoucherStringList;
        String transactionId = null;
        PrintObject printObject = this.jsonParser.fromJson(Utils.getObjectFromSharedPref(this, "print_object"), PrintObject.class);
        Biller merchantBiller = printObject.getBiller();
        if (!this.currentActivity.equals("Saved eVoucher")) {
            transactionId = this.paymentResponse.getReference();
        }
        String merchantString = Utils.getObjectFromSharedPref(this, "merchant_string");
        Merchant merchant = this.jsonParser.fromJson(merchantString, Merchant.class);
        if (merchant != null) {
            this.merchantDetails = merchant.getName() + "\n" + merchant.getCity() + "\n" + merchant.getContact();
        }
        // Voucher payload: pins come from "object_3_string" and the value from "object_string",
        // and the saved records in "temp_saved_evouchers" are used for per-pin lookup.
        if (this.currentActivity.equals("Online eVoucher") || this.currentActivity.equals("Saved eVoucher")) {
            requestVoucherActivity = getIntent().getStringExtra("object_3_string");
            inputValue = getIntent().getStringExtra("object_string");
            printEvoucher = new EVoucherPrintObject();
            printEvoucher.setPinString(requestVoucherActivity);
            printEvoucher.seteVoucherValue(inputValue);
            printEvoucher.setTransactionId(transactionId);
            printEvoucher.setDetails(this.merchantDetails);
            printEvoucher.setImageUniqueId("print_" + printObject.getLocalUniqueId());
            printEvoucher.setData(getIntent().getStringExtra("temp_saved_evouchers"));
            String voucherActivity = this.currentActivity;
            evoucherStringList = this.jsonParser.toJson(printEvoucher);
            // Both outcomes mark print as done and hide save and QR, so a later tap shows the
            // already-printed alert; success also returns home.
            PrintFlowCallback callback = new PrintFlowCallback() {
                public void onPrintFailed() {
                    ResponseActivity.this.printLayout.setSelected(true);
                    ResponseActivity.this.saveLayout.setVisibility(View.GONE);
                    ResponseActivity.this.qrLayout.setVisibility(View.GONE);
                }

                public void onPrinted(String result) {
                    ResponseActivity.this.saveLayout.setVisibility(View.GONE);
                    ResponseActivity.this.qrLayout.setVisibility(View.GONE);
                    ResponseActivity.this.printLayout.setSelected(true);
                    Utils.navigateWithoutHistory(ResponseActivity.this, HomeActivity.class);
                }
            };
            startPrinting(voucherActivity, evoucherStringList, callback);
        } else {
            requestValue = null;
            // Bill payload: Top Up and Bill Pay print "object_string", or the masked number, as
            // the reference, and take the biller label from "object_3_string".
            if (this.currentActivity.equals("Top Up") || this.currentActivity.equals("Bill Pay")) {
                if (this.smartLifeObject == null || !this.smartLifeObject.isMasked()) {
                    requestTransactionId = getIntent().getStringExtra("object_string");
                } else {
                    requestTransactionId = this.smartLifeObject.getUtilityMaskedAccountNumber();
                }
                requestValue = getIntent().getStringExtra("object_3_string");
                inputValue = requestTransactionId;
            } else {
                // Cash In and Cash Out use a fixed biller label for their direction, and the
                // account comes from the Intent or the masked number.
                if (this.currentActivity.equals("Cash In") || this.currentActivity.equals("Cash Out")) {
                    inputValue = (this.smartLifeObject == null || !this.smartLifeObject.isMasked()) ? getIntent().getStringExtra("object_string") : this.smartLifeObject.getUtilityMaskedAccountNumber();
                    if (this.currentActivity.equals("Cash In")) {
                        requestValue = "mCash Cash In";
                    } else if (this.currentActivity.equals("Cash Out")) {
                        requestValue = "mCash Cash Out";
                    }
                } else {
                    // Other flows use a deposit label when navigationPath contains one of two bank
                    // names, and switch the field label to account number; otherwise the stored
                    // biller's name is the label. The reference is the response account number,
                    // masked when required, or null when there is none.
                    if (this.navigationPath.contains("National Savings Bank")) {
                        this.primaryFieldName = getResources().getString(R.string.accountnumber);
                        requestValue = "NSB Cash Deposit";
                    } else if (this.navigationPath.contains("Sampath Bank")) {
                        this.primaryFieldName = getResources().getString(R.string.accountnumber);
                        requestValue = "Sampath Cash Deposit";
                    } else {
                        requestValue = merchantBiller.getName();
                    }
                    if (this.paymentResponse.getAccountNumber() != null) {
                        if (this.smartLifeObject == null || !this.smartLifeObject.isMasked()) {
                            inputValue = this.paymentResponse.getAccountNumber();
                        } else {
                            inputValue = this.smartLifeObject.getUtilityMaskedAccountNumber();
                        }
                    } else {
                        inputValue = null;
                    }
                }
            }
            String transactionAmount = null;
            if (this.paymentResponse.getTransactionAmount() != null) {
                transactionAmount = this.paymentResponse.getTransactionAmount();
            }
            // requestTransactionId is reused here to hold the convenience fee. One of the biller's
            // two detail records is chosen by whether the response carries the transaction id
            // checked here, and a missing biller or record gives "0".
            if (this.paymentResponse.getMcashTransactionId() != null) {
                if (merchantBiller == null || merchantBiller.getMcashDetails() == null) {
                    requestTransactionId = "0";
                } else {
                    requestTransactionId = String.valueOf(merchantBiller.getMcashDetails().getConvenienceFee());
                }
            } else if (merchantBiller == null || merchantBiller.getSampathDetails() == null) {
                requestTransactionId = "0";
            } else {
                requestTransactionId = String.valueOf(merchantBiller.getSampathDetails().getConvenienceFee());
            }
            DateTime printDateTime = new DateTime();
            requestBillObject = new BillPrintObject();
            requestBillObject.setAmountString(transactionAmount);
            requestBillObject.setBillerName(requestValue);
            requestBillObject.setConvienienceFee(requestTransactionId);
            requestBillObject.setDateTimeString(Utils.formatDateTime(this, printDateTime));
            requestBillObject.setDetails(this.merchantDetails);
            requestBillObject.setPrimaryFieldValue(inputValue);
            requestBillObject.setPrimaryFieldLabel(this.primaryFieldName);
            requestBillObject.setTransactionIdValue(transactionId);
            requestBillObject.setImageUniqueId("print_" + printObject.getLocalUniqueId());
            // The hotline is a raw resource id chosen by comparing paymentType with a fixed method
            // name; paymentType must not be null.
            requestBillObject.setHotline(this.paymentType.equals("mCash") ? R.raw.receipt_text_mcash_hotline : R.raw.receipt_text_smart_pay_hotline);
            requestVoucherActivity = this.currentActivity;
            evoucherStringList = this.jsonParser.toJson(requestBillObject);
            PrintFlowCallback callback = new PrintFlowCallback() {
                @Override
                public void onPrintFailed() {
                    // Failure dismisses both dialogs, shows home and clears the print mark, so the
                    // user can retry without the already-printed prompt.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    homeButton.setVisibility(View.VISIBLE);
                    printLayout.setSelected(false);
                }

                @Override
                public void onPrinted(String result) {
                    // Success runs PrintCompletedRunnable after printDelay, which is longer for a
                    // printer flagged as slow.
                    new Handler(Looper.getMainLooper()).postDelayed(new PrintCompletedRunnable(ResponseActivity.this), printDelay);
                }
            };
            startPrinting(requestVoucherActivity, evoucherStringList, callback);
        }
    }

    /**
     * Can be called from the PrintTask worker thread because the work is posted to the main
     * looper. There the progress dialog and any open alert are dismissed and replaced by a failure
     * alert that uses ClearSessionListener.INSTANCE, which is kept in alertDialog.
     */
    public final void showErrorDialog(String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                alertDialog = Utils.showAlertWithoutTitleDialogWithReturn(ResponseActivity.this, message, "fail", ClearSessionListener.INSTANCE);
            }
        });
    }
}
