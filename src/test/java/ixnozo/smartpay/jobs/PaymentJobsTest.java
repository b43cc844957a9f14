package ixnozo.smartpay.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.Home.BalanceActivity;
import ixnozo.smartpay.Activities.Home.CashWithdrawalActivity;
import ixnozo.smartpay.Activities.Home.ECashActivity;
import ixnozo.smartpay.Activities.Home.QRActivity;
import ixnozo.smartpay.Activities.Home.Payment.BillerFirstActivity;
import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Activities.Home.Payment.PaymentConfirmActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Activities.Home.Payment.TestPayActivity;
import ixnozo.smartpay.Activities.Home.Payment.TestPaymentConfirmActivity;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;
import stubhost.Host;

/** The payment jobs of the home screen's categories: mCash, Smart Cash, dynamic billers, eCash, favourites and receipts. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Before
    public void freshServer() {
        Host.server().reset();
        Utils.setListner(null); // as in a newly started app
    }

    @Test
    public void topUpThroughConfirmScreen() {
        PayActivity pay = open(signIn(), "Telco", "Mobitel", "Top Up");
        pay.accountNumberInput.setText("0712223334");
        pay.accountNumberInput.getText().delete(7, 8); // backspace over a space takes the digit before it
        assertEquals("071 223 334", pay.accountNumberInput.getText().toString());
        pay.accountNumberInput.setText("0712223334");
        pay.amountInput.setText("500");
        tap(pay.payButtonLayout);
        PaymentConfirmActivity confirm = Host.openNext(5000);
        assertTrue(Host.screenText(confirm).contains("071 222 3334\n"));
        tap(confirm.findViewById(R.id.bottomConfirmSection).findViewById(R.id.buttonLayout));
        ResponseActivity response = Host.openNext(15000);

        JsonObject paid = lastTransaction();
        assertEquals("Payment Successful", response.headerText.getText().toString());
        assertEquals("Rs. 500.00", response.amountValue.getText().toString());
        assertTrue(paid.get("reference").getAsString().endsWith(response.transactionIdValue.getText().toString()));
        assertEquals("MOBU014814", paid.get("utilityCode").getAsString());
        assertEquals("0712223334", paid.get("accountNumber").getAsString());
        assertEquals(49500, balance("MC1001"), 0.001);
    }

    @Test
    public void billPayWithoutConfirmScreen() {
        HomeActivity home = signIn();
        Host.setPreference("confirm_status", "disabled");
        // Then with an email and the optional receipt number left empty.
        for (String email : new String[]{"", "kamal@example.lk"}) {
            PayActivity pay = open(home, "Telco", "Mobitel", "Bill Pay");
            pay.accountNumberInput.setText("0712223334");
            pay.amountInput.setText("750");
            pay.emailInput.setText(email);
            idle(1100);
            pay.payButtonLayout.performClick();
            assertFalse(pay.payButtonLayout.isEnabled()); // no second payment until this one is answered
            ResponseActivity response = Host.openNext(15000);

            assertEquals("Payment Successful", response.headerText.getText().toString());
            assertEquals("MOBU024814", lastTransaction().get("utilityCode").getAsString());
            assertEquals(email.isEmpty() ? 49250 : 48500, balance("MC1001"), 0.001);
        }
    }

    @Test
    public void cashInCreditsTheCustomer() {
        HomeActivity home = signIn();
        Host.setPreference("confirm_status", "disabled");
        PayActivity pay = open(home, "eCash", "mCash", "Cash In");
        pay.accountNumberInput.setText("0771112223");
        pay.nicInput.setText("198512345678");
        pay.amountInput.setText("1000");
        tap(pay.payButtonLayout);
        ResponseActivity response = Host.openNext(15000);

        assertEquals("Payment Successful", response.headerText.getText().toString());
        assertEquals("077 111 2223", response.mobileNumberValue.getText().toString());
        assertEquals(2500, Host.server().records("customers").getAsJsonObject().get("0771112223").getAsDouble(), 0.001);
        assertEquals(49000, balance("MC1001"), 0.001);
    }

    @Test
    public void cashOutPaysFromTheCustomer() {
        HomeActivity home = signIn();
        Host.setPreference("confirm_status", "disabled");
        PayActivity pay = open(home, "eCash", "mCash", "Cash Out");
        pay.accountNumberInput.setText("0712223334");
        pay.nicInput.setText("198512345678");
        pay.amountInput.setText("1000");
        tap(pay.payButtonLayout);
        ResponseActivity response = Host.openNext(15000);

        assertEquals("Payment Successful", response.headerText.getText().toString());
        assertEquals(6980, Host.server().records("customers").getAsJsonObject().get("0712223334").getAsDouble(), 0.001);
        assertEquals(51000, balance("MC1001"), 0.001);
    }

    @Test
    public void refusedPaymentShowsTheServersReason() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "9999");
        closeDialog();
        Host.setPreference("confirm_status", "disabled");
        PayActivity pay = open(home, "Telco", "Mobitel", "Top Up");
        pay.accountNumberInput.setText("0712223334");
        pay.amountInput.setText("500");
        tap(pay.payButtonLayout);
        ResponseActivity response = Host.openNext(15000);

        assertEquals("Payment Failed", response.headerText.getText().toString());
        assertEquals("1001", response.responseCodeValue.getText().toString());
        assertTrue(lastTransaction().get("reference").isJsonNull());
        assertEquals(50000, balance("MC1001"), 0.001);
    }

    @Test
    public void payFormKeepsMistakesOnScreen() {
        PayActivity pay = open(signIn(), "Telco", "Mobitel", "Top Up");
        pay.amountInput.setText("20000");
        JsonObject last = lastTransaction();
        tap(pay.payButtonLayout);

        assertNull(Host.nextStarted(500));
        assertNotNull(pay.accountNumberLayout.getError());
        assertTrue(pay.amountLayout.getError().toString().contains("10,000"));
        assertEquals(last, lastTransaction());
    }

    @Test
    public void nsbCashDepositThroughConfirmScreen() {
        PayActivity pay = open(signIn(), "Bank", "National Savings Bank", "Cash Deposit");
        pay.accountNumberInput.setText("100200300400");
        pay.nicInput.setText("198512345678");
        pay.mobileNumberInput.setText("0771112223");
        pay.amountInput.setText("2500");
        tap(pay.payButtonLayout);
        tap(((Activity) Host.openNext(5000)).findViewById(R.id.bottomConfirmSection).findViewById(R.id.buttonLayout));
        ResponseActivity response = Host.openNext(15000);

        JsonObject paid = lastTransaction();
        assertEquals("Deposit Successful", response.headerText.getText().toString());
        assertEquals("NSBB006012", paid.get("bankCode").getAsString());
        assertEquals("198512345678", paid.get("customerNic").getAsString());
        assertEquals(47470, balance("MC1001"), 0.001);
    }

    @Test
    public void sriLankaTelecomAfterPickingTheChannel() {
        BillerFirstActivity channels = open(signIn(), "Utilities", "Sri Lanka Telecom");
        assertEquals(1, channels.billers.size());
        tapItem(channels, 0);
        PayActivity pay = Host.openNext(5000);
        pay.accountNumberInput.setText("0112345678");
        pay.mobileNumberInput.setText("0771112223");
        pay.amountInput.setText("1200");
        tap(pay.payButtonLayout);
        tap(((Activity) Host.openNext(5000)).findViewById(R.id.bottomConfirmSection).findViewById(R.id.buttonLayout));
        ResponseActivity response = Host.openNext(15000);

        assertEquals("Payment Successful", response.headerText.getText().toString());
        assertEquals("SLTB004814", lastTransaction().get("utilityCode").getAsString());
        assertEquals(48800, balance("MC1001"), 0.001);
    }

    @Test
    public void smartCashDeposit() {
        HomeActivity home = signInWithSmartCash();
        Host.setPreference("confirm_status", "disabled");
        // Refused for a wrong PIN first: the server's code shows and the balance stays.
        ResponseActivity response = null;
        for (String pin : new String[]{"9999", "4321"}) {
            Host.setPreference("Smart Cash PIN", pin);
            PayActivity pay = open(home, "Bank", "Sampath Bank", "Cash Deposit");
            pay.accountNumberInput.setText("100200300400");
            pay.nicInput.setText("Kamal Silva");
            pay.narrationInput.setText("Rent");
            pay.amountInput.setText("2500");
            tap(pay.payButtonLayout);
            response = Host.openNext(15000);
            if (pin.equals("9999")) {
                assertEquals("Deposit Failed", response.headerText.getText().toString());
                assertEquals("1001", response.responseCodeValue.getText().toString());
                assertEquals(30000, balance("SC1001"), 0.001);
            }
        }

        assertEquals("Deposit Successful", response.headerText.getText().toString());
        assertEquals("sampath", lastTransaction().get("type").getAsString());
        assertEquals(27475, balance("SC1001"), 0.001);
    }

    @Test
    public void smartCashPaysACreditCard() {
        HomeActivity home = signInWithSmartCash();
        Host.setPreference("confirm_status", "disabled");
        PayActivity pay = open(home, "Bank", "Sampath Bank", "Pay Credit Card");
        pay.accountNumberInput.setText("4111111111111111");
        pay.mobileNumberInput.setText("0771112223");
        pay.amountInput.setText("3000");
        tap(pay.payButtonLayout);
        ResponseActivity response = Host.openNext(15000);

        assertEquals("Payment Successful", response.headerText.getText().toString());
        assertEquals("4111111111111111", lastTransaction().get("accountNumber").getAsString());
        assertEquals(26980, balance("SC1001"), 0.001);
    }

    /** The code stops Smart Cash Merchant Top Up with its own notice; nothing reaches the server. */
    @Test
    public void smartCashMerchantTopUpIsNotSent() {
        HomeActivity home = signInWithSmartCash();
        Host.setPreference("confirm_status", "disabled");
        PayActivity pay = open(home, "eCash", "Smart Cash", "Merchant Top Up");
        pay.accountNumberInput.setText("0712223334");
        pay.amountInput.setText("500");
        tap(pay.payButtonLayout);

        assertTrue(dialogText().startsWith("Need to integrate api"));
        assertEquals(30000, balance("SC1001"), 0.001);
    }

    @Test
    public void cashWithdrawalMovesOnToTheOtp() {
        CashWithdrawalActivity withdrawal = open(signInWithSmartCash(), "Bank", "Sampath Bank", "Cash Withdrawal");
        tap(findText(withdrawal.getWindow().getDecorView(), "ACCOUNT"));
        withdrawal.accountNumberInput.setText("100200300400");
        withdrawal.nicInput.setText("198512345678");
        withdrawal.mobileNumberInput.setText("0771112223");
        withdrawal.amountInput.setText("2000");
        tap(withdrawal.payButtonLayout);

        assertTrue(Host.waitFor(() -> withdrawal.paymentMode.equals("ACCOUNT_OTP"), 10000));
        assertEquals(View.VISIBLE, withdrawal.findViewById(R.id.otpLayout).getVisibility());
        assertEquals(View.GONE, withdrawal.findViewById(R.id.accountNumberLayout).getVisibility());

        String otp = Host.server().withdrawalOtp("0771112223");
        withdrawal.otpInput.setText(otp.equals("000000") ? "111111" : "000000");
        tap(withdrawal.payButtonLayout);
        assertTrue(Host.waitFor(() -> dialogText().contains("Invalid or already used OTP"), 10000));
        closeDialog();
        withdrawal.otpInput.setText(otp);
        tap(withdrawal.payButtonLayout);
        ResponseActivity response = Host.openNext(15000);

        assertEquals("Payment Successful", response.headerText.getText().toString());
        assertEquals("Sampath Cash Withdrawal", lastTransaction().get("billerName").getAsString());
        assertEquals(32000, balance("SC1001"), 0.001);
        assertNull(Host.server().withdrawalOtp("0771112223"));
    }

    @Test
    public void dynamicBillerWithTheServersFields() {
        BillerFirstActivity channels = open(signInWithSmartCash(), "Utilities", "Ceylon Electricity Board");
        assertEquals(2, channels.billers.size());
        tapItem(channels, 1);
        TestPayActivity pay = Host.openNext(5000);
        assertEquals("Account Number", pay.adapter.fieldList.get(0).getFieldName());
        type(pay.recyclerView, 0, "8001234567");
        type(pay.recyclerView, 1, "1500");
        type(pay.recyclerView, 2, "1500");
        type(pay.recyclerView, 3, "0771112223");
        tap(pay.bottomButtonLayout);
        TestPaymentConfirmActivity confirm = Host.openNext(5000);
        tap(confirm.bottomButtonLayout);
        ResponseActivity response = Host.openNext(15000);

        JsonObject paid = lastTransaction();
        assertEquals("Payment Successful", response.headerText.getText().toString());
        assertEquals("SPU01", paid.get("billerId").getAsString());
        assertEquals(1500, paid.get("amount").getAsDouble(), 0.001);
        assertEquals(28475, balance("SC1001"), 0.001);
    }

    @Test
    public void dynamicBillerKeepsAmountsWithinLimits() {
        BillerFirstActivity channels = open(signIn(), "Utilities", "Ceylon Electricity Board");
        tapItem(channels, 0);
        TestPayActivity pay = Host.openNext(5000);
        type(pay.recyclerView, 0, "8001234567");
        type(pay.recyclerView, 1, "300000");
        type(pay.recyclerView, 2, "0771112223");
        tap(pay.bottomButtonLayout);

        assertNull(Host.nextStarted(500));
        assertEquals("Bill Amount", pay.adapter.fieldList.get(1).getErrorLabel());
        assertNull(pay.adapter.fieldList.get(0).getErrorLabel());
    }

    @Test
    public void inactiveAccountBlocksItsChannel() {
        HomeActivity home = signIn();
        JsonObject merchant = JsonParser.parseString(Utils.getObjectFromSharedPref(home, "merchant_string")).getAsJsonObject();
        merchant.getAsJsonArray("merchantAccounts").get(0).getAsJsonObject().addProperty("status", "Inactive");
        Host.setPreference("merchant_string", merchant.toString());
        BillerFirstActivity channels = open(home, "Utilities", "Ceylon Electricity Board");
        tapItem(channels, 0);

        assertNull(Host.nextStarted(500));
        assertTrue(dialogText().startsWith("Merchant mCash Account Inactive"));
    }

    /** A saved default payment method takes a biller only to a channel the biller has. */
    @Test
    public void defaultSmartCashSkipsAnMCashOnlyBiller() {
        HomeActivity home = signInWithSmartCash();
        Host.setPreference("default_payment_method", "Smart Cash");
        tapRow(home, "Utilities");
        tapRow(Host.openNext(5000), "National Water Supply");

        assertEquals(BillerFirstActivity.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
    }

    @Test
    public void eCashShowsAndRefreshesTheBalance() {
        ECashActivity eCash = open(signIn(), "eCash", "mCash");
        Host.runStartedServices(5000);
        assertTrue(Host.waitFor(() -> "Rs. 50,000.00".contentEquals(eCash.amountView.getText()), 5000));

        eCash.amountView.setText("");
        tap(eCash.refreshButton);
        assertTrue(Host.waitFor(() -> "Rs. 50,000.00".contentEquals(eCash.amountView.getText()), 5000));
        assertTrue(Utils.getObjectFromSharedPref(eCash, "mcash_balance").contains("50000.00"));
        tapRow(eCash, "Balance");
        assertEquals("Balance", ((BalanceActivity) Host.openNext(5000)).titleView.getText().toString());
    }

    @Test
    public void buySmartCashShowsTheAmountAsQr() {
        ECashActivity eCash = open(signInWithSmartCash(), "eCash", "Smart Cash");
        tap(eCash.refreshButton);
        assertTrue(Host.waitFor(() -> "Rs. 30,000.00".contentEquals(eCash.amountView.getText()), 5000));
        Activity buy = open(eCash, "Buy Smart Cash");
        ((EditText) buy.findViewById(R.id.amountLayout).findViewById(R.id.editText)).setText("1500");
        tap(buy.findViewById(R.id.qrLayout));
        QRActivity qr = Host.openNext(5000);

        assertEquals("1500", qr.getIntent().getStringExtra("object_3_string"));
        assertNotNull(qr.qrBitmap);
    }

    @Test
    public void starredBillerOpensFromFavourites() {
        HomeActivity home = signIn();
        PayActivity pay = open(home, "Telco", "Mobitel", "Top Up");
        tap(pay.favouriteButton);
        tap(home.findViewById(R.id.btnFavourite));
        Activity favourites = Host.openNext(5000);
        assertTrue(Host.screenText(favourites).contains("Top Up\n"));
        tapItem(favourites, 0);
        PayActivity again = Host.openNext(5000);

        assertEquals("Top Up", again.currentActivity);
        assertTrue(again.navigationPath.endsWith("Telco / Mobitel"));
    }

    @Test
    public void receiptPrintsOnThePairedPrinter() {
        HomeActivity home = signIn();
        Host.setPreference("confirm_status", "disabled");
        Host.pairPrinter("GP-5870", "00:11:22:AA:BB:CC");
        PayActivity pay = open(home, "Telco", "Mobitel", "Top Up");
        pay.accountNumberInput.setText("0712223334");
        pay.amountInput.setText("500");
        tap(pay.payButtonLayout);
        ResponseActivity response = Host.openNext(15000);
        tap(response.printLayout);
        ByteArrayOutputStream printed = Host.pickPrinter(response);

        assertTrue(Host.waitFor(() -> receipt(printed).contains("Thank you!"), 10000));
        String receipt = receipt(printed);
        assertTrue(receipt.contains("\u001dv0"));
        assertTrue(receipt.contains("\u001ba\u0000Reference: 0712223334\n"));
        assertTrue(receipt.contains("Amount   : Rs 500.00\n"));
        assertTrue(receipt.contains(response.transactionIdValue.getText() + "\n"));
        assertEquals("00:11:22:AA:BB:CC", Utils.getObjectFromSharedPref(response, "device_mac"));
    }

    // ---------------------------------------------------------------- helpers

    static HomeActivity signIn() {
        HomeActivity home = Host.signIn("198512345678", "Admin@123", "1234");
        closeDialog();
        return home;
    }

    static HomeActivity signInWithSmartCash() {
        Host.setPreference("Smart Cash PIN", "4321");
        return signIn();
    }

    static void closeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) dialog.dismiss();
    }

    static double balance(String accountId) {
        for (JsonElement merchant : Host.server().records("merchants").getAsJsonArray()) {
            for (JsonElement account : merchant.getAsJsonObject().getAsJsonArray("merchantAccounts")) {
                if (accountId.equals(account.getAsJsonObject().get("accountId").getAsString())) {
                    return account.getAsJsonObject().get("balance").getAsDouble();
                }
            }
        }
        throw new AssertionError("no account " + accountId);
    }

    static JsonObject lastTransaction() {
        JsonArray transactions = Host.server().records("transactions").getAsJsonArray();
        return transactions.get(transactions.size() - 1).getAsJsonObject();
    }

    static String receipt(ByteArrayOutputStream printed) {
        synchronized (printed) {
            return new String(printed.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    /** Taps the rows with these texts one screen after another and returns the last screen opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, String... rows) {
        Activity screen = from;
        for (String row : rows) {
            tapRow(screen, row);
            if (!Host.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000)) {
                throw new AssertionError("no screen after " + row + " on " + screen.getClass().getSimpleName() + ": " + dialogText());
            }
            screen = Host.openNext(5000);
        }
        return (T) screen;
    }

    /** Taps as a user would: after the one-second guard against double taps, letting list locks lapse after. */
    static void tap(View view) {
        idle(1100);
        click(view);
    }

    private static void click(View view) {
        view.performClick();
        idle(600);
    }

    static void idle(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the dialog shown last, one a line. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (dialog != null && dialog.isShowing()) texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the row at this position of the screen's first list. */
    static void tapItem(Activity activity, int position) {
        idle(1100);
        click(((RecyclerView) findRow(activity.getWindow().getDecorView(), null)).getChildAt(position));
    }

    /** Types into the input of the row at this position of a form list. */
    static void type(RecyclerView form, int position, String text) {
        ((EditText) form.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.editText)).setText(text);
        idle(0);
    }

    /** Taps the list row that shows the given text, found once the list has settled (logos load and resize rows). */
    static void tapRow(Activity activity, String text) {
        idle(1100);
        View row = findRow(activity.getWindow().getDecorView(), text);
        if (row == null) throw new AssertionError("no row " + text + " in\n" + Host.screenText(activity));
        click(row);
    }

    /** The list row showing the text (scrolling the list to each row in turn), or with no text the first list. */
    private static View findRow(View view, String text) {
        if (view instanceof RecyclerView && text == null) return view;
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
