/*
 * Collects the inputs for one e-voucher printout: merchant text, transaction id, PIN, serial, two
 * date-time strings, voucher type and value, a logo Bitmap, an Android Context and a reprint flag.
 * Callers fill it through the setters or the public fields and read it back the same way. Dates
 * and the value stay Strings and are never parsed or formatted here.
 */
package ixnozo.smartpay.Entities;

import android.content.Context;
import android.graphics.Bitmap;

public class EVoucherPrintTemplate {
    public String merchantDetails;
    public String transactionId;
    public String pin;
    public String serial;
    /**
     * issuedDateTime and dateTime are two separate Strings with nothing linking them, so setting
     * one leaves the other unchanged.
     */
    public String issuedDateTime;
    public String dateTime;
    public String eVoucherType;
    public String eVoucherValue;
    /**
     * Holds the Bitmap reference that was passed in, not a copy. If that Bitmap is recycled
     * elsewhere, it can no longer be drawn from this template either.
     */
    public Bitmap logoBitmap;
    public Context context;
    /**
     * Defaults to false, so a template is not marked as a reprint unless setReprint(true) is
     * called or the field is written directly.
     */
    public boolean isReprint;

    public Context getContext() {
        return context;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getIssuedDateTime() {
        return issuedDateTime;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public String getMerchantDetails() {
        return merchantDetails;
    }

    public String getPin() {
        return pin;
    }

    public String getSerial() {
        return serial;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String geteVoucherType() {
        return eVoucherType;
    }

    public String geteVoucherValue() {
        return eVoucherValue;
    }

    public boolean isReprint() {
        return isReprint;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setIssuedDateTime(String issuedDateTime) {
        this.issuedDateTime = issuedDateTime;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
    }

    public void setMerchantDetails(String merchantDetails) {
        this.merchantDetails = merchantDetails;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setReprint(boolean reprint) {
        isReprint = reprint;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void seteVoucherType(String eVoucherType) {
        this.eVoucherType = eVoucherType;
    }

    public void seteVoucherValue(String eVoucherValue) {
        this.eVoucherValue = eVoucherValue;
    }
}
