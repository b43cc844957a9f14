/*
 * Holds a commission type and value keyed by a unique id. The constructor sets all three, and
 * setters can change them later.
 */
package ixnozo.smartpay.Entities;

public class TransactionCommissionObject {

    public String commissionType;
    /**
     * Stored as text and not checked or interpreted against commissionType here.
     */
    public String commissionValue;
    public String uniqueId;

    /**
     * Arguments come in the order id, type, value, which differs from the field order above.
     */
    public TransactionCommissionObject(String uniqueId, String commissionType, String commissionValue) {
        this.uniqueId = uniqueId;
        this.commissionType = commissionType;
        this.commissionValue = commissionValue;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public String getCommissionValue() {
        return commissionValue;
    }

    public String getUniqueId() {
        return uniqueId;
    }


    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public void setCommissionValue(String commissionValue) {
        this.commissionValue = commissionValue;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
