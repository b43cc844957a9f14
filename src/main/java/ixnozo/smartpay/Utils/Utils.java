/*
 * Provides static helpers shared by the app's screens. It reads and writes strings in one private
 * SharedPreferences file, where the logged-in user, merchant, category catalogue and favourites
 * are kept as Gson JSON and parsed again on each lookup. It configures EditText fields with length
 * filters, focus listeners and TextWatchers that reformat input as it is typed, and builds
 * full-screen dialogs whose buttons forward to handler objects. It also formats amounts, dates,
 * biller image names and report lists. The phone-number watchers share the static lastString and
 * selectPosition fields, several watchers call the static listner when a field is full so a screen
 * must install it with setListner first, and network results reach the main thread through Handler
 * posts.
 */
package ixnozo.smartpay.Utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import app.validation.InputValidator;

import app.net.NetworkConfig;
import app.net.TlsSocketFactory;
import app.request.RequestTask;
import app.database.SmartPayDatabase;
import app.ui.adapters.SerialListAdapter;

import app.ui.handlers.DelegatingDismissClickListener;
import app.ui.handlers.DeselectFavouriteFinishListener;
import app.ui.handlers.DialogCancelClickListener;
import app.ui.handlers.DialogFilterClickListener;
import app.ui.handlers.DialogPrintClickListener;
import app.ui.handlers.DialogOtherClickListener;
import app.ui.handlers.DismissThenCancelClickListener;
import app.ui.handlers.DismissThenConfirmClickListener;
import app.ui.handlers.EvoucherLoadTask;
import app.ui.handlers.EvoucherSyncClickListener;
import app.ui.handlers.EvoucherSyncDialogClickListener;
import app.ui.handlers.FailureAlertTask;
import app.ui.handlers.FieldFocusValidationListener;
import app.ui.handlers.FormFieldValidationFocusListener;
import app.ui.handlers.ReportAscendingComparator;
import app.ui.handlers.ReportDescendingComparator;
import app.ui.handlers.ReportListAdapterCallback;
import app.ui.handlers.ReprintClickListener;
import app.ui.handlers.ReprintDismissClickListener;
import app.ui.handlers.CancelThenDismissClickListener;
import app.ui.handlers.ConfirmThenDismissClickListener;
import app.ui.handlers.SelectFavouriteFinishListener;

import app.callbacks.ActionCallback;
import app.callbacks.ApiCallback;
import app.callbacks.DialogCallback;
import app.callbacks.DialogController;
import app.callbacks.FinishCallback;

import org.json.JSONArray;
import org.json.JSONException;

import ixnozo.smartpay.Activities.Base.HomeActivity;
import ixnozo.smartpay.Activities.SideDrawer.General.AboutActivity;
import ixnozo.smartpay.BackgrountServices.NotificationService;
import ixnozo.smartpay.Entities.AccountProfile;
import ixnozo.smartpay.Entities.BalanceObject;
import ixnozo.smartpay.Entities.Biller;
import ixnozo.smartpay.Entities.Category;
import ixnozo.smartpay.Entities.CustomSettings;
import ixnozo.smartpay.Entities.ErrorObject;
import ixnozo.smartpay.Entities.FavouriteObject;
import ixnozo.smartpay.Entities.InputlayoutHashmap;
import ixnozo.smartpay.Entities.Merchant;
import ixnozo.smartpay.Entities.MerchantUser;
import ixnozo.smartpay.Entities.MobileNumberValidationObject;
import ixnozo.smartpay.Entities.MobileNumberValidationValueObject;
import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Entities.SavedEvoucher;
import ixnozo.smartpay.Entities.SavedEvoucherReport;
import ixnozo.smartpay.Entities.SubCategory;
import ixnozo.smartpay.Entities.TransactionCommissionObject;
import ixnozo.smartpay.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Holds only static helpers and state, except setTextChangeListener, an instance method that still
 * writes the static listener, so a call on any instance changes it for every caller.
 */
public class Utils {

    /**
     * Log tag for every Log.d call below; the local image path helper appends a suffix to it.
     */
    public static final String TAG = "SmartPay";

    /**
     * Last text the phone-number watcher wrote after adding separators. The backspace branch
     * compares its digits with the current digits to tell whether the user deleted only a
     * separator. Being static, it is shared by every field set up with
     * mobileInputTextOnChangeValidation.
     */
    private static String lastString;
    /**
     * Caret position that onTextChanged computes for the phone-number watcher and afterTextChanged
     * applies after reformatting, clamped there to the new text length.
     */
    private static int selectPosition;
    /**
     * Separator inserted by addSpaceByCredit and stripped before reformatting. It is passed to
     * replaceAll as a regex, where a single space matches itself literally.
     */
    private static String item = " ";
    /**
     * Optional receiver of every formatted phone-number value, including "" when the field is
     * emptied; null means no one is told.
     */
    private static TextChangeListener listener;

    /**
     * Returns the focus-advance callback currently installed, or null if none is set.
     */
    public static OnFocusListener getListner() {
        return listner;
    }

    /**
     * Installs the callback that text watchers call when a field reaches its full length; a later
     * call replaces the one an earlier screen installed.
     */
    public static void setListner(OnFocusListener listner) {
        Utils.listner = listner;
    }

    /**
     * Dereferenced without a null check by the deposit, account-number and phone-number watchers.
     * It has to be set before those fields can reach their trigger length, or a
     * NullPointerException follows.
     */
    public static OnFocusListener listner;

    /**
     * Lets a screen move input focus to the next field once a watcher sees a complete value.
     */
    public interface OnFocusListener {

        public void focusToNext();

    }

    /**
     * Receives the reformatted text of a phone-number field after each edit.
     */
    public interface TextChangeListener {

        public void textChange(String text);

    }

    /**
     * Returns the last millisecond of the given day in the DateTime's own zone: start of day, plus
     * one day, minus 1 ms. So 14:30 on some day yields 23:59:59.999 of that day.
     * withTimeAtStartOfDay is used because midnight may not exist on a daylight-saving change day.
     */
    public static DateTime endOfDay(DateTime dateTime) {
        DateTime startOfDay = dateTime.withTimeAtStartOfDay();
        DateTime nextDay = startOfDay.plusDays(1);
        return nextDay.minusMillis(1);
    }

    /**
     * Uppercases the first character and lowercases the rest, so "hELLO wORLD" becomes "Hello
     * world". Empty or null input throws, since substring(0, 1) needs at least one character.
     */
    public static String firstLetterCapitalize(String st){
        st = st.substring(0,1).toUpperCase() + st.substring(1).toLowerCase();
        return st;
    }

    /**
     * Uppercases the first letter of each whitespace-separated word and leaves every other
     * character unchanged: "abc def" gives "Abc Def" and "xYz" gives "XYz". Leading non-letters
     * keep capitalizeNext set, so "1abc" gives "1Abc". Null and empty input are returned as they
     * are.
     */
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase = phrase + Character.toUpperCase(c);
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase = phrase + c;
            }
        }
        return phrase;
    }

    /**
     * Builds a readable device label from Build fields. When the model already starts with the
     * manufacturer, only the capitalized model is returned, so the word is not repeated:
     * manufacturer "abc" with model "abc Z9" gives "Abc Z9". Otherwise the manufacturer is
     * capitalized and the model appended as is: "abc" and "Z9" give "Abc Z9".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * Returns a field to its neutral look by hiding helper text and the error and removing any end
     * icon. The password watcher avoids calling it because removing the end icon would also remove
     * the password toggle.
     */
    public static void normalState(TextInputLayout textInputLayout){
        textInputLayout.setHelperTextEnabled(false);
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
    }
    /**
     * Marks a field as valid: clears the error and shows a custom end icon tinted with one fixed
     * color for both the activated and the enabled state. Passing null keeps whatever end drawable
     * the layout already has and only sets the mode and tint.
     */
    public static void validState(TextInputLayout textInputLayout, Integer icon){
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_activated},
                new int[]{android.R.attr.state_enabled},
        };

        int[] colors = new int[]{
                Color.parseColor("#FF71BDC5"),
                Color.parseColor("#FF71BDC5")};
        ColorStateList myList = new ColorStateList(states, colors);
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        if(icon != null){
            textInputLayout.setEndIconDrawable(icon);
        }
        textInputLayout.setEndIconTintList(myList);
    }

    /**
     * Shows the message as the field's error with the cross drawable as error icon. The error
     * stays until normalState or validState disables it.
     */
    public static void invalidState(TextInputLayout textInputLayout, String error){
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setErrorIconDrawable(R.drawable.cross);
        textInputLayout.setError(error);
    }

    /**
     * Asks a Bluetooth device whether it is connected by calling a no-argument isConnected method
     * found through reflection. Any exception is swallowed and reported as false, including a
     * missing method or a failed invocation.
     */
    public static boolean isConnected(Context context, BluetoothDevice device) {
        try {
            Method m = device.getClass().getMethod("isConnected", (Class[]) null);
            boolean connected = (boolean) m.invoke(device, (Object[]) null);
            return connected;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Below API 23 an Activity always answers false. A support Fragment with no host also
     * answers false, and any other object type answers false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRequestPermissionRationale(Object object, String permission) {
        if(object instanceof Activity) {
            Activity activity = ((Activity) object);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? activity.shouldShowRequestPermissionRationale(permission) : false;
        } else if(object instanceof Fragment) {
            // A support Fragment is asked through the AndroidX library, so the SDK check used for
            // Activity is not applied on this path.
            return ((Fragment)object).shouldShowRequestPermissionRationale(permission);
        } else if(object instanceof android.app.Fragment) {
            return ((android.app.Fragment)object).shouldShowRequestPermissionRationale(permission);
        } else {
            return false;
        }
    }

    /**
     * Resolves the Activity behind an Activity or either kind of Fragment. A Fragment not attached
     * to a host yields whatever its getActivity returns, and any other object, null included,
     * yields null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Activity getActivity(Object object) {
        if (object instanceof Activity) return ((Activity) object);
        if (object instanceof Fragment) return ((Fragment) object).getActivity();
        if (object instanceof android.app.Fragment) return ((android.app.Fragment)object).getActivity();
        return null;
    }

    /**
     * Shows a full-screen, non-cancellable dialog listing the given saved-voucher reports in a
     * vertical list. OK and Cancel are handled by handler objects that receive the callback, the
     * context and the dialog (OK also gets the adapter), so dismissing and reporting the choice
     * happen there.
     */
    public static void showSerialNumbersDialog(Context context, List<SavedEvoucherReport> reports, DialogCallback callback){
        final Dialog pairingDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        pairingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pairingDialog.setCancelable(false);
        pairingDialog.setContentView(R.layout.serial_numbers_dialog_layout);

        RecyclerView recyclerView = pairingDialog.findViewById(R.id.serialNumbersRecycleView);
        final TextView okBtn = pairingDialog.findViewById(R.id.btnOK);
        final TextView cancelBtn = pairingDialog.findViewById(R.id.btnCancel);

        final SerialListAdapter adapter = new SerialListAdapter(reports, context);
        recyclerView.setAdapter(adapter);

        // selectionListener is set through the adapter class, not this adapter instance, so each
        // call replaces the selection callback for every SerialListAdapter, not just this
        // dialog's.
        SerialListAdapter.selectionListener = new ReportListAdapterCallback(reports, adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        cancelBtn.setOnClickListener(new ReprintDismissClickListener(callback, context, pairingDialog));

        okBtn.setOnClickListener(new ReprintClickListener(adapter, callback, context, pairingDialog));

        pairingDialog.show();
    }

    /**
     * Removes every key from the app's preference file, the logged-in user included. commit writes
     * synchronously, so the callback runs only after the file is cleared.
     */
    public static void clearAllPref(Context context, FinishCallback callback) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        sharedPref.edit().clear().commit();
        callback.onFinished();
    }

    /**
     * Reads one string from the app's private preference file. It returns null when the key was
     * never written, and the Gson parses that callers run on it then yield null as well.
     */
    public static String getObjectFromSharedPref(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        return sharedPref.getString(key, null);
    }

    /**
     * Stores one string with a synchronous commit, then calls the callback on the calling thread
     * whatever commit returned. Storing null removes the key, as
     * SharedPreferences.Editor.putString defines.
     */
    public static void saveObjectInSharedPref(Context context, String key, String value, FinishCallback callback) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
        callback.onFinished();
    }

    /**
     * Writes every map entry in one commit, so readers see either none or all of them. An empty
     * map still commits and still calls the callback.
     */
    public static void saveMultipleObjectsInSharedPref(Context context, HashMap<String, String> hashMap, FinishCallback callback) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                context.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit();
        for(Map.Entry<String, String> entry : hashMap.entrySet()){
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
        callback.onFinished();
    }

    /**
     * Routes a push notification by its exact title, starting NotificationService with the title
     * and, for some titles, an id taken from the body. The title must not be null, because a
     * String switch on null throws. The callback runs after each handled group even when no
     * service was started, but an unknown title returns before it.
     */
    public static void updatePreferencesFromNotification(Context context, RemoteMessage.Notification notificationMessage, FinishCallback callback){
        String title, message;
        title = notificationMessage.getTitle();
        message = notificationMessage.getBody();

        Gson jsonMapper = new Gson();
        Intent intent;
        String objectString;

        switch (title){
            case "App Subscription Renewed":
            case "User Deactivated":
            case "User Activated":
            case "Subscription Renewed":
            case "Terminal Subscription Expired":
            case "App Subscription Expired":
            case "User Profile Updated":
            case "Subscription Expired":
            case "New User Registered":
            case "Terminal Subscription Renewed":
                // Takes the text HomeActivity.extractBetween returns between the two labels and
                // deletes every space and newline. A captured " 12 3\n" becomes "123", ready to
                // compare with the stored user's id.
                objectString = HomeActivity.extractBetween(message, "Merchant User Id: ", "Merchant User Name: ").replaceAll(" ", "").replaceAll("\n", "");
                MerchantUser merchantUser = jsonMapper.fromJson(getObjectFromSharedPref(context, "logged_in_user"), MerchantUser.class);
                // Without a stored logged-in user nothing is started; the callback still runs
                // after the break.
                if(merchantUser != null){
                    // The notification concerns the signed-in user, so the service receives that
                    // user's id to refresh it.
                    if(objectString.equals(merchantUser.getMerchantUserId())){
                        intent = new Intent(context, NotificationService.class);
                        intent.putExtra("title", title);
                        intent.putExtra("object_string", objectString);
                        context.startService(intent);
                    }else{
                        // For another user only an administrator session refreshes, and the
                        // service receives the merchant id with notification_type "user_update".
                        // This path reads logged_in_user_type and merchant_string and calls
                        // methods on both, so they must be stored whenever a user is.
                        String userType = getObjectFromSharedPref(context, "logged_in_user_type");
                        Merchant merchant = jsonMapper.fromJson(getObjectFromSharedPref(context, "merchant_string"), Merchant.class);
                        if(userType.equals("Admin")){
                            intent = new Intent(context, NotificationService.class);
                            intent.putExtra("title", title);
                            intent.putExtra("object_string", merchant.getMerchantId());
                            intent.putExtra("notification_type", "user_update");
                            context.startService(intent);
                        }
                    }
                }
                break;

            case "Category Added":
            case "Sub Category Added":
            case "Category Activated":
            case "Sub Category Activated":
            case "Biller Added":
            case "Biller Activated":
            case "Category Updated":
            case "Sub Category Updated":
            case "Biller Updated":
            case "Category Deactivated":
            case "Sub Category Deactivated":
            case "Biller Deactivated":
                // Catalogue changes carry no id; the service gets only the title.
                intent = new Intent(context, NotificationService.class);
                intent.putExtra("title", title);
                context.startService(intent);
                break;
            case "Merchant Profile Updated":
                // Same extraction as above with the merchant labels. The service starts only when
                // the id equals the stored merchant's id, and nothing happens when no merchant is
                // stored.
                objectString = HomeActivity.extractBetween(message, "Merchant Id: ", "Merchant Name: ").replaceAll(" ", "").replaceAll("\n", "");
                Merchant merchant = jsonMapper.fromJson(getObjectFromSharedPref(context, "merchant_string"), Merchant.class);
                if(merchant != null){
                    if(objectString.equals(merchant.getMerchantId())){
                        intent = new Intent(context, NotificationService.class);
                        intent.putExtra("title", title);
                        intent.putExtra("object_string", objectString);
                        context.startService(intent);
                    }
                }
                break;

            // Titles outside the three groups return here, so the caller's onFinished is never
            // called for them.
            default: return;
        }
        callback.onFinished();

    }

    /**
     * Returns false for each fixed system title listed below and true for any other title. The
     * list is wider than the titles updatePreferencesFromNotification handles, since it also holds
     * the password reset and new version titles. A null title throws.
     */
    public static boolean isCustomNotification(String title) {
        switch (title) {
            case "App Subscription Renewed":
            case "User Deactivated":
            case "User Activated":
            case "Sub Category Activated":
            case "Subscription Renewed":
            case "Password Reset Requested":
            case "Category Added":
            case "Sub Category Updated":
            case "Category Activated":
            case "Biller Updated":
            case "Terminal Subscription Expired":
            case "App Subscription Expired":
            case "Password Reset Successful":
            case "Sub Category Added":
            case "User Profile Updated":
            case "Subscription Expired":
            case "Biller Deactivated":
            case "Sub Category Deactivated":
            case "Merchant Profile Updated":
            case "New Version Released":
            case "Biller Activated":
            case "Category Updated":
            case "New User Registered":
            case "Category Deactivated":
            case "Biller Added":
            case "Terminal Subscription Renewed":
                return false;
            default:
                return true;
        }
    }

    /**
     * Uses the first occurrence of the separator: after("a/b/c", "/") gives "b/c". A missing
     * separator and one at the very end both give "", e.g. after("a/", "/").
     */
    private static String after(String value, String a) {
        // Returns a substring containing all characters after a string.
        int posA = value.indexOf(a);
        if (posA == -1) {
            return "";
        }
        int adjustedPosA = posA + a.length();
        if (adjustedPosA >= value.length()) {
            return "";
        }
        return value.substring(adjustedPosA);
    }

    /**
     * Re-spaces a phone number as three, three and the rest. Every existing space is removed
     * first, then a space follows the 3rd and 6th characters unless that character is the last
     * one. "0771234567" becomes "077 123 4567", "0771" becomes "077 1" and "077" stays "077" with
     * no trailing space. Null or empty input gives "".
     */
    public static String addSpaceByCredit(String text) {
        if (!TextUtils.isEmpty(text)) {
            String cardNum = text.replaceAll(item, "");

            // Input made only of spaces leaves nothing to format.
            if (TextUtils.isEmpty(cardNum)) {
                return "";
            }

            StringBuilder stringBuilder = new StringBuilder();

            // create a reformatted sequence
            for (int i = 1; i <= cardNum.length(); ++i) {
                // && binds tighter than ||, so this reads as (i == 3 and not last) or (i == 6 and
                // not last).
                if (i == 3 && i != cardNum.length() || i == 6 && i != cardNum.length()) {
                    stringBuilder.append(cardNum.charAt(i - 1) + item);
                } else {
                    stringBuilder.append(cardNum.charAt(i - 1));
                }
            }

            // return the reformatted sequence
            return stringBuilder.toString();
        }

        return "";
    }

    /**
     * Returns true when the name contains one of four fixed substrings or equals one of the fixed
     * names listed. Every test is case-sensitive, and any other name gives false.
     */
    public static boolean checkImageResExistence(String billerName){

        if(billerName.contains("Mobitel")){
            return true;
        }

        if(billerName.contains("Dialog")){
            return true;
        }

        if(billerName.contains("Airtel")){
            return true;
        }

        if(billerName.contains("Hutch")){
            return true;
        }

        if(billerName.contains("Hutch")){
            return true;
        }

        if(billerName.equals("NSB Cash Deposit")){
            return true;
        }

        if(billerName.equals("Sampath Cash Deposit")){
            return true;
        }

        if(billerName.equals("mCash Cash In") ||
                billerName.equals("mCash Cash Out")){
            return true;
        }

        if(billerName.equals("Smart Pay App Payment")){
            return true;
        }

        if(billerName.equals("v")){
            return true;
        }

        return false;
    }

    /**
     * Validates one field value by type and returns an ErrorObject. For each type the checks run
     * in order, usually emptiness, then length, then format, and the first failure returns false
     * with that check's localized message; passing every check returns true with a null message.
     * Types not listed only require a non-empty value, and their result always carries the
     * empty_field message, even when valid.
     */
    public static ErrorObject isStringValid(Context context, final String name, String type){
        switch (type) {
            case "pin_validation":
                if (InputValidator.isEmpty(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.empty_field));
                } else if (name.length() < 4) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_length));
                }
                else if (!InputValidator.isDigitsOnly(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_pin));
                } else {
                    return new ErrorObject(true, null);
                }
            // Both deposit-number types need exactly 12 characters, all digits. 11 or 13
            // characters give incorrect_length, and 12 with a non-digit give incorrect_mobile.
            case "sampath_number_validation":
            case "nsb_number_validation":
                if (InputValidator.isEmpty(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.empty_field));
                } else if (name.length() == 12) {
                    if (!InputValidator.isDigitsOnly(name)) {
                        return new ErrorObject(false, context.getResources().getString(R.string.incorrect_mobile));
                    } else {
                        return new ErrorObject(true, null);
                    }
                } else {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_length));
                }
            // Exactly 12 characters is the separated form the phone watcher produces, ten digits
            // plus two spaces as in "077 123 4567"; the format check itself is
            // InputValidator.isValidMobileNumber.
            case "mobile_validation":
                if (InputValidator.isEmpty(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.empty_field));
                } else if (name.length() == 12) {
                    if (!InputValidator.isValidMobileNumber(name)) {
                        return new ErrorObject(false, context.getResources().getString(R.string.incorrect_mobile));
                    } else {
                        return new ErrorObject(true, null);
                    }
                } else {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_length));
                }
            // Fewer than 15 characters fails on length. With the 15-character filter set for this
            // type, a value that passes is exactly 15 long.
            case "merchant_id_validation":
                if (InputValidator.isEmpty(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.empty_field));
                } else if (name.length() < 15) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_length));
                }
                else if (!InputValidator.isValidMerchantId(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_merchantid));
                } else {
                    return new ErrorObject(true, null);
                }
            // Sign-up ids skip the length check; their length is bounded only by the 15 or 19
            // character filter the watcher sets.
            case "sign_up_merchant_id_validation":
                if (InputValidator.isEmpty(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.empty_field));
                }
                else if (!InputValidator.isValidMerchantId(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_merchantid));
                } else {
                    return new ErrorObject(true, null);
                }
            case "sign_in_nic_validation":
                if (InputValidator.isEmpty(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.empty_field));
                }
                else if (!InputValidator.isValidSignInNic(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_nic));
                } else {
                    return new ErrorObject(true, null);
                }
            // Amounts below 1000 fail, so "999.99" is rejected and "1000" accepted.
            // Double.parseDouble throws NumberFormatException for text it cannot parse, such as
            // "1,000", and that exception is not caught here.
            case "sampath_deposit_amount_validation":
                if (InputValidator.isEmpty(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.empty_field));
                }
                else if (Double.parseDouble(name) < 1000) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_deposit_amount));
                } else {
                    return new ErrorObject(true, null);
                }
            case "username_validation":
                if (InputValidator.isEmpty(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.empty_field));
                } else if (name.length() < 3) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_length));
                }
                else if (!InputValidator.isValidName(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_username));
                } else {
                    return new ErrorObject(true, null);
                }
            case "password_validation":
                if (InputValidator.isEmpty(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.empty_field));
                } else if (name.length() < 8) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_length));
                }
                else if (!InputValidator.isValidPassword(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_password));
                } else {
                    return new ErrorObject(true, null);
                }
            // Needs at least six characters and at least one digit anywhere, since find() searches
            // rather than matching the whole string. "abcde1" passes, and "abcdef" fails with the
            // incorrect_username message.
            case "verfy_code_validation":
                if (InputValidator.isEmpty(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.empty_field));
                } else if (name.length()<6) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_length));
                }
                else if (!Pattern.compile("[0-9]").matcher(name).find()) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_username));
                } else {
                    return new ErrorObject(true, null);
                }
            case "email_validation":
                if (InputValidator.isEmpty(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.empty_field));
                } else if (!InputValidator.isValidEmail(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_email));
                } else {
                    return new ErrorObject(true, null);
                }
            case "nic_validation":
                if (InputValidator.isEmpty(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.empty_field));
                }
                else if (!InputValidator.isValidNic(name)) {
                    return new ErrorObject(false, context.getResources().getString(R.string.incorrect_nic));
                } else {
                    return new ErrorObject(true, null);
                }

            default:
                return new ErrorObject(!InputValidator.isEmpty(name), context.getResources().getString(R.string.empty_field));
        }
    }

    /**
     * Prepares an EditText for one validation type: sets the starting text size and a
     * maximum-length filter, attaches the focus listener that validates on focus change, and adds
     * a TextWatcher. The watcher clears the error state, reformats the text as it is typed and may
     * move focus. activityType picks the text size and whether spaces are stripped, charLength
     * applies only to types without a fixed length, and errorMessage and checkValue go only to the
     * focus listener.
     */
    public static void inputTextOnChangeValidation(
            final String activityType,
            final EditText editText,
            final TextInputLayout textInputLayoutEditText,
            final String validateType,
            final Integer charLength,
            final String errorMessage,
            final String checkValue){

        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkConfig.TEXT_SIZE_SP);
        // Fixed maximum lengths per type: pin 4, nsb deposit number 12, code 6, mobile 12,
        // merchant id 15, and sign-up merchant id 19, which the watcher later narrows to 15 unless
        // the text starts with "TEST". Any other type, sampath_number_validation included, gets
        // charLength, or 50 when charLength is null.
        if (validateType.equals("pin_validation")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        }
        else if (validateType.equals("nsb_number_validation")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }
        else if (validateType.equals("verfy_code_validation")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
        else if (validateType.equals("mobile_validation")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }else if (validateType.equals("password_validation")) {
            // The password field keeps the filter it already had.
            textInputLayoutEditText.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        } else if(validateType.equals("merchant_id_validation")){
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }else if(validateType.equals("sign_up_merchant_id_validation")){
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        } else {
            if(charLength != null){
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charLength)});
            } else {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }
        }

        // Only a validateType that is literally the text "[0-9]" switches to a numeric keyboard;
        // the named types keep their existing input type.
        if (validateType.equals("[0-9]")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // The focus listener receives the fixed message "Invalid" besides the caller's
        // errorMessage and checkValue.
        editText.setOnFocusChangeListener(new FormFieldValidationFocusListener(editText, validateType, textInputLayoutEditText, "Invalid", checkValue, errorMessage));

        editText.addTextChangedListener(new TextWatcher() {

            // Caret position just after the most recent change, start + count from onTextChanged.
            // The name branch's one-shot watcher places the caret there after rewriting the text.
            int mStart = 0;
            private int characterCountBeforeChange = 0;
            private List<Integer> integers = new ArrayList<>();
            private String current = "";
            private boolean increment;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.characterCountBeforeChange = start;
                Log.d(TAG, "start " + start);
                if (integers.size() != 0) {
                    int last = integers.get(integers.size() - 1);
                    if (last > start) {
                        increment = false;
                    }else if (last == start) {
                        increment = !increment;
                    }else {
                        increment = true;
                    }
                }
                integers.add(start);
                Log.d(TAG, "Increment " + increment);

                // For sign-up merchant ids the limit depends on a test prefix. Once more than four
                // characters are present, text starting with "TEST" may grow to 19 characters and
                // anything else is capped at 15. The check reads the text as it was before the
                // pending change.
                if(validateType.equals("sign_up_merchant_id_validation")){
                    String chars = editText.getText().toString();
                    if(chars.length() > 4){
                        String sub = chars.substring(0, 4);
                        if(sub.equals("TEST")){
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                        }else{
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mStart = start + count;
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Each edit clears any earlier error or valid mark. Password fields are left
                // alone, because normalState would also remove their password-toggle end icon.
                if (!validateType.equals("password_validation")) {
                    normalState(textInputLayoutEditText);
                }

                String value = editable.toString();

                // An empty field switches to the smaller text size. A non-empty one uses the small
                // size on user management pages and the regular size elsewhere.
                if (value.length() == 0) {
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkConfig.SMALL_TEXT_SIZE_SP);
                } else {
                    // On user management pages spaces are not allowed: the last space found is
                    // deleted and the method returns. That delete fires afterTextChanged again, so
                    // each pass removes one space until none remain, and the checks below then run
                    // on text without spaces. "a b c" goes to "a bc" and then to "abc".
                    if (activityType.equals("user_management_pages")) {
                        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkConfig.SMALL_TEXT_SIZE_SP);
                        for (int index = editable.length() - 1; index >= 0; index--) {
                            if (editable.charAt(index) == ' ') {
                                editable.delete(index, index + 1);
                                return;
                            }
                        }
                        value = editable.toString();
                    } else {
                        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkConfig.TEXT_SIZE_SP);
                        // Currency input: when the last character is neither a digit nor the first
                        // decimal point, it is dropped and the caret moved to the end, so "12.5."
                        // becomes "12.5". setText fires this watcher again with the shortened
                        // text, so this pass returns. Only the last character is checked.
                        if (validateType.equals("currency")) {
                            final int length = editable.length() - 1;
                            if (length >= 0) {
                                if (invalidCurrencyFormat(value, editable.charAt(length))) {
                                    String str = removeLastChar(editable.toString());
                                    editText.setText(str);
                                    editText.setSelection(editText.length());
                                    return;
                                }
                            }
                        }
                    }
                }

                if (validateType.equals("nic_validation")) {
                    // From the fourth character on, the NIC field is capped at 12 characters.
                    if(value.length() > 3){
                        String code = value.substring(0, 4);
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    }
                    // Letters are forced to upper case. setText fires this watcher again with the
                    // uppercased text, which then passes this check unchanged, so the rewrite
                    // happens once.
                    if (!value.equals(value.toUpperCase())) {
                        value = value.toUpperCase();
                        editText.setText(value);
                        editText.setSelection(editText.length());
                    }

                    if (InputValidator.isValidNic(value)) {


                        // When the text passes isValidNic and ends in V or X, the converted form is
                        // shown as helper text. The field itself is left unchanged.
                        String lastVal = value.substring(value.length() - 1);
                        if (lastVal.toLowerCase().equals("v") || lastVal.toLowerCase().equals("x")) {
                            String newString = convertOldNICToNew(value);
                            textInputLayoutEditText.setHelperText(newString);
                        }
                    }
                }else if (validateType.equals("sign_in_nic_validation")) {
                    // As for sign-up merchant ids, a "TEST" prefix lifts the cap, here to 16
                    // characters, the prefix plus 12; other text is capped at 12.
                    if(value.length() > 3){
                        String code = value.substring(0, 4);

                        if(code.equals("TEST")){
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                        }else{
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                        }
                    }
                    if (!value.equals(value.toUpperCase())) {
                        value = value.toUpperCase();
                        editText.setText(value);
                        editText.setSelection(editText.length());
                    }

                    if (validateType.equals("sign_in_nic_validation")) {
                        // A valid NIC ending in V or X shows its converted form as helper text, as
                        // in the nic_validation branch; "851234567V" shows "198512304567".
                        if (InputValidator.isValidNic(value)) {

                            String lastVal = value.substring(value.length() - 1);
                            if (lastVal.toLowerCase().equals("v") || lastVal.toLowerCase().equals("x")) {
                                String newString = convertOldNICToNew(value);
                                textInputLayoutEditText.setHelperText(newString);
                            }
                        }
                    }
                }else if (validateType.equals("name_validation")) {
                    // Capitalizes the first letter of the last word only, keeping everything up to
                    // the last space as typed: "ann b" becomes "ann B". Text ending in a space is
                    // kept as is, and a single word gets its first character uppercased, so "a"
                    // becomes "A". Since this runs on every keystroke, each word is capitalized
                    // while it is the last one.
                    if (value.length() >= 1) {
                        if(value.length() > 1 && value.contains(" ")){
                            String left = value.substring(0, value.lastIndexOf(" ")+ 1);
                            if(left.length() == value.length()){
                                value = left;
                            }else{
                                String right = value.substring(value.lastIndexOf(" ") + 1);
                                value = new StringBuilder(left).append(right.substring(0, 1).toUpperCase() + right.substring(1)).toString();
                            }

                        }else{
                            value = value.substring(0, 1).toUpperCase() + value.substring(1);
                        }

                    }
                    // The text is rewritten only when capitalization changed something. A one-shot
                    // watcher is added before setText so that it fires for this change, sets the
                    // caret to mStart and removes itself. The outer watcher fires for the rewrite
                    // too but finds nothing left to change.
                    if(!value.equals(editText.getText().toString())){
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                editText.setSelection(mStart);
                                editText.removeTextChangedListener(this);
                            }
                        });
                        editText.setText(value);
                    }

                } else if (validateType.equals("merchant_id_validation")) {
                    // Merchant ids are forced to upper case with the caret at the end; the
                    // re-entry of this watcher that setText causes finds the text unchanged.
                    if(!value.equals(value.toUpperCase())){
                        value = value.toUpperCase();
                        editText.setText(value);
                        editText.setSelection(editText.length());
                    }

                } else if (validateType.equals("sign_up_merchant_id_validation")) {
                    if(!value.equals(value.toUpperCase())){
                        value = value.toUpperCase();
                        editText.setText(value);
                        editText.setSelection(editText.length());
                    }
                } else if (validateType.equals("verfy_code_validation")) {
                    // A six-character code gets the check icon at once; the digit rule of
                    // isStringValid is not applied here.
                    int minLength = 6;
                    if (value.length() == minLength) {
                        validState(textInputLayoutEditText, R.drawable.ic_check);
                    }
                }
                else if (validateType.equals("nsb_number_validation") ||
                        validateType.equals("sampath_number_validation")){
                    // A complete 12-character deposit number moves focus to the next field through
                    // listner.
                    int minLength = 12;
                    if (value.length() == minLength) {
                        listner.focusToNext();
                    }
                }else if (validateType.equals("slt_account_number_validation")){
                    // A 10-character account number moves focus only when activityType is one of
                    // the two fixed biller names.
                    int minLength = 10;
                    if (value.length() == minLength) {
                        if(activityType.equals("Sri Lanka Telecom") || activityType.equals("Sri Lanka Telecom CDMA")) {
                            listner.focusToNext();
                        }
                    }
                }

            }
        });

    }

    /**
     * Sets up a phone-number EditText. Digits are shown in groups as "077 123 4567", characters
     * other than digits and spaces are removed as typed, the first characters are checked against
     * stored prefix lists, and a complete number can move focus. Cursor handling relies on the
     * static selectPosition and lastString, shared with every other field set up here.
     */
    public static void mobileInputTextOnChangeValidation(final Context context,
                                                         final String activityType,
                                                         final EditText editText,
                                                         final TextInputLayout textInputLayoutEditText,
                                                         final String validateType,
                                                         final boolean required){

        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkConfig.TEXT_SIZE_SP);

        // 12 characters fit ten digits and the two separators addSpaceByCredit inserts.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setOnFocusChangeListener(new FieldFocusValidationListener(editText, textInputLayoutEditText, required, validateType, "Invalid"));

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An insertion of more than one character at position 0 while the caret sits at 0
                // leaves selectPosition untouched.
                if (start == 0 && count > 1 && editText.getSelectionStart() == 0) {
                    return;
                } else {

                    // Digits only, for comparison with the previous formatted text.
                    String value = editText.getText().toString().replaceAll(item, "").trim();

                    if (TextUtils.isEmpty(value)) {
                        return;
                    }

                    // backspace; one that removed only a space removes the digit before it instead
                    if (before > 0 && count == 0) {
                        selectPosition = start;
                        if (TextUtils.isEmpty(lastString)) {
                            return;
                        }
                        // If the digits equal those of lastString, the backspace removed only a
                        // separator, so the character before it is deleted from lastString
                        // instead. With lastString "077 123" and the space at index 3 removed,
                        // start is 3 and index 2 is deleted, giving "07 123", which is written
                        // back for reformatting.
                        if (value.equals(lastString.replaceAll(item, ""))) {
                            int currentPosition = start;
                            // use StringBuilder for trivial string concatenations
                            StringBuilder builder = new StringBuilder(lastString);

                            builder.deleteCharAt(--currentPosition);
                            selectPosition = currentPosition;

                            editText.setText(builder.toString());
                        }
                        return;
                    }

                    // After typing, the caret moves past the inserted text, plus one more step
                    // when it lands on position 4 or 8, where a separator has just been added.
                    // Typing the fourth digit after "077" gives start 3 and count 1, so position
                    // 4, then 5, which is just after "077 1".
                    int currentPosition = start + count;
                    selectPosition = (currentPosition % 4 == 0 || currentPosition % 8 == 0) ? ++currentPosition : currentPosition;
                }

            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {

                String value = editText.getText().toString();
                if(value.length() == 0){
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkConfig.SMALL_TEXT_SIZE_SP);
                }else if(activityType.equals("user_management_pages")){
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkConfig.SMALL_TEXT_SIZE_SP);
                }else{
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, NetworkConfig.TEXT_SIZE_SP);
                }
                // The last character must be a digit or a space; anything else is removed and the
                // caret moved to the end. setText fires this watcher again with the shortened
                // text, so this pass stops here.
                final int length = editable.length() - 1;
                if (length >= 0) {
                    if (invalidMobileNumberFormat(value, editable.charAt(length))) {
                        String str = removeLastChar(editable.toString());
                        editText.setText(str);
                        editText.setSelection(editText.length());
                        return;
                    }
                }

                if (TextUtils.isEmpty(value)) {
                    if (listener != null) {
                        listener.textChange("");
                    }
                    return;
                }

                // Formats the value and keeps the result as lastString for the next backspace
                // check.
                String str = addSpaceByCredit(value);
                lastString = str;

                // setText runs only when formatting changed the text. It fires this watcher again,
                // and that second pass finds the text already formatted and does not set it again.
                // A failure while placing the caret is ignored.
                if (!str.equals(value)) {
                    editText.setText(str);
                    try {
                        editText.setSelection(selectPosition > str.length() ? str.length() : selectPosition);
                    } catch (Exception e) {
                    }
                }

                if (listener != null) {
                    listener.textChange(str);
                }

                // At exactly three characters the prefix is compared with the list stored under
                // mobile_numbers_validations_string for four provider types. An unknown prefix
                // shows "Invalid" and caps the field at three characters, so no further digit can
                // be typed until one is deleted. The watcher is detached during the check and
                // reattached after it. Without a stored list, or for any other type, nothing is
                // checked.
                if(value.length() == 3){
                    String stringMobile = getObjectFromSharedPref(context, "mobile_numbers_validations_string");
                    Gson jsonMapper = new Gson();
                    MobileNumberValidationObject mobileNumberValidationObject = jsonMapper.fromJson(stringMobile, MobileNumberValidationObject.class);

                    List<MobileNumberValidationValueObject> mobileNumbers = new ArrayList<>();

                    editText.removeTextChangedListener(this);

                    if(validateType.equals("mobitel_mobile_validation")){
                        if(mobileNumberValidationObject != null){
                            if(!isMobileNumberValid(value, mobileNumberValidationObject.getMobitel())){
                                invalidState(textInputLayoutEditText, "Invalid");
                                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                            }
                        }

                    }else if(validateType.equals("hutch_validation")){
                        if(mobileNumberValidationObject != null){
                            if(!isMobileNumberValid(value, mobileNumberValidationObject.getHutch())){
                                invalidState(textInputLayoutEditText, "Invalid");
                                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                            }
                        }

                    }else if(validateType.equals("airtel_validation")){
                        if(mobileNumberValidationObject != null){
                            if(!isMobileNumberValid(value, mobileNumberValidationObject.getAirtel())){
                                invalidState(textInputLayoutEditText, "Invalid");
                                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                            }
                        }
                    }else if(validateType.equals("dialog_validation")){
                        if(mobileNumberValidationObject != null){
                            if(!isMobileNumberValid(value, mobileNumberValidationObject.getDialog())){
                                invalidState(textInputLayoutEditText, "Invalid");
                                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                            }
                        }
                    }
                    editText.addTextChangedListener(this);

                }else if(value.length() < 3){
                    String firstChar = value.substring(0, 1);
                    if (!firstChar.equals("0")) {
                        invalidState(textInputLayoutEditText, "Invalid");
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                    }else{
                        normalState(textInputLayoutEditText);
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    }
                }else if (value.length() == 12){
                    if(activityType.equals("Telco") || activityType.equals("Cash Out") ||
                            activityType.equals("Cash In")) {
                        listner.focusToNext();
                    }
                }

            }
        });


    }

    /**
     * Returns true when the last typed character must be removed, meaning anything isDigitsOnly rejects
     * except a space.
     */
    private static boolean invalidMobileNumberFormat(String number, char last) {
        String t = String.valueOf(last);
        if(InputValidator.isDigitsOnly(t)){
            return false;
        }else{
            if(t.equals(" ")){
                return false;
            }else{
                return true;
            }
        }
    }

    /**
     * Returns true when some category in the stored all_categories JSON has a biller with exactly
     * this name in its own biller list; sub-category billers are not searched. No stored
     * catalogue, or a JSON error, gives false.
     */
    public static boolean checkBillerIsDynamic(Context context, String billerName){
        String stringValue = getObjectFromSharedPref(context, "all_categories");
        final Gson jsonMapper = new Gson();

        if(stringValue != null){
            try {
                JSONArray arr = new JSONArray(stringValue);
                for(int i=0; i < arr.length(); i++) {
                    Category category = jsonMapper.fromJson(arr.getString(i), Category.class);
                    List<Biller> billers = category.getBillers();
                    for(Biller biller: billers){
                        if(biller.getName().equals(billerName)){
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Tells whether the stored favourite_list already holds an entry with the same billerUniqueId.
     * Stored entries with a null id are skipped, and no list or a JSON error gives false.
     */
    public static boolean checkFavouriteObjectSelectStatus(Context context, FavouriteObject favouriteObject){
        final Gson jsonMapper = new Gson();
        String stringValue = getObjectFromSharedPref(context, "favourite_list");
        if(stringValue != null){
            try {
                JSONArray arr = new JSONArray(stringValue);
                if(arr.length() > 0){
                    for(int i=0; i < arr.length(); i++) {
                        FavouriteObject tempFavouriteObject = jsonMapper.fromJson(arr.getString(i), FavouriteObject.class);
                        if(tempFavouriteObject.getBillerUniqueId() != null){
                            if(tempFavouriteObject.getBillerUniqueId().equals(favouriteObject.getBillerUniqueId())){
                                return true;
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Joins two names into a lowercase id, with spaces turned into underscores and a dot between
     * them: "Bill Pay" and "Water Board" give "bill_pay.water_board". Only spaces are replaced;
     * other punctuation is kept.
     */
    public static String createDynamicBillerUniqueId(String firstValue, String secondValue){
        return firstValue.replaceAll(" ", "_").toLowerCase() + "." +
                secondValue.replaceAll(" ", "_").toLowerCase();

    }

    /**
     * Three-part form of the same id, "category.sub_category.biller", used for billers that sit
     * under a sub-category.
     */
    public static String createStaticBillerUniqueId(String firstValue, String secondValue, String thirdValue){
        return firstValue.replaceAll(" ", "_").toLowerCase() + "." +
                secondValue.replaceAll(" ", "_").toLowerCase() + "." +
                thirdValue.replaceAll(" ", "_").toLowerCase();

    }

    /**
     * Masks every non-space character except a visible part. For "phone_number" the first three
     * characters stay, so "077 123 4567" becomes "077 XXX XXXX". Any other type keeps the
     * characters whose index is above length - 5, which is the last four: "1234567890" becomes
     * "XXXXXX7890". Spaces are always copied, so the grouping is preserved.
     */
    public static String createMaskedAccountNumber(String number, String type){
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < number.length(); i++) {
            String t = null;
            if(type.equals("phone_number")){
                if(i == 0){
                    t = number.substring(0, 1);
                }else{
                    t = number.substring(i, i+1);
                }
                if(i<3){
                    stringBuilder.append(t);
                }else if(t.equals(" ")){
                    stringBuilder.append(" ");
                }else{
                    stringBuilder.append("X");
                }
            }else{
                t = number.substring(i, i+1);
                if(i > number.length() - 5){
                    t = number.substring(i, i+1);
                    stringBuilder.append(t);
                }else if(t.equals(" ")){
                    stringBuilder.append(" ");
                }else{
                    stringBuilder.append("X");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Fills one option button layout: the icon, the visible label, and a lowercase copy of the
     * label in the background text view.
     */
    public static void setButtonResources(Context context, ConstraintLayout layout, String text, int imgRes){
        ImageView imageView = layout.findViewById(R.id.icon);
        TextView textView = layout.findViewById(R.id.tvType);
        TextView textViewBg = layout.findViewById(R.id.bgText);
        imageView.setImageResource(imgRes);
        textView.setText(text);
        textViewBg.setText(text.toLowerCase());
    }

    /**
     * Only replaces the label text of a button layout.
     */
    public static void changeButtonLayoutAccordingToBuildVersion(String text, ConstraintLayout layout){
        TextView textView = layout.findViewById(R.id.tvType);
        textView.setText(text);
    }

    /**
     * Shows a full-screen, non-cancellable confirmation with the message rendered from HTML. Both
     * buttons use handlers that dismiss the dialog and then report cancel or confirm to the
     * callback.
     */
    public static void showConfirmDialog(Context context, String message, ActionCallback callback){
        final Dialog pairingDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        pairingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pairingDialog.setCancelable(false);
        pairingDialog.setContentView(R.layout.confirm_dialog_layout);

        TextView messageTxt = pairingDialog.findViewById(R.id.tvMessage);
        final TextView okBtn = pairingDialog.findViewById(R.id.btnOK);
        final TextView cancelBtn = pairingDialog.findViewById(R.id.btnCancel);

        messageTxt.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);

        cancelBtn.setOnClickListener(new DismissThenCancelClickListener(pairingDialog, callback, context));

        okBtn.setOnClickListener(new DismissThenConfirmClickListener(pairingDialog, callback, context));

        pairingDialog.show();

    }

    /**
     * Shows a failure alert for a sync that did not finish. With isProcessing true, the alert
     * waits NetworkConfig.TIMEOUT_MILLIS on the given Timer; otherwise it is posted at once with a
     * different click listener. Both paths dismiss the progress dialog, when one is given, before
     * showing the alert on the main thread.
     */
    public static void startTimer(Context context, boolean isProcessing, String message, Timer timer, ProgressDialog progressDialog){
        if(isProcessing){
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the timer's background thread, so the dialog work is
                    // posted to the main looper, where views may be touched.
                    android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(progressDialog != null){
                                progressDialog.dismiss();
                            }
                            // this here is the enclosing Runnable, which the click listener
                            // receives along with the context.
                            showAlertWithoutTitleDialog(context, message,
                                    "fail", new EvoucherSyncDialogClickListener(this, context));
                        }
                    });

                }
            }, NetworkConfig.TIMEOUT_MILLIS);

        }else{
            android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(progressDialog != null){
                        progressDialog.dismiss();
                    }
                    showAlertWithoutTitleDialog(context, message,
                            "fail", new EvoucherSyncClickListener(this, context));
                }
            });
        }
    }

    /**
     * Syncs a favourite's selected flag and star icon with storage. It counts as selected when
     * favourite_list holds its id or its flag is already set. The same object is returned; null is
     * returned unchanged without touching the icon.
     */
    public static FavouriteObject setFavouriteButtonBg(Context context, ImageView favouriteIcon, FavouriteObject favouriteObject){
        if(favouriteObject != null){
            if(Utils.checkFavouriteObjectSelectStatus(context, favouriteObject) || favouriteObject.isSelected()){
                favouriteObject.setSelected(true);
                favouriteIcon.setImageResource(R.drawable.ic_star_24px);
            }else{
                favouriteObject.setSelected(false);
                favouriteIcon.setImageResource(R.drawable.deselect_favourite_icon);
            }
        }
        return favouriteObject;
    }

    /**
     * Toggles a favourite and persists the change on a copy, which takes the activity type, name,
     * id, selected flag and, when non-empty, the logo. A selected item is removed from
     * favourite_list and an unselected one appended, and the listener classes update the icon once
     * the write finishes. The copy is returned with its new flag; the passed object keeps its old
     * one.
     */
    public static FavouriteObject updateFavouriteStatus(Context context, ImageView favIcon, FavouriteObject sDInfo){
        FavouriteObject temp = new FavouriteObject();
        String billerUniqueId = sDInfo.getBillerUniqueId();
        temp.setActivityType(sDInfo.getActivityType());
        temp.setName(sDInfo.getName());
        temp.setSelected(sDInfo.isSelected());
        temp.setBillerUniqueId(billerUniqueId);

        if(sDInfo.getLogo() != null && !sDInfo.getLogo().equals("")){
            temp.setLogo(sDInfo.getLogo());
        }

        if(temp.isSelected()){
            temp.setSelected(false);
            removeFavouriteList(context, temp, new DeselectFavouriteFinishListener(favIcon));
        }else{
            temp.setSelected(true);
            updateFavouriteList(context, temp, new SelectFavouriteFinishListener(favIcon));
        }

        return temp;

    }

    /**
     * Rewrites favourite_list without the entries that share the given billerUniqueId; stored
     * entries whose id is null are dropped too. On a JSON error whatever was collected so far is
     * stored, which is an empty list when the stored text could not be parsed at all.
     */
    public static void removeFavouriteList(final Context context, FavouriteObject favouriteObject, final FinishCallback callback){
        final Gson jsonMapper = new Gson();
        String stringValue = getObjectFromSharedPref(context, "favourite_list");
        List<FavouriteObject> favouriteObjectArrayList = new ArrayList<>();
        if(stringValue != null){
            try {
                JSONArray arr = new JSONArray(stringValue);
                for(int i=0; i < arr.length(); i++) {
                    FavouriteObject temp = jsonMapper.fromJson(arr.getString(i), FavouriteObject.class);
                    if(temp.getBillerUniqueId() != null){
                        if(!temp.getBillerUniqueId().equals(favouriteObject.getBillerUniqueId())){
                            favouriteObjectArrayList.add(temp);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        saveObjectInSharedPref(context, "favourite_list",
                jsonMapper.toJson(favouriteObjectArrayList), ()->{
                    callback.onFinished();
                });

    }

    /**
     * Appends the favourite to the stored list and writes it back. Existing ids are not checked,
     * so callers decide whether to add. When the stored text fails to parse, the new entry is not
     * added and only the entries parsed before the error are written.
     */
    public static void updateFavouriteList(final Context context, FavouriteObject favouriteObject, final FinishCallback callback){
        final Gson jsonMapper = new Gson();
        String stringValue = getObjectFromSharedPref(context, "favourite_list");
        List<FavouriteObject> favouriteObjectArrayList = new ArrayList<>();
        if(stringValue != null){
            try {
                JSONArray arr = new JSONArray(stringValue);
                for(int i=0; i < arr.length(); i++) {
                    FavouriteObject temp = jsonMapper.fromJson(arr.getString(i), FavouriteObject.class);
                    favouriteObjectArrayList.add(temp);
                }
                favouriteObjectArrayList.add(favouriteObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            favouriteObjectArrayList.add(favouriteObject);
        }
        saveObjectInSharedPref(context, "favourite_list",
                jsonMapper.toJson(favouriteObjectArrayList), ()->{
                    callback.onFinished();
                });

    }

    /**
     * Replaces the contents of the given table. The inserts start only inside clearTable's
     * callback, and listner runs after every voucher has been inserted.
     */
    public static void saveAllEVouchers(Context context, String TABLE_NAME, List<SavedEvoucher> savedEVoucherArrayList, FinishCallback listner){
        SmartPayDatabase databaseHandler = new SmartPayDatabase(context);
        databaseHandler.clearTable(TABLE_NAME, new FinishCallback() {
            @Override
            public void onFinished() {
                for (SavedEvoucher savedEVoucher: savedEVoucherArrayList) {
                    databaseHandler.insertEvoucher(TABLE_NAME, savedEVoucher);
                }
                listner.onFinished();
            }
        });


    }

    /**
     * Finds the first biller whose category name and biller name both match exactly, searching
     * each category's own biller list. Returns null when nothing matches, nothing is stored, or
     * the JSON fails to parse.
     */
    public static Biller getBillerFromName(Context context, String billerName, String categoryName){
        String stringValue = getObjectFromSharedPref(context, "all_categories");
        final Gson jsonMapper = new Gson();

        if(stringValue != null){
            try {
                JSONArray arr = new JSONArray(stringValue);
                for(int i=0; i < arr.length(); i++) {
                    Category category = jsonMapper.fromJson(arr.getString(i), Category.class);

                    if(category.getName().equals(categoryName)){
                        List<Biller> billers = category.getBillers();
                        for(Biller biller: billers){
                            if(biller.getName().equals(billerName)){
                                return biller;
                            }
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Finds a biller by the id scheme of createImageUniqueId. In categories with sub-categories
     * each biller's three-part id is compared, otherwise the two-part id, and a category with
     * sub-categories is not searched for direct billers. Ids are lowercase with underscores, so
     * the argument must use that form to match.
     */
    public static Biller getBillerFromUniqueId(Context context, String uniqueId){
        String stringValue = getObjectFromSharedPref(context, "all_categories");
        final Gson jsonMapper = new Gson();

        if(stringValue != null){
            try {
                JSONArray arr = new JSONArray(stringValue);
                for(int i=0; i < arr.length(); i++) {
                    Category category = jsonMapper.fromJson(arr.getString(i), Category.class);
                    if(category.getSubCategories() != null){
                        for(SubCategory subCategory: category.getSubCategories()){
                            List<Biller> billers = subCategory.getBillers();
                            for(Biller biller: billers){
                                if(uniqueId.equals(createStaticBillerUniqueId(category.getName(), subCategory.getName(), biller.getName()))){
                                    return biller;
                                }
                            }
                        }
                    }else{
                        List<Biller> billers = category.getBillers();
                        for(Biller biller: billers){
                            if(uniqueId.equals(createDynamicBillerUniqueId(category.getName(), biller.getName()))){
                                return biller;
                            }
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Returns true for names containing one of the listed substrings or equal to one of the listed
     * names, all tests case-sensitive. Any name containing "Cash In" or "Cash Out" counts.
     */
    public static boolean checkBillerIsStatic(String billerName){

        if(billerName.contains("Mobitel")){
            return true;
        }

        if(billerName.contains("Hutch")){
            return true;
        }

        if(billerName.contains("Hutch")){
            return true;
        }

        if(billerName.contains("Airtel")){
            return true;
        }

        if(billerName.contains("Dialog")){
            return true;
        }

        if(billerName.equals("NSB Cash Deposit")){
            return true;
        }

        if(billerName.contains("National Savings Bank")){
            return true;
        }

        if(billerName.equals("Sampath Cash Deposit")){
            return true;
        }

        if(billerName.contains("Sampath Bank")){
            return true;
        }

        if(billerName.equals("App Subscription") ||
                billerName.equals("Terminal Subscription")){
            return true;
        }

        if(billerName.contains("mCash Cash In") ||
                billerName.contains("mCash Cash Out") ||
                billerName.contains("Cash In") ||
                billerName.contains("Cash Out")){
            return true;
        }

        if(billerName.contains("Merchant Top Up")){
            return true;
        }
        return false;
    }

    /**
     * Tells whether the stored catalogue holds a biller with this unique id, built the same way as
     * in getBillerFromUniqueId; a JSON error gives false.
     */
    public static boolean checkBillerExistance(Context context, String uniqueId){

        final Gson jsonMapper = new Gson();
        String stringValue = getObjectFromSharedPref(context, "all_categories");

        try {
            JSONArray arr = new JSONArray(stringValue);

            for(int i=0; i < arr.length(); i++) {
                Category category = jsonMapper.fromJson(arr.getString(i), Category.class);
                if(category.getSubCategories() != null){
                    List<SubCategory> subCategories = category.getSubCategories();
                    for(SubCategory subCategory: subCategories){
                        List<Biller> billers = subCategory.getBillers();
                        for(Biller biller: billers){
                            if(createStaticBillerUniqueId(category.getName(), subCategory.getName(), biller.getName()).equals(uniqueId)){
                                return true;
                            }
                        }
                    }
                }else{
                    List<Biller> billers = category.getBillers();
                    for(Biller biller: billers){
                        if(createDynamicBillerUniqueId(category.getName(), biller.getName()).equals(uniqueId)){
                            return true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when a "." appears before the last character: for "12.5." the text without its last
     * character is "12.5", so a second point is detected. The input must not be empty, since
     * removeLastChar then throws.
     */
    private static boolean checkCommaExistance(final String currencyStr) {
        String str = removeLastChar(currencyStr);
        if (str.contains(".")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The last character is allowed if isDigitsOnly accepts it, or if it is the first '.'. A second '.'
     * is rejected.
     */
    private static boolean invalidCurrencyFormat(final String currency, char last) {
        String t = String.valueOf(last);
        if(InputValidator.isDigitsOnly(t)){
            return false;
        }else{
            if(t.equals(".")) {
                if (!checkCommaExistance(currency)) {
                    return false;
                } else {
                    return true;
                }
            }else{
                return true;
            }
        }
    }

    /**
     * Exact match of the typed prefix against each listed value; an empty list gives false.
     */
    private static boolean isMobileNumberValid(String value, List<MobileNumberValidationValueObject> mobile){
        for(MobileNumberValidationValueObject mobileNumberValidationValueObject: mobile){
            if(mobileNumberValidationValueObject.getValue().equals(value)){
                return true;
            }
        }
        return false;
    }

    /**
     * Themed, non-cancellable alert with one "ok" button that forwards the click to the given
     * listener; AlertDialog closes the dialog on that click by default.
     */
    public static void showAlertDialog(Context context, String message, final DialogInterface.OnClickListener clickListener){
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int integer) {
                        clickListener.onClick(dialogInterface, integer);
                    }
                })
                .show();
    }


    /**
     * Starts the page in a fresh task and clears the old one, so Back cannot return to the screens
     * that were open.
     */
    public static void navigateWithoutHistory(Context context, Class page){
        Intent intent = new Intent(context, page);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void navigateToAnotherActivity(Context context, Class page){
        Intent intent = new Intent(context, page);
        context.startActivity(intent);
    }

    /**
     * Copies each map entry into the intent as a string extra before starting the page.
     */
    public static void navigateToAnotherActivityWithExtras(Context context, Class page, HashMap<String, String> hashMap){
        Intent intent = new Intent(context, page);
        for(Map.Entry<String, String> entry : hashMap.entrySet()){
            intent.putExtra(entry.getKey(), entry.getValue());
        }

        context.startActivity(intent);
    }

    /**
     * Same extras as above, with the task cleared as in navigateWithoutHistory.
     */
    public static void navigateToAnotherActivityWithExtrasWithoutHistory(Context context, Class page, HashMap<String, String> hashMap){
        Intent intent = new Intent(context, page);
        for(Map.Entry<String, String> entry : hashMap.entrySet()){
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Converts a NIC ending in V or X into 12-digit form: "19" plus the first two digits, the next
     * three digits, "0" plus the next three, then everything up to the final letter. "851234567V"
     * gives "1985" + "123" + "0456" + "7", i.e. "198512304567". A "TEST" prefix shifts every
     * offset by four and is dropped from the result. Such input needs at least nine characters;
     * other input is returned unchanged.
     */
    public static String convertOldNICToNew(String nicNum){
        String newNicNum = null;
        String lastVal = nicNum.substring(nicNum.length() - 1);
        String startVal, middleVal, lastThreeDigits;

        if (lastVal.toLowerCase().equals("v") || lastVal.toLowerCase().equals("x")) {
            String substring = nicNum.substring(0, 4);
            if(substring.equals("TEST")){
                startVal = new StringBuilder("19").append(nicNum.substring(4, 6)).toString();
                middleVal = nicNum.substring(6, 9);
                lastThreeDigits = new StringBuilder("0").append(nicNum.substring(9, 12)).toString();
                newNicNum = startVal + middleVal + lastThreeDigits +   nicNum.substring(12, nicNum.length() - 1);
            }else{
                startVal = new StringBuilder("19").append(nicNum.substring(0, 2)).toString();
                middleVal = nicNum.substring(2, 5);
                lastThreeDigits = new StringBuilder("0").append(nicNum.substring(5, 8)).toString();
                newNicNum = startVal + middleVal + lastThreeDigits +   nicNum.substring(8, nicNum.length() - 1);
            }



        } else {
            newNicNum = nicNum;
        }
        return newNicNum;
    }

    /**
     * Drops a leading "TEST" only when text follows it: "TEST123" gives "123", while "TEST" alone
     * is kept.
     */
    public static String removeTestPartFromText(String text){
        return text.length() > 4 && text.substring(0, 4).equals("TEST") ? text.substring(4) : text;
    }


    public static void disableButton(View button){
        button.setEnabled(false);
    }

    public static void enableButton(View button){
        button.setEnabled(true);
    }

    /**
     * Pads a one-character value to two with a leading zero, so "7" becomes "07"; longer and empty
     * values are returned unchanged.
     */
    public static String addZeroToFirstDigit(String number){
        String newNumber = number;
        if(number.length() == 1){
            newNumber = new StringBuilder("0").append(number).toString();
        }
        return newNumber;
    }

    /**
     * True from API 23, the level where runtime permission checks apply.
     */
    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Throws for an empty string, since the end index would be -1.
     */
    private static String removeLastChar(final String s) {
        return s.substring(0, s.length() - 1);
    }

    /**
     * Inserts thousands separators into the part before the first ".", keeping the part after it
     * unchanged: "1234567.891" gives "1,234,567.891". Text after a second point is dropped by the
     * tokenizer. A value with a trailing point yields one token and keeps the point, so "1234."
     * gives "1,234.". Empty input throws at charAt.
     */
    public static String getDecimalFormattedString(String value)
    {
        StringTokenizer lst = new StringTokenizer(value, ".");
        String str1 = value;
        String str2 = "";
        if (lst.countTokens() > 1)
        {
            str1 = lst.nextToken();
            str2 = lst.nextToken();
        }
        String str3 = "";
        int i = 0;
        int j = str1.length() - 1;
        if (str1.charAt(str1.length() - 1) == '.')
        {
            j--;
            str3 = ".";
        }
        // Walks the digits right to left, putting a comma in front of every completed group of
        // three.
        for (int k = j; k >= 0; k--)
        {
            if (i == 3)
            {
                str3 = new StringBuilder(",").append(str3).toString();
                i = 0;
            }
            str3 = str1.charAt(k) + str3;
            i++;
        }
        if (str2.length() > 0) {
            str3 = new StringBuilder(str3).append(".").append(str2).toString();
        }
        return str3;
    }

    /**
     * Treats every digit as part of a cents value. All non-digits, minus sign and point included,
     * are removed, and the number is divided by 100 and formatted in US currency style without the
     * dollar sign. "12.34" gives "12.34" and "1234567" gives "12,345.67". Text with no digits
     * throws NumberFormatException.
     */
    public static String convertToCurrency(String value) {
        double parsed = Double.parseDouble(value.replaceAll("[^0-9]", ""));
        return NumberFormat.getCurrencyInstance(Locale.US).format(parsed / 100.0).replace("$", "");
    }

    /**
     * Converts density-independent pixels to pixels with the screen density and truncates: 16 dp
     * at density 2.625 is 42.0, so 42.
     */
    public static int convertDpToPx(Context context, Float dp) {
        Resources resources = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Gzips the string's ISO-8859-1 bytes; characters outside that charset become "?". The gzip
     * stream is closed before the buffer is read because closing writes the remaining compressed
     * data and the trailer.
     */
    public static byte[] compress(String string) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream(string.length());
        GZIPOutputStream gos = new GZIPOutputStream(os);
        gos.write(string.getBytes("ISO-8859-1"));
        gos.close();
        byte[] compressed = os.toByteArray();
        os.close();
        return compressed;
    }

    /**
     * Inflates gzip data 32 bytes at a time, turning each chunk into a String with the platform
     * default charset and appending it.
     */
    public static String decompress(byte[] compressed) throws IOException {
        ByteArrayInputStream is = new ByteArrayInputStream(compressed);
        GZIPInputStream gis = new GZIPInputStream(is, 32);
        StringBuilder string = new StringBuilder();
        byte[] data = new byte[32];
        int bytesRead;
        while ((bytesRead = gis.read(data)) != -1) {
            string.append(new String(data, 0, bytesRead));
        }
        gis.close();
        is.close();
        return string.toString();
    }


    /**
     * Builds a breadcrumb under the fixed root and Favourites labels from everything after the
     * first "/" of currentPath, keeping its leading space: for "Home / Bills" the tail is "
     * Bills".
     */
    public static String createFavouriteActivityPath(String currentPath){
        String text = after(currentPath, "/");
        String path = new StringBuilder("Smart Pay").append(" / ").append("Favourites").append(" / ").append(text).toString();
        return path;
    }

    /**
     * Appends " / " and stage unless stage already occurs anywhere in the path: ("Home", "Bills")
     * gives "Home / Bills", while ("Home / Bills", "Bills") stays unchanged. The test is a
     * substring search, so "Bill" is found in "Home / Bills" too. A null path gives stage alone.
     */
    public static String createActivityPath(String currentPath, String stage){
        String spaceString = " / ";
        String path = currentPath;

        if(path != null){
            String lastChars = path.substring(path.lastIndexOf(spaceString)+1);
            if(lastChars == stage || currentPath.contains(stage)){

            }else{
                path = new StringBuilder(currentPath).append(spaceString).append(stage).toString();
            }
        }else{
            path = stage;
        }
        return path;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> findDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Hides the soft keyboard using the focused view's window token. Without a focused view, a new
     * View is created so a token can still be requested.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Deduplicates through a HashSet, so Report's equals and hashCode decide which reports count
     * as equal. The result comes in whatever order the set iterates, so sort afterwards when order
     * matters.
     */
    public static List<Report> removeDuplicatesFromReports(List<Report> sample) {
        HashSet<Report> set = new HashSet<>(sample);

        List<Report> newList = new ArrayList<>();

        for (Report report : set) {
            newList.add(report);
        }

        return newList;
    }

    /**
     * Keeps only reports that have a date string, so the date-based comparators used after it
     * never see a missing date.
     */
    public static List<Report> removeNullObjectsFromReports(List<Report> reports){
        List<Report> newReportList = new ArrayList<>();
        for(Report report: reports){
            if(report.getDateTime() != null){
                newReportList.add(report);
            }
        }

        return newReportList;
    }

    /**
     * Drops undated reports, removes duplicates, then sorts oldest first with
     * ReportAscendingComparator. The result is a new list; the input is not reordered.
     */
    public static List<Report> ascendingSort(List<Report> reports) {
        List<Report> newReportList1 = removeNullObjectsFromReports(reports);
        List<Report> newReportList2 = removeDuplicatesFromReports(newReportList1);
        Collections.sort(newReportList2, ReportAscendingComparator.instance);
        return newReportList2;
    }

    /**
     * Same pipeline as ascendingSort, sorted with ReportDescendingComparator instead.
     */
    public static List<Report> descendingSort(List<Report> reports) {
        List<Report> newReportList1 = removeNullObjectsFromReports(reports);
        List<Report> newReportList2 = removeDuplicatesFromReports(newReportList1);

        Collections.sort(newReportList2, ReportDescendingComparator.instance);

        return newReportList2;
    }

    /**
     * Sets margins only when the view's layout params support them; otherwise nothing changes.
     * requestLayout makes the new margins take effect.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Parses with the app's date_pattern resource in the default locale. Null gives null, and text
     * not matching the pattern makes Joda throw IllegalArgumentException.
     */
    public static DateTime dateStringToDateTime(Context context, String date){
        return date != null
                ? DateTimeFormat.forPattern(context.getResources().getString(R.string.date_pattern)).withLocale(Locale.getDefault()).parseDateTime(date)
                : null;
    }

    public static DateTime dateStringToDateTime(String date){
        // Parses a date and time to whole seconds, with a literal T between date and time,
        // followed by a numeric zone offset; null gives null.
        return date != null ? DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").withLocale(Locale.getDefault()).parseDateTime(date) : null;
    }

    public static DateTime dateStringToDateTimeWithTimeZone(String date){
        // Like the previous parser, but with three fraction digits for milliseconds before the
        // offset; voucher and report sorting use this form.
        return date != null ? DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").withLocale(Locale.getDefault()).parseDateTime(date) : null;
    }

    public static String dateTimeToStringWithTimeZone(DateTime dateTime){
        // Formats in the same pattern dateStringToDateTimeWithTimeZone reads, so the two
        // round-trip; null gives null.
        return dateTime != null ? dateTime.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ") : null;
    }

    /**
     * Same parsing as dateStringToDateTime(Context, String), used for filter dates.
     */
    public static DateTime filterDateStringToDateTime(Context context, String date){
        return date != null
                ? DateTimeFormat.forPattern(context.getResources().getString(R.string.date_pattern)).withLocale(Locale.getDefault()).parseDateTime(date)
                : null;
    }

    /**
     * Formats with the date_pattern resource; a null DateTime throws.
     */
    public static String formatDate(Context context, DateTime dateTime){
        return dateTime.toString(context.getResources().getString(R.string.date_pattern));
    }

    /**
     * Formats with the date_time_pattern resource; a null DateTime throws.
     */
    public static String formatDateTime(Context context, DateTime dateTime){
        return dateTime.toString(context.getResources().getString(R.string.date_time_pattern));
    }

    /**
     * Online means an active network exists and reports itself connected; no active network gives
     * false.
     */
    public static boolean isDeviceOnline(Context context){
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Null counts as empty.
     */
    public static  boolean isEmpty(List reportList){
        return (reportList == null || reportList.isEmpty()) ? true : false;
    }

    /**
     * Shows the report options dialog: filter, print and email buttons plus cancel, each
     * forwarding to the controller through a handler that also receives the dialog. Print appears
     * only for title "sales_history" with statusTitle "SUMMARY"; in every other case it is hidden.
     */
    public static void showOptionAlert(Context context, String title, String statusTitle, final DialogController listener) {

        final Dialog pairingDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        pairingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pairingDialog.setCancelable(false);
        pairingDialog.setContentView(R.layout.alert_option_dialog_layout);


        final ConstraintLayout filter = pairingDialog.findViewById(R.id.filterLayout);
        final ConstraintLayout print = pairingDialog.findViewById(R.id.printLayout);
        final ConstraintLayout email = pairingDialog.findViewById(R.id.emailLayout);
        final TextView cancelBtn = pairingDialog.findViewById(R.id.btnCancel);

        setButtonResources(context, filter, context.getString(R.string.filter), R.drawable.icon_content_filter_35px);
        setButtonResources(context, print, context.getString(R.string.print), R.drawable.ic_print_24px);
        setButtonResources(context, email, "Email", R.drawable.icon_mail);

        if (title.equals("sales_history")) {
            if(statusTitle.equals("SUMMARY")) {
                print.setVisibility(View.VISIBLE);
            }else{
                print.setVisibility(View.GONE);
            }
        } else {
            print.setVisibility(View.GONE);
        }

        cancelBtn.setOnClickListener(new DialogCancelClickListener(listener, pairingDialog));

        print.setOnClickListener(new DialogPrintClickListener(listener, pairingDialog));

        filter.setOnClickListener(new DialogFilterClickListener(listener, pairingDialog));

        email.setOnClickListener(new DialogOtherClickListener(listener, pairingDialog));

        pairingDialog.show();

    }

    /**
     * Shows a non-cancellable two-button dialog with caller-supplied title, message and button
     * labels. The No button reports cancel and the Yes button confirm, each through a handler that
     * also gets the dialog.
     */
    public static void showResetPinDialog(Context context, String title, String message, String yes, String No, ActionCallback callback){
        final Dialog pairingDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        pairingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pairingDialog.setCancelable(false);
        pairingDialog.setContentView(R.layout.reset_dialog_layout);

        final TextView messageTxt = pairingDialog.findViewById(R.id.tvMessage);
        final TextView titleTxt = pairingDialog.findViewById(R.id.tvTitle);
        final TextView yesBtn = pairingDialog.findViewById(R.id.btnOK);
        final TextView NoBtn = pairingDialog.findViewById(R.id.btnCancel);

        messageTxt.setText(message);
        titleTxt.setText(title);
        yesBtn.setText(yes);
        NoBtn.setText(No);

        NoBtn.setOnClickListener(new CancelThenDismissClickListener(callback, context, pairingDialog));

        yesBtn.setOnClickListener(new ConfirmThenDismissClickListener(callback, context, pairingDialog));

        pairingDialog.show();
    }

    /**
     * Shows a full-screen, non-cancellable alert with an HTML message and an icon picked by
     * responseType: a tick for "success", a cross for "fail", a warning for anything else. The OK
     * button goes through DelegatingDismissClickListener, which receives both the dialog and the
     * caller's listener.
     */
    public static void showAlertWithoutTitleDialog(Context context, String message, String responseType, final DialogInterface.OnClickListener listener){
        final Dialog pairingDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        pairingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pairingDialog.setCancelable(false);
        pairingDialog.setContentView(R.layout.alert_dialog_layout);

        ImageView imageView = pairingDialog.findViewById(R.id.dialogIcon);
        final TextView okBtn = pairingDialog.findViewById(R.id.btnOK);
        TextView messageTxt = pairingDialog.findViewById(R.id.tvMessage);

        messageTxt.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);

        if(responseType.equals("success")){
            imageView.setImageResource(R.drawable.tick);
        }else if(responseType.equals("fail")){
            imageView.setImageResource(R.drawable.cross_staus);
        }else{
            imageView.setImageResource(R.drawable.warn);
        }

        okBtn.setOnClickListener(new DelegatingDismissClickListener(listener, pairingDialog));

        pairingDialog.show();
    }

    /**
     * Same alert as showAlertWithoutTitleDialog, but the dialog is returned so the caller can
     * dismiss it without waiting for OK.
     */
    public static Dialog showAlertWithoutTitleDialogWithReturn(Context context, String message, String responseType, final DialogInterface.OnClickListener listener){
        final Dialog pairingDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        pairingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pairingDialog.setCancelable(false);
        pairingDialog.setContentView(R.layout.alert_dialog_layout);

        ImageView imageView = pairingDialog.findViewById(R.id.dialogIcon);
        final TextView okBtn = pairingDialog.findViewById(R.id.btnOK);
        TextView messageTxt = pairingDialog.findViewById(R.id.tvMessage);

        messageTxt.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);

        if(responseType.equals("success")){
            imageView.setImageResource(R.drawable.tick);
        }else if(responseType.equals("fail")){
            imageView.setImageResource(R.drawable.cross_staus);
        }else{
            imageView.setImageResource(R.drawable.warn);
        }

        okBtn.setOnClickListener(new DelegatingDismissClickListener(listener, pairingDialog));

        pairingDialog.show();

        return pairingDialog;
    }

    /**
     * Shows the stored balance object. It counts as a success only when statusCode is "1" and
     * status is "Success"; then the formatted amount is shown in black with a currency prefix,
     * otherwise the status code in red. The stored object has to be present, because its methods
     * are called without a null check. Closing dismisses the dialog and then calls the listener.
     */
    public static void showMCashBalanceAlert(Context context, FinishCallback listener){
        final Gson jsonMapper = new Gson();
        final Dialog pairingDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        pairingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pairingDialog.setCancelable(false);
        pairingDialog.setContentView(R.layout.mcash_balance_dialog_layout);

        String stringBalance = getObjectFromSharedPref(context, "mcash_balance_object");
        BalanceObject mCashBalanceObject = jsonMapper.fromJson(stringBalance, BalanceObject.class);


        TextView balanceTxt = pairingDialog.findViewById(R.id.tvAmount);
        TextView dateTxt = pairingDialog.findViewById(R.id.tvLastCheckedDate);

        final TextView cancelBtn = pairingDialog.findViewById(R.id.btnCancel);

        if(mCashBalanceObject.getStatusCode().equals("1") &&
                mCashBalanceObject.getStatus().equals("Success")){
            balanceTxt.setTextColor(Color.BLACK);
            dateTxt.setText(mCashBalanceObject.getLastCheckedDate());
            balanceTxt.setText("Rs. "+Utils.getAmountWithCurrencyFormat(mCashBalanceObject.getBalanceAmount()));

        }else{
            balanceTxt.setTextColor(Color.RED);
            dateTxt.setText(mCashBalanceObject.getLastCheckedDate());
            balanceTxt.setText("Status code : "+mCashBalanceObject.getStatusCode());
        }


        cancelBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pairingDialog.dismiss();
                listener.onFinished();

            }
        });

        pairingDialog.show();
    }

    /**
     * Sorts in place, largest distribution first, by comparing the second argument with the first,
     * and returns the same list.
     */
    public static List<AccountProfile> sortAccountProfile(List<AccountProfile> sample) {
        Collections.sort(sample, new Comparator<AccountProfile>() {
            @Override
            public int compare(AccountProfile r1, AccountProfile r2) {
                return r2.getDistribution().compareTo(r1.getDistribution());
            }
        });
        return sample;
    }

    /**
     * Collects the merchant's accounts whose id equals either of the user's two stored account
     * ids, then sorts them by distribution. Each match is copied through a Gson round trip, so the
     * returned objects are separate from the parsed merchant, and an account matching both ids is
     * added twice. merchant_string must be stored, as the parsed merchant is used without a null
     * check.
     */
    public static List<AccountProfile> getMerchantAccountsFromAccountId(Context context, MerchantUser merchantUser) {
        final Gson jsonMapper = new Gson();
        List<AccountProfile> accountProfiles = new ArrayList<>();
        Merchant merchant = jsonMapper.fromJson(getObjectFromSharedPref(context, "merchant_string"), Merchant.class);
        for (AccountProfile accountProfile : merchant.getMerchantAccounts()) {
            if (merchantUser.getSmartCashAccountId() != null && accountProfile.getAccountId().equals(merchantUser.getSmartCashAccountId())) {
                accountProfiles.add(jsonMapper.fromJson(jsonMapper.toJson(accountProfile), AccountProfile.class));
            }
            if (merchantUser.getMcashAccountId() != null && accountProfile.getAccountId().equals(merchantUser.getMcashAccountId())) {
                accountProfiles.add(jsonMapper.fromJson(jsonMapper.toJson(accountProfile), AccountProfile.class));
            }
        }
        return sortAccountProfile(accountProfiles);
    }


    /**
     * Sorts in place, oldest purchase first, parsing each purchase time with the millisecond
     * pattern, and returns the same list.
     */
    public static List<SavedEvoucher> sortEVouchers(List<SavedEvoucher> sample) {
        Collections.sort(sample, new Comparator<SavedEvoucher>() {
            @Override
            public int compare(SavedEvoucher r1, SavedEvoucher r2) {
                DateTime r1DateTime = dateStringToDateTimeWithTimeZone(r1.getPurchaseDateTime());
                DateTime r2DateTime = dateStringToDateTimeWithTimeZone(r2.getPurchaseDateTime());
                return r1DateTime.compareTo(r2DateTime);
            }
        });
        return sample;
    }

    /**
     * A stable in-place sort. Reports without a date go after the dated ones. An unknown sortType
     * compares dated reports as equal and keeps their existing relative order.
     */
    public static List<Report> sortReports(String sortType, List<Report> sample) {
        // The given list itself is reordered and returned; dates are parsed again with the
        // millisecond pattern on every comparison.
        Collections.sort(sample, new Comparator<Report>() {
            @Override
            public int compare(Report r1, Report r2) {

                if(r1.getDateTime() != null && r2.getDateTime() != null){
                    if (sortType.equals("descending")) {
                        DateTime r1DateTime = dateStringToDateTimeWithTimeZone(r1.getDateTime());
                        DateTime r2DateTime = dateStringToDateTimeWithTimeZone(r2.getDateTime());
                        return r2DateTime.compareTo(r1DateTime);
                    } else if (sortType.equals("ascending")) {
                        DateTime r1DateTime = dateStringToDateTimeWithTimeZone(r1.getDateTime());
                        DateTime r2DateTime = dateStringToDateTimeWithTimeZone(r2.getDateTime());
                        return r1DateTime.compareTo(r2DateTime);
                    } else {
                        return 0;
                    }
                }else{
                    // Comparing a dated with an undated report is Boolean.compare(false, true),
                    // which is -1, so the dated one comes first; two undated reports compare as 0.
                    return Boolean.compare(r1.getDateTime() == null, r2.getDateTime() == null);
                }

            }
        });
        return sample;
    }

    /**
     * Matches the last six characters of each reference against transactionId. References of five
     * or fewer characters map to "" and match only an empty transactionId. Reports without a
     * reference are skipped.
     */
    public static List<Report> filterReportsByTransactionId(String transactionId, List<Report> reports) {
        List<Report> filterList = new ArrayList<>();
        for (Report report : reports) {
            if(report.getReference() != null){
                if (getTransactionIdFromReference(report.getReference()).equals(transactionId)) {
                    filterList.add(report);
                }
            }
        }
        return filterList;
    }

    /**
     * Exact, case-sensitive biller name match; every report needs a biller name, since equals is
     * called on it.
     */
    public static List<Report> filterReportsByBillerName(String billerName, List<Report> reports) {
        List<Report> filterList = new ArrayList<>();
        for (Report report : reports) {
            if (report.getBillerName().equals(billerName)) {
                filterList.add(report);
            }
        }
        return filterList;
    }

    /**
     * Keeps reports whose account number equals referenceNumber exactly; reports without an
     * account number are skipped.
     */
    public static List<Report> filterReportsByReference(String referenceNumber, List<Report> reports) {
        List<Report> filterList = new ArrayList<>();
        for (Report report : reports) {
            if(report.getAccountNumber() != null){
                if (report.getAccountNumber().equals(referenceNumber)) {
                    filterList.add(report);
                }
            }
        }
        return filterList;
    }

    /**
     * The id of the stored merchant user whose "First Last" name the filters hold, or fallbackId
     * when none matches.
     */
    public static String getMerchantUserIdByName(Context context, String name, String fallbackId) {
        String stored = getObjectFromSharedPref(context, "merchant_users_string");
        if (stored != null) {
            try {
                JSONArray users = new JSONArray(stored);
                for (int i = 0; i < users.length(); i++) {
                    // A JSON error stops the search, and fallbackId is returned.
                    MerchantUser user = new Gson().fromJson(users.getString(i), MerchantUser.class);
                    if ((user.getFirstName() + " " + user.getLastName()).equals(name)) {
                        return user.getMerchantUserId();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fallbackId;
    }

    /**
     * Exact match on merchant user id, skipping reports that have none.
     */
    public static List<Report> filterReportsByMerchantUser(String merchantUser, List<Report> reports) {
        List<Report> filterList = new ArrayList<>();
        for (Report report : reports) {
            if(report.getMerchantUserId() != null){
                if (report.getMerchantUserId().equals(merchantUser)) {
                    filterList.add(report);
                }
            }
        }

        return filterList;
    }

    /**
     * Removes every comma: "1,234,567.00" gives "1234567.00".
     */
    public static String trimCommaOfString(String string) {
        if (string.contains(",")) {
            string = string.replace(",", "");
        }
        return string;
    }


    /**
     * Writes a Double without exponent notation: 1.0E7 gives "10000000", 12.5 gives "12.5" and
     * 12.0 gives "12.0". Both zeros give "0", NaN and infinities keep their Double text, and null
     * gives null.
     */
    public static String doubleToString(Double d) {
        if (d == null) {
            return null;
        }
        else if (d.isNaN() || d.isInfinite()) {
            return d.toString();
        }
        else if (d.doubleValue() == 0) {
            return "0";
        }
        return new BigDecimal(d.toString()).toPlainString();
    }

    /**
     * Adds two values and rounds the sum to at most two decimals through DecimalFormat "#.##": 0.1
     * + 0.2, stored as 0.30000000000000004, comes back as 0.3.
     */
    public static Double calculateTwoDoubleValues(Double double1, Double double2){
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        Double newValue = double1 + double2;
        String newValueWith2Values = decimalFormat.format(newValue);
        newValue = Double.valueOf(newValueWith2Values);
        return newValue;
    }

    /**
     * Cuts a value to two decimals without rounding and returns it as text: 12.345 gives "12.34"
     * and 12.5 gives "12.5". The trailing zero is lost because the digits are read back as a
     * number and divided by 100 before doubleToString. Null throws.
     */
    public static String getAmountWithDecimalOnly(Double amountDecimalOnly) {
        String newString = doubleToString(amountDecimalOnly);

        String substring = newString.substring(newString.indexOf(".") + 1);

        if (newString.contains(".")) {
            if (substring.length() == 1) {
                newString = new StringBuilder(newString).append("0").toString();
            } else if (substring.length() > 2) {
                newString = new StringBuilder(newString.substring(0, newString.indexOf("."))).append(".").append(newString.substring(newString.indexOf(".") + 1, newString.indexOf(".") + 3)).toString();
            }
        } else {
            newString = new StringBuilder(newString).append(".00").toString();
        }

        // Strips "$", "," and ".", so the two decimals become the last two digits of a plain digit
        // string.
        newString = newString.replaceAll("[$,.]", "");

        return Utils.doubleToString(Double.parseDouble(newString)/100);

    }


    /**
     * Turns an amount string into grouped text with exactly two decimals, cutting extra digits
     * instead of rounding: "1234567.891" gives "1,234,567.89", "1,000" gives "1,000.00" and
     * "2.999" gives "2.99". Commas are removed before parsing, so already grouped input is
     * accepted; text that is not a number throws NumberFormatException.
     */
    public static String getAmountWithCurrencyFormat(String finalAmount) {
        String newString = finalAmount;
        newString = doubleToString(Double.valueOf(Utils.trimCommaOfString(newString)));

        String substring = newString.substring(newString.indexOf(".") + 1);

        if (newString.contains(".")) {
            if (substring.length() == 1) {
                newString = new StringBuilder(newString).append("0").toString();
            } else if (substring.length() > 2) {
                newString = new StringBuilder(newString.substring(0, newString.indexOf("."))).append(".").append(newString.substring(newString.indexOf(".") + 1, newString.indexOf(".") + 3)).toString();
            }
        } else {
            newString = new StringBuilder(newString).append(".00").toString();
        }
        newString = trimCommaOfString(newString);
        return getDecimalFormattedString(newString);
    }

    /**
     * Returns the text between the last "/" and the first ".png", so ".../logos/water.png" gives
     * "water"; null when either marker is missing.
     */
    public static String getImageNameFromUrl(String url) {
        String imageName = null;
        if (url.contains("/") && url.contains(".png")) {
            imageName = url.substring(url.lastIndexOf("/") + 1, (url.indexOf(".png")));
            Log.d(TAG, imageName);
        }
        return imageName;
    }

    /**
     * Builds the raw resource name "biller_logo_", then one of two fixed payment labels chosen by
     * a case-insensitive comparison of payment, then "_" and the printer image key of the biller
     * name, and looks it up. getIdentifier returns 0 when no such resource exists.
     */
    public static Integer getImageResourcesFromPaymentAndBiller(Context context, String payment, String name){
        String image = null;
        if(payment.toLowerCase().equals("mcash")){
            image = "mcash";
        }else{
            image = "smart_cash";
        }

        image = new StringBuilder("biller_logo_").append(image).append("_").append(getBillerImageFromBillerNameForPrinter(name)).toString();
        Integer res = context.getResources().getIdentifier(image, "raw", context.getPackageName());
        Log.d(TAG, image);
        return res;
    }

    /**
     * Same lookup with the "biller_logo_app_" prefix and the app image key; 0 when the resource is
     * missing.
     */
    public static Integer getImageResourceForAppFromBiller(Context context, String name){
        String image = new StringBuilder("biller_logo_app_").append(getBillerImageFromBillerName(name)).toString();

        Integer res = context.getResources().getIdentifier(image, "raw", context.getPackageName());
        Log.d(TAG, image);
        return res;
    }

    /**
     * Appends folder and then ".png" to name: name "/files/" with folder "logo" gives
     * "/files/logo.png".
     */
    public static String getLocalImagePathFromImageName(String name, String folder) {
        name = new StringBuilder(name).append(folder).append(".png").toString();
        Log.d(TAG + " Local path: ", name);
        return name;
    }

    /**
     * Appends the image name from the URL and ".png" to path. When the URL lacks "/" or ".png",
     * the null name is appended as the text "null".
     */
    public static String getLocalImagePathFromUrl(String path, String url) {
        path = new StringBuilder(path).append(getImageNameFromUrl(url)).append(".png").toString();
        Log.d(TAG, path);
        return path;
    }

    /**
     * Opens an HTTPS connection with the custom TlsSocketFactory, a JSON content type, a
     * 100-second connect timeout, and a bearer token when one is given. The URL must be https,
     * since the connection is cast to HttpsURLConnection. I/O and TLS setup errors are only
     * printed, so the returned connection may be null or only partly prepared.
     */
    public static HttpsURLConnection createServerConnection(String token, String url, String reqObj, String requestMethod){
        final String urlString = url;
        HttpsURLConnection connection = null;
        try {
            URL urlObject = new URL(urlString);
            connection = (HttpsURLConnection)urlObject.openConnection();
            connection.setSSLSocketFactory(new TlsSocketFactory());
            connection.setRequestMethod(requestMethod);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setConnectTimeout(100000);
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }

            // For POST the body is written as UTF-8 right away, which sends the request. Other
            // methods send no body, and the request goes out when the caller first reads the
            // response.
            if(requestMethod.equals("POST")){
                connection.setDoInput(true);
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));

                writer.write(reqObj);
                writer.flush();
                writer.close();
                os.close();

            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return connection;
    }

    /**
     * The last three characters decide the role: "shop12001" ends in "001" and is an
     * administrator; anything else is standard. Names shorter than three characters throw.
     */
    public static String getUserType(String username){
        String digits = username.substring(username.length() - 3);
        if(digits.equals("001")){
            return "Admin";
        }else{
            return "Standard";
        }
    }

    /**
     * Reads only the first line of the body from getErrorStream, the stream HttpURLConnection
     * offers after an error status.
     */
    public static String getServerErrorResponse(HttpURLConnection connection) {
        BufferedReader reader = null;
        StringBuffer response = null;
        try {
            reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
            response = new StringBuffer();
            String inputLine = reader.readLine();
            if (inputLine != null) {
                response.append(inputLine);
            }

            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response.toString();
    }

    /**
     * Reads only the first line of the response body, decoded with the default charset.
     */
    public static String getServerResponse(HttpURLConnection connection) {
        BufferedReader reader = null;
        StringBuffer response = null;
        try {
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            response = new StringBuffer();
            String inputLine = reader.readLine();
            if (inputLine != null) {
                response.append(inputLine);
            }

            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response.toString();
    }

    /**
     * Builds the asset URL for the biller's app image key plus ".png" under the fixed asset host,
     * and logs it.
     */
    public static String getUrlFromBillerName(String name) {
        String image = getBillerImageFromBillerName(name) + ".png";
        Log.d(TAG, "https://assets.example/" + image);
        return "https://assets.example/" + image;
    }

    /**
     * Same asset host, with "print_" before the printer image key.
     */
    public static String getPrintImageUrlFromBillerName(String name) {
        String image = new StringBuilder("print_").append(getBillerImageFromBillerNameForPrinter(name)).append(".png").toString();
        Log.d(TAG, "https://assets.example/" + image);
        return "https://assets.example/" + image;
    }

    /**
     * Uses the given name unchanged as the asset file name, adding ".png".
     */
    public static String getPrintImageUrlFromUniqueId(String name) {
        String image = new StringBuilder(name).append(".png").toString();
        Log.d(TAG, "https://assets.example/" + image);
        return "https://assets.example/" + image;
    }

    /**
     * Maps a biller name to an image key using the first rule that matches, in this order, so a
     * name matching several rules gets the earliest one. Unmatched names are lowercased, spaces
     * become underscores and apostrophes are removed: "City Water Board" gives "city_water_board"
     * and "Kids' Fund" gives "kids_fund".
     */
    public static String getBillerImageFromBillerName(String name) {

        if (name.contains("Mobitel")) {
            return "mobitel";

        } else if (name.contains("Hutch") || name.contains("Hutch".toLowerCase())) {
            return "hutch";

        } else if (name.contains("Airtel")) {
            return "airtel";

        } else if (name.contains("Dialog")) {
            return "dialog";

        } else if (name.equals("NSB Cash Deposit") || name.contains("National Savings Bank")) {
            return "national_savings_bank";

        } else if (name.equals("Sampath Cash Deposit") || name.contains("Sampath Bank")) {
            return "sampath_bank";

        } else if (name.contains("mCash Cash In") ||  name.contains("mCash Cash Out") ||
                name.contains("Cash In") || name.contains("Cash Out")) {
            return "mcash";

        } else if (name.contains("Merchant Top Up")) {
            return "smart_cash";

        } else if (name.equals("SOS Children's Village")) {
            return "sos_childrens_village";

        }
        else if (name.equals("Manual Terminal Payment") ||
                name.equals("App Subscription") || name.equals("Terminal Subscription") ||
                name.equals("Smart Pay App Payment") || name.equals("Smart Pay Terminal Payment")) {
            return "logo";

        } else if (name.contains("Pay Printer")) {
            return "pay_printer_gp_5870";

        }
        return name.toLowerCase().replaceAll(" ", "_").replaceAll("'", "");
    }

    /**
     * Printer variant of the same table. It lacks one exact-name rule of
     * getBillerImageFromBillerName, but that name reaches the same key through the fallback, which
     * lowercases, joins with underscores and drops the apostrophe.
     */
    public static String getBillerImageFromBillerNameForPrinter(String name) {

        if (name.contains("Mobitel")) {
            return "mobitel";

        } else if (name.contains("Hutch") || name.contains("Hutch")) {
            return "hutch";

        } else if (name.contains("Airtel")) {
            return "airtel";

        } else if (name.contains("Dialog")) {
            return "dialog";

        } else if (name.equals("NSB Cash Deposit") || name.contains("National Savings Bank")) {
            return "national_savings_bank";

        } else if (name.equals("Sampath Cash Deposit") || name.contains("Sampath Bank")) {
            return "sampath_bank";

        } else if (name.contains("mCash Cash In") || name.contains("mCash Cash Out") ||
                name.contains("Cash In") || name.contains("Cash Out")) {
            return "mcash";

        } else if (name.contains("Merchant Top Up")) {
            return "smart_cash";

        }
        else if (name.equals("Manual Terminal Payment") ||
                name.equals("App Subscription") || name.equals("Terminal Subscription") ||
                name.equals("Smart Pay App Payment") || name.equals("Smart Pay Terminal Payment")) {
            return "logo";

        } else if (name.contains("Pay Printer"))
            return "pay_printer_gp_5870";
        return name.toLowerCase().replaceAll(" ", "_").replaceAll("'", "");
    }

    /**
     * Builds the lowercase image id for a catalogue item from its JSON. A category gives its name
     * with underscores and a sub-category gives "category.sub_category". Anything else is read as
     * a biller and gets the three-part id when it has a sub-category name, else the two-part id.
     * getBillerFromUniqueId and checkBillerExistance compare against these ids.
     */
    public static String createImageUniqueId(String type, String string, Gson jsonMapper){
        String id = null;

        if(type.equals("Category")){
            Category category = jsonMapper.fromJson(string, Category.class);
            id = category.getName().replaceAll(" ", "_");
        }else if(type.equals("Sub Category")){
            SubCategory subCategory = jsonMapper.fromJson(string, SubCategory.class);
            id = subCategory.getCategoryName().replaceAll(" ", "_") +  "." +
                    subCategory.getName().replaceAll(" ", "_");
        }else{
            Biller biller = jsonMapper.fromJson(string, Biller.class);
            if(biller.getSubCategoryName() != null){
                id = Utils.createStaticBillerUniqueId(biller.getCategoryName(), biller.getSubCategoryName(), biller.getName());
            }else{
                id = Utils.createDynamicBillerUniqueId(biller.getCategoryName(), biller.getName());
            }
        }

        return id.toLowerCase();

    }

    /**
     * Sets the static listener, so the call affects every phone-number field, whichever instance
     * it is made on.
     */
    public void setTextChangeListener(TextChangeListener l) {
        this.listener = l;
    }

    /**
     * Loads the merchant's saved vouchers from the server using the logged-in user's merchant id.
     * Both outcomes are handed to the main looper: success posts EvoucherLoadTask with the
     * response, user, database and listner, and failure posts FailureAlertTask with the error. The
     * logged-in user must be stored, as its merchant id is read without a null check.
     */
    public static void getSavedEVouchers(Context context, FinishCallback listner){
        final Gson jsonMapper = new Gson();
        final MerchantUser merchantUser = jsonMapper.fromJson(getObjectFromSharedPref(context, "logged_in_user"), MerchantUser.class);

        final SmartPayDatabase databaseHandler = new SmartPayDatabase(context);

        RequestTask requestTask = new RequestTask(context, "get_merchant_saved_evouchers",
                new ApiCallback() {
                    @Override
                    public void onSuccess(Context context, ProgressDialog progressDialog, Boolean responseStatus, String status, final String response) {

                        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                        handler.post(new EvoucherLoadTask(response, merchantUser, databaseHandler, progressDialog, listner));

                    }

                    @Override
                    public void onError(Context context, ProgressDialog progressDialog, String error) {
                        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());

                        handler.post(new FailureAlertTask(progressDialog, context, error, listner));

                    }
                }, merchantUser.getMerchantId());

        requestTask.execute();
    }

    /**
     * Counts vouchers whose type equals voucherType ignoring case and whose amount, truncated to
     * int, equals voucherAmount, so 99.9 counts as 99. An empty list gives 0.
     */
    public static Integer getSavedQty(String voucherType, int voucherAmount, List<SavedEvoucher> voucherList) {
        int savedVoucherEntryCount = 0;
        int vouchersInput = 0;
        if (voucherList.size() != 0) {
            for (SavedEvoucher savedEVoucher : voucherList) {
                String typeVoucherStr = savedEVoucher.getType().toLowerCase();
                if (typeVoucherStr.equals(voucherType.toLowerCase()) && savedEVoucher.getAmount().intValue() == voucherAmount) {
                    vouchersInput = vouchersInput + 1;
                }
            }
            savedVoucherEntryCount = vouchersInput;
        }
        return savedVoucherEntryCount;
    }

    /**
     * Returns the first stored voucher with this pin; null when none matches, the text is null, or
     * it is not valid JSON.
     */
    public static SavedEvoucher getSavedTransactionIdByPin(String pin, String savedEvouchers) {
        final Gson jsonMapper = new Gson();
        if (savedEvouchers != null) {
            try {
                JSONArray arr = new JSONArray(savedEvouchers);
                for (int i = 0; i < arr.length(); i++) {
                    SavedEvoucher savedEVoucher = jsonMapper.fromJson(arr.getString(i), SavedEvoucher.class);
                    if (savedEVoucher.getPin().equals(pin)) {
                        return savedEVoucher;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Looks up the commission rule for the biller id in all_transaction_list. It writes the rule's
     * type, raw value and computed amount into the given report and returns that report. A
     * "percentage" rule takes that share of the amount, so 2500 at 2 gives 50.0, formatted
     * "50.00"; any other type uses the value itself. Returns null when no rule matches or the JSON
     * fails.
     */
    public static Report getReportObjectFormCommissionHistory(Context context, Report report, String biller_unique_id) {
        String stringValue = getObjectFromSharedPref(context, "all_transaction_list");
        final Gson jsonMapper = new Gson();
        try {
            JSONArray arr = new JSONArray(stringValue);
            for (int i = 0; i < arr.length(); i++) {
                TransactionCommissionObject object = jsonMapper.fromJson(arr.getString(i), TransactionCommissionObject.class);
                if (object.getUniqueId() != null && object.getUniqueId().equals(biller_unique_id)) {

                    Double amount = report.getAmount();
                    Double commission;
                    if(object.getCommissionType().equals("percentage")) {
                        commission = ((amount * (Double.parseDouble(object.getCommissionValue()))) / 100);
                    } else {
                        commission = Double.parseDouble(object.getCommissionValue());
                    }

                    //Adding commission  data to the report
                    report.setCommissionType(object.getCommissionType());
                    report.setCommission(object.getCommissionValue());
                    String commissionAmount = Utils.getAmountWithCurrencyFormat(String.valueOf(commission));
                    report.setCommissionAmount(commissionAmount);

                    return report;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Keeps the last six characters, so "REF123456" gives "123456"; five or fewer characters give
     * "".
     */
    public static String getTransactionIdFromReference(String reference){
        if(reference.length() > 5){
            reference = reference.substring(reference.length() - 6);
        }else{
            reference = "";
        }

        return reference;
    }

    /**
     * Replaces a listed response code with its localized message; any other code passes
     * responseMessage through unchanged.
     */
    public static String getResponseMessage(Context context, String responseCode, String responseMessage){
        switch(responseCode){
            case "1131":
                return context.getString(R.string.customreponse1131message);
            case "1132":
                return context.getString(R.string.customreponse1132message);
            case "1013":
                return context.getString(R.string.customreponse1013message);
            case "1060":
                return context.getString(R.string.customreponse1060message);
            case "1028":
                return context.getString(R.string.customreponse1028message);
            case "1998":
                return context.getString(R.string.customreponse1998message);
            case "1990":
                return context.getString(R.string.customreponse1990message);
            default:
                return responseMessage;
        }
    }

    /**
     * Tells whether a biller takes a phone number or an account number; the first matching rule
     * wins. The subscription and app payment names fall through to "account_number", like every
     * unlisted name.
     */
    public static String getAccountTypeByBillerName(String name) {
        if (name.contains("Mobitel")) {
            return "phone_number";

        } else if (name.contains("Hutch") || name.contains("Hutch")) {
            return "phone_number";

        } else if (name.contains("Airtel")) {
            return "phone_number";

        } else if (name.contains("Dialog")) {
            return "phone_number";

        } else if (name.equals("NSB Cash Deposit") || name.contains("National Savings Bank")) {
            return "account_number";

        } else if (name.equals("Sampath Cash Deposit") || name.contains("Sampath Bank")) {
            return "account_number";

        } else if (name.contains("mCash Cash In") ||  name.contains("mCash Cash Out") ||
                name.contains("Cash In") || name.contains("Cash Out")) {
            return "phone_number";

        } else if (name.contains("Merchant Top Up")) {
            return "account_number";

        } else if (name.equals("SOS Children's Village")) {
            return "phone_number";

        } else if (name.equals("App Subscription") || name.equals("Terminal Subscription") ||
                name.equals("Smart Pay App Payment") || name.equals("Smart Pay Terminal Payment")) {
        }

        return "account_number";
    }

    /**
     * For two fixed provider names, picks by the first three digits of the number one of three
     * results. Type "utility_code" gives a code chosen by the server environment AboutActivity
     * reports, "biller_name_pre_paid" gives the prepaid biller name, and any other type the
     * bill-payment name. Unknown names or prefixes give null, and a number shorter than three
     * characters throws.
     */
    public static String getUtilityCodeOrBillerNameFromFirst3Digit(Context context , String name, String mobileNumber, String type) {
        String first3digits = mobileNumber.substring(0, 3);
        String server = AboutActivity.getServerEnvironment(context);

        if (name.equals("Hutch")){
            if(first3digits.equals("078")){
                if(type.equals("utility_code")){
                    if(server.equals("test")){
                        return "HUTC004814";
                    }else{
                        return "HUTU004814";
                    }
                }else if(type.equals("biller_name_pre_paid")){
                    return "Hutch Top Up";
                }
                return "Hutch Bill Pay";
            }else if(first3digits.equals("072")){
                if(type.equals("utility_code")){
                    if(server.equals("test")){
                        return "ETIS014814";
                    }else{
                        return "ETIL004814";
                    }

                }else if(type.equals("biller_name_pre_paid")){
                    return "Hutch Top Up";
                }
                return "Hutch Bill Pay";
            }

        } else if (name.equals("Airtel")) {
            if(first3digits.equals("075")){
                if(type.equals("utility_code")){
                    if(server.equals("test")){
                        return "AIRT004814";
                    }else{
                        return "AIRT004814";
                    }


                }else if(type.equals("biller_name_pre_paid")){
                    return "Airtel Top Up";
                }
                return "Airtel Bill Pay";
            }

        }

        return null;
    }

    /**
     * Collects the text of every visible field, keyed by its layout's hint, and skips hidden
     * layouts. When two fields share a hint, the one the map iterates last wins.
     */
    public static InputlayoutHashmap getValueHashMap(HashMap<TextInputLayout, EditText> hashMap) {
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<TextInputLayout, EditText> entry : hashMap.entrySet()) {
            TextInputLayout textInputLayout = entry.getKey();
            EditText editText = entry.getValue();
            if (textInputLayout.getVisibility() == View.VISIBLE) {
                values.put(textInputLayout.getHint().toString(), editText.getText().toString());
            }
        }
        return new InputlayoutHashmap(values);
    }

    /**
     * Returns the text before the first "/": "1.2.3 /x" gives "1.2.3 " with its trailing space,
     * which the version checks remove later.
     */
    public static String getVersionName(String version) {
        return version.split("/")[0];
    }

    /**
     * Joins the three leading parts of each version and compares the numbers with spaces removed,
     * so "1.2.40" becomes 1240. Any difference from the built-in current version, higher or lower,
     * counts as an update. Versions with fewer than three parts throw.
     */
    public static boolean isUpdateAvailable(String latestVersion) {
        String[] latest = latestVersion.split("\\.");
        String[] current = getVersionName("1.2.39 /1616931902193").split("\\.");
        String latestNumber = latest[0] + latest[1] + latest[2];
        String currentNumber = current[0] + current[1] + current[2];
        int latestValue = Integer.parseInt(latestNumber.replace(" ", ""));
        return Integer.parseInt(currentNumber.replace(" ", "")) != latestValue;
    }

    /**
     * Same computation as isUpdateAvailable.
     */
    public static boolean isUpdateAvailableWithPref(String latestVersion) {
        String[] latest = latestVersion.split("\\.");
        String[] current = getVersionName("1.2.39 /1616931902193").split("\\.");
        String latestNumber = latest[0] + latest[1] + latest[2];
        String currentNumber = current[0] + current[1] + current[2];
        int latestValue = Integer.parseInt(latestNumber.replace(" ", ""));
        return Integer.parseInt(currentNumber.replace(" ", "")) != latestValue;
    }

    /**
     * Shows a full-screen advertisement with the settings title and the image from the settings
     * URL. Glide loads the image with its memory cache skipped, so a changed image at the same URL
     * is not served from memory. The close icon dismisses the dialog and then calls the listener.
     */
    public static void showPrinterAdvertisementAlert(Context context, CustomSettings customSettings, FinishCallback listener){
        final Dialog pairingDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        pairingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pairingDialog.setCancelable(false);
        pairingDialog.setContentView(R.layout.printer_advertisement_dialog_layout);

        final ImageView closeImage = pairingDialog.findViewById(R.id.closeImage);
        final ImageView advertisementImage = pairingDialog.findViewById(R.id.icon);
        final TextView advertisementTitle = pairingDialog.findViewById(R.id.title);

        ((RequestBuilder) Glide.with(context).load(Uri.parse(customSettings.getAdvertisementUrl())).skipMemoryCache(true)).into(advertisementImage);
        advertisementTitle.setText(customSettings.getAdvertisementTitle());

        closeImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pairingDialog.dismiss();
                listener.onFinished();
            }
        });

        pairingDialog.show();

    }

}
