/*
 * Holds the pieces of a bill printout: text for merchant, biller, payment method, reference,
 * transaction id, date-time, amount, fee and hotline, plus a reprint flag, an image id and an
 * Android Bitmap. With no explicit constructor, a new instance starts with every reference null
 * and isReprint false, and callers fill it through the setters or the public fields.
 */
package ixnozo.smartpay.Entities;

import android.graphics.Bitmap;

public class BillPrintTemplate {
    public String merchantDetails;
    public String billerName;
    public String paymentMethod;
    public String reference;
    public String transactionId;
    public String dateTime;
    public String amount;
    public String convenienceFee;
    /**
     * hotline is a String here, while BillPrintObject keeps it as an int.
     */
    public String hotline;
    /**
     * Because the field is named isReprint, its accessors are isReprint() and setReprint(boolean);
     * setReprint assigns without this because the parameter name differs.
     */
    public boolean isReprint;
    public String imageUniqueId;
    /**
     * The Bitmap is held by reference, not copied; if a caller recycles it, anything later drawing
     * from this template sees a recycled bitmap.
     */
    public Bitmap billerPrintBitmap;

    public String getAmount() {
        return amount;
    }

    public String getBillerName() {
        return billerName;
    }

    public Bitmap getBillerPrintBitmap() {
        return billerPrintBitmap;
    }

    public String getConvenienceFee() {
        return convenienceFee;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getHotline() {
        return hotline;
    }

    public String getImageUniqueId() {
        return imageUniqueId;
    }

    public String getMerchantDetails() {
        return merchantDetails;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getReference() {
        return reference;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public boolean isReprint() {
        return isReprint;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setBillerPrintBitmap(Bitmap billerPrintBitmap) {
        this.billerPrintBitmap = billerPrintBitmap;
    }

    public void setConvenienceFee(String convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public void setImageUniqueId(String imageUniqueId) {
        this.imageUniqueId = imageUniqueId;
    }

    public void setMerchantDetails(String merchantDetails) {
        this.merchantDetails = merchantDetails;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setReprint(boolean reprint) {
        isReprint = reprint;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }



}
