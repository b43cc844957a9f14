/*
 * Bundles the details of one payment step as strings: a status and its message, a payment type, a
 * PIN string, several object strings, the activities involved and a label. Each field is a public
 * String that starts null and is stored and returned exactly as given. No accessor parses, joins
 * or checks the values, so any structure inside the strings is handled entirely by the code that
 * writes and reads them.
 */
package ixnozo.smartpay.Entities;

public class POSResponseObject {
    public String paymentStatusMessage;
    /**
     * Status and message are set separately, so updating one does not touch the other.
     */
    public String paymentStatus;
    /**
     * The voucher and cash strings here, like the object strings below, are opaque text to this
     * class. It never looks inside them.
     */
    public String removedEVoucherString;
    public String smartLifeMCashString;
    public String temporaryEVouchersString;
    public String responseObjectString;
    public String pinString;
    public String paymentType;
    /**
     * objectString, object2String and object3String are three independent slots. Filling one does
     * not clear or shift the others.
     */
    public String objectString;
    /**
     * currentActivity, previousActivity and activityPath are separate fields with no rule linking
     * them. Code moving from one activity to the next must update each field it relies on.
     */
    public String currentActivity;
    public String previousActivity;
    public String activityPath;
    public String object2String;
    public String object3String;
    /**
     * Label text is stored as given, with no default.
     */
    public String primaryFieldLabel;

    public String getActivityPath() {
        return activityPath;
    }

    public String getCurrentActivity() {
        return currentActivity;
    }

    public String getObject2String() {
        return object2String;
    }

    public String getObject3String() {
        return object3String;
    }

    public String getObjectString() {
        return objectString;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentStatusMessage() {
        return paymentStatusMessage;
    }

    public String getPaymentType() {
        return paymentType;
    }

    /**
     * Returns the stored PIN string unchanged, or null if it was never set.
     */
    public String getPinString() {
        return pinString;
    }

    public String getPreviousActivity() {
        return previousActivity;
    }

    public String getPrimaryFieldLabel() {
        return primaryFieldLabel;
    }

    /**
     * Returns whatever string was last stored, without decoding it.
     */
    public String getRemovedEVoucherString() {
        return removedEVoucherString;
    }

    public String getResponseObjectString() {
        return responseObjectString;
    }

    public String getSmartLifeMCashString() {
        return smartLifeMCashString;
    }

    public String getTemporaryEVouchersString() {
        return temporaryEVouchersString;
    }

    public void setActivityPath(String activityPath) {
        this.activityPath = activityPath;
    }

    public void setCurrentActivity(String currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setObject2String(String object2String) {
        this.object2String = object2String;
    }

    public void setObject3String(String object3String) {
        this.object3String = object3String;
    }

    public void setObjectString(String objectString) {
        this.objectString = objectString;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentStatusMessage(String paymentStatusMessage) {
        this.paymentStatusMessage = paymentStatusMessage;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPinString(String pinString) {
        this.pinString = pinString;
    }

    public void setPreviousActivity(String previousActivity) {
        this.previousActivity = previousActivity;
    }

    public void setPrimaryFieldLabel(String primaryFieldLabel) {
        this.primaryFieldLabel = primaryFieldLabel;
    }

    public void setRemovedEVoucherString(String removedEVoucherString) {
        this.removedEVoucherString = removedEVoucherString;
    }

    public void setResponseObjectString(String responseObjectString) {
        this.responseObjectString = responseObjectString;
    }

    public void setSmartLifeMCashString(String smartLifeMCashString) {
        this.smartLifeMCashString = smartLifeMCashString;
    }

    public void setTemporaryEVouchersString(String temporaryEVouchersString) {
        this.temporaryEVouchersString = temporaryEVouchersString;
    }
}
