/*
 * Describes one input field of a biller form: name and type, whether it is static, an optional
 * numeric min and max, whether it takes focus, an entered value, and further text attributes such
 * as id, error label, justification, length, re-entry and mandatory flags and display order. Seven
 * constructors each set a different subset, and any field a constructor skips stays at its Java
 * default, so readers must expect nulls there.
 */
package ixnozo.smartpay.Entities;

public class BillerFieldList {
    public String fieldName, fieldType;
    public boolean staticField;
    /**
     * min and max are boxed Doubles that stay null unless a constructor taking them or a setter
     * assigns them; comparing a value against a null bound by unboxing throws
     * NullPointerException, and nothing here checks that min is not above max.
     */
    public Double min, max;
    public boolean requestFocus;
    public String primaryFieldName, primaryFieldType;
    public String value;

    public String fieldId;
    /**
     * RStatus begins with an uppercase R, so its accessors are getRStatus and setRStatus.
     */
    public String RStatus;
    public String errorLabel;
    public String justify;
    /**
     * strLength is an int that reads 0 when never set, while fieldLength holds a length as text;
     * the two are separate and nothing here keeps them in agreement.
     */
    public int strLength;
    public String reEnter;
    /**
     * mandotoryFlg, reEnter and justify are strings, not booleans; this class attaches no meaning
     * to their contents.
     */
    public String mandotoryFlg;
    public String fieldDisplaySequence;
    public String fieldLength;
    /**
     * totalCommissions starts at 0.0 rather than null, so every constructor except the one taking
     * totalCommissions leaves it at zero; that constructor, or setTotalCommissions, can still
     * replace it with null.
     */
    public Double totalCommissions = 0.0;

    /**
     * Minimal form: min, max, value and the primary field pair stay null, and requestFocus is
     * false.
     */
    public BillerFieldList(String fieldName, String fieldType, boolean staticField) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.staticField = staticField;
    }

    public BillerFieldList(String fieldName, String fieldType, boolean staticField, Double totalCommissions) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.staticField = staticField;
        this.totalCommissions = totalCommissions;
    }

    public BillerFieldList(String fieldName, String fieldType, boolean staticField, Double min, Double max, boolean requestFocus) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.staticField = staticField;
        this.min = min;
        this.max = max;
        this.requestFocus = requestFocus;
    }

    public BillerFieldList(String fieldName, String fieldType, boolean staticField, Double min, Double max, boolean requestFocus, String value) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.staticField = staticField;
        this.min = min;
        this.max = max;
        this.requestFocus = requestFocus;
        this.value = value;
    }

    public BillerFieldList(String fieldName, String fieldType, boolean staticField, String value) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.staticField = staticField;
        this.value = value;
    }

    /**
     * This form and the next set no fieldType; they record primaryFieldName and primaryFieldType
     * instead, so getFieldType returns null for fields built this way.
     */
    public BillerFieldList(String fieldName, boolean staticField, String primaryFieldName, String primaryFieldType) {
        this.fieldName = fieldName;
        this.staticField = staticField;
        this.primaryFieldName = primaryFieldName;
        this.primaryFieldType = primaryFieldType;
    }

    public BillerFieldList(String fieldName, boolean staticField, String primaryFieldName, String primaryFieldType, String value) {
        this.fieldName = fieldName;
        this.staticField = staticField;
        this.primaryFieldName = primaryFieldName;
        this.primaryFieldType = primaryFieldType;
        this.value = value;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public boolean isStaticField() {
        return staticField;
    }

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }

    public boolean isRequestFocus() {
        return requestFocus;
    }

    public String getValue() {
        return value;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setStaticField(boolean staticField) {
        this.staticField = staticField;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public void setRequestFocus(boolean requestFocus) {
        this.requestFocus = requestFocus;
    }

    public String getPrimaryFieldName() {
        return primaryFieldName;
    }

    public String getPrimaryFieldType() {
        return primaryFieldType;
    }

    public void setPrimaryFieldName(String primaryFieldName) {
        this.primaryFieldName = primaryFieldName;
    }

    public void setPrimaryFieldType(String primaryFieldType) {
        this.primaryFieldType = primaryFieldType;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getRStatus() {
        return RStatus;
    }

    public String getErrorLabel() {
        return errorLabel;
    }

    /**
     * Returns the same String as getErrorLabel, not a boolean; both read errorLabel.
     */
    public String isErrorLabel() {
        return errorLabel;
    }

    public String getJustify() {
        return justify;
    }

    public int getStrLength() {
        return strLength;
    }

    public String getReEnter() {
        return reEnter;
    }

    public String getMandotoryFlg() {
        return mandotoryFlg;
    }

    public String getFieldDisplaySequence() {
        return fieldDisplaySequence;
    }

    public String getFieldLength() {
        return fieldLength;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setRStatus(String RStatus) {
        this.RStatus = RStatus;
    }

    public void setErrorLabel(String errorLabel) {
        this.errorLabel = errorLabel;
    }

    public void setJustify(String justify) {
        this.justify = justify;
    }

    public void setStrLength(int strLength) {
        this.strLength = strLength;
    }

    public void setReEnter(String reEnter) {
        this.reEnter = reEnter;
    }

    public void setMandotoryFlg(String mandotoryFlg) {
        this.mandotoryFlg = mandotoryFlg;
    }

    public void setFieldDisplaySequence(String fieldDisplaySequence) {
        this.fieldDisplaySequence = fieldDisplaySequence;
    }

    public void setFieldLength(String fieldLength) {
        this.fieldLength = fieldLength;
    }

    public Double getTotalCommissions() {
        return totalCommissions;
    }

    public void setTotalCommissions(Double totalCommissions) {
        this.totalCommissions = totalCommissions;
    }
}
