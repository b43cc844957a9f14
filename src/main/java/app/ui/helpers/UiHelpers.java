/*
 * Static helpers that let activities and adapters build strings by concatenation or with a
 * StringBuilder, check EditText input through shared validators, read string resources into views
 * or map keys, fill raw maps and lists, and set up RecyclerView layouts. The class keeps no state.
 * The builder helpers change the caller's StringBuilder and then return or log its whole contents,
 * so any text already in the builder is included.
 */
package app.ui.helpers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import app.validation.InputValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

import ixnozo.smartpay.Activities.Home.Payment.PayActivity;
import ixnozo.smartpay.Activities.Home.Payment.PaymentConfirmActivity;
import ixnozo.smartpay.Activities.Home.Payment.ResponseActivity;
import ixnozo.smartpay.Activities.UserManagment.SignUpConfirmActivity;
import ixnozo.smartpay.Activities.UserManagment.SignUpStatusActivity;
import ixnozo.smartpay.Entities.DefaultPaymentMethod;
import ixnozo.smartpay.Entities.TabHeader;
import ixnozo.smartpay.Utils.Utils;

public class UiHelpers {
    /**
     * True when the field's text is not empty by InputValidator's rule; the text is turned into a
     * String first.
     */
    public static boolean hasText(EditText editText){
        return !InputValidator.isEmpty(editText.getText().toString());
    }

    /**
     * Passes the activity, the field's current text and spendAmount to Utils.isStringValid and
     * keeps only the status flag of its result.
     */
    public static boolean isFieldValid(EditText spendAmountToBeConverted, PayActivity payActivity, String spendAmount) {
        return Utils.isStringValid(payActivity, spendAmountToBeConverted.getText().toString(), spendAmount).getStatus();
    }

    public static boolean isInputValid(SignUpConfirmActivity signUpConfirmActivity, String input, String text) {
        return Utils.isStringValid(signUpConfirmActivity, input, text).getStatus();
    }

    /**
     * Compares text against the string resource with that id; a null text throws
     * NullPointerException before any comparison is made.
     */
    public static boolean matchesStringResource(SignUpStatusActivity signUpStatusActivity, int statusMsg_serverError2, String text) {
        return text.equals(signUpStatusActivity.getResources().getString(statusMsg_serverError2));
    }

    /**
     * Returns the whole builder, not just the new part, so the result keeps any earlier text and
     * adds the view, its adapter, layout manager and context.
     */
    public static String appendViewText(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String concatWithInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatWithIntAndString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Java concatenation turns the ints into decimal text, so ("w=", 4, ",h=", 3) gives "w=4,h=3".
     */
    public static String concatWithTwoInts(String prefix, int a, String middle, int b) {
        return prefix + a + middle + b;
    }

    public static String concatWithLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatWithUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /**
     * Moves v2 relative to v, scales the difference and shifts it; for example v2=5, v=2, s=3 and
     * offset=1 give (5-2)*3+1 = 10.
     */
    public static float scaleOffset(float v2, float v, float s, float offset) {
        return (v2 - v) * s + offset;
    }

    /**
     * The inflater takes its context from parent, but the layout is inflated against root, which
     * need not be the same group.
     */
    public static View inflateView(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The helpers from here to appendThree append to the caller's builder, so calling one twice on
     * the same builder repeats the text.
     */
    public static String appendTwo(StringBuilder sb, String a, String b){
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c){
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Puts the parser's position description before text, which is useful for locating a problem
     * in the XML.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String text){
        sb.append(parser.getPositionDescription());
        sb.append(text);
        return sb.toString();
    }

    public static StringBuilder newBuilderOf(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderOfTwo(String date, String typeFonction) {
        return new StringBuilder().append(date).append(typeFonction);
    }

    public static StringBuilder newBuilderOfThree(String value, String startTag, String methodName) {
        return new StringBuilder().append(value).append(startTag).append(methodName);
    }

    /**
     * Throws NullPointerException when owner is null; otherwise owner plays no part in the new
     * empty builder.
     */
    public static StringBuilder newEmptyBuilder(Object owner) {
        Objects.requireNonNull(owner);
        return new StringBuilder();
    }

    public static LinearLayoutManager setupLinearLayoutManager(
            RecyclerView recyclerView,
            RecyclerView.Adapter adapter,
            int orientation,
            boolean reverseLayout,
            int orientationOverride) {
        // Only the adapter is set on the view; the layout manager is built and returned but is not
        // set on the view here.
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout);
        // This call replaces the orientation given to the constructor, so orientationOverride is
        // the one that takes effect.
        layoutManager.setOrientation(orientationOverride);
        return layoutManager;
    }

    /**
     * The ints are boxed into the raw map in order, so if two keys are equal the later value
     * stays; if key equals key3, value3 is kept.
     */
    public static void putIntValues(int value, HashMap map, String key, int value2, String key2, int value3, String key3, int value4, String key4) {
        map.put(key, value);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    /**
     * Makes three shared-preference lookups in order, each with its own context, and stores each
     * result under its group key; an equal key later in the list overwrites an earlier one.
     */
    public static void putSharedPrefValues(Context context, String sharedPreferenceForManager_fields, HashMap map, String keyManagerGroup, Context context2, String sharedPreferenceForManager_accountApi, String keyAccountApiGroup, Context context3, String sharedPreferenceForManager_payments, String keyPayment_methods) {
        Object sharedPrefValue = Utils.getObjectFromSharedPref(context, sharedPreferenceForManager_fields);
        map.put(keyManagerGroup, sharedPrefValue);
        map.put(keyAccountApiGroup, Utils.getObjectFromSharedPref(context2, sharedPreferenceForManager_accountApi));
        map.put(keyPayment_methods, Utils.getObjectFromSharedPref(context3, sharedPreferenceForManager_payments));
    }

    /**
     * Appends without checking for duplicates, so the same name and id can be added more than
     * once.
     */
    public static void addPaymentMethod(String name, Integer id, boolean activated, List saveBTCAddressButtonList) {
        saveBTCAddressButtonList.add(new DefaultPaymentMethod(name, id, activated));
    }


    public static void addTabHeader(String header, boolean first, List tabHeaders) {
        tabHeaders.add(new TabHeader(header, first));
    }

    /**
     * The fragment's string form is added to the end of the caller's builder before it is logged
     * at debug level under the tag log_output.
     */
    public static void logFragment(StringBuilder sb, Fragment fragment, String log_output) {
        sb.append(fragment);
        Log.d(log_output, sb.toString());
    }

    public static void appendFour(StringBuilder stringBuilder, String str, String str2, String str3, String str4) {
                             stringBuilder.append(str);
                             stringBuilder.append(str2);
                             stringBuilder.append(str3);
                             stringBuilder.append(str4);
    }

    /**
     * Only the first three strings are appended; str4 is the log tag, and the warning shows the
     * builder's full contents.
     */
    public static void logWarning(StringBuilder stringBuilder, String str, String str2, String str3, String str4) {
                             stringBuilder.append(str);
                             stringBuilder.append(str2);
                             stringBuilder.append(str3);
                             Log.w(str4, stringBuilder.toString());
    }

    /**
     * Sets two views found by id in the activity; findViewById returns null for an id not in the
     * layout, and the following call then throws.
     */
    public static void setVisibilityPair(PayActivity payActivity, int loadingAnimation, int i, int loadingText, int i2) {
                         payActivity.findViewById(loadingAnimation).setVisibility(i);
                         payActivity.findViewById(loadingText).setVisibility(i2);
    }

    public static void setHintFromResource(PayActivity payActivity, int defaultPrecision, TextInputLayout textInputLayout) {
                         textInputLayout.setHint(payActivity.getResources().getString(defaultPrecision));
    }

    /**
     * Uses the resource string as the map key; HashMap.get returns null when no entry has that
     * key.
     */
    public static Object getFromResourceKey(PaymentConfirmActivity paymentConfirmActivity, int smartPayUUID, HashMap sharedPreferencesMap) {
                         return sharedPreferencesMap.get(paymentConfirmActivity.getResources().getString(smartPayUUID));
    }

    public static void setTextFromResource(PaymentConfirmActivity paymentConfirmActivity, int btcDefaultUnit, TextView textView) {
                         textView.setText(paymentConfirmActivity.getResources().getString(btcDefaultUnit));
    }

    /**
     * An id with no matching resource makes getString throw Resources.NotFoundException, and the
     * text is then left as it was.
     */
    public static void setResourceText(ResponseActivity responseActivity, int smartPayUUID, TextView textView) {
                         textView.setText(responseActivity.getResources().getString(smartPayUUID));
    }
}
