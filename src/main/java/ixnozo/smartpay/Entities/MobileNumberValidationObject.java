/*
 * Holds four named lists of validation entries, one per field. Each getter and setter passes the
 * list reference straight through without copying or checking it.
 */
package ixnozo.smartpay.Entities;

import java.util.List;

public class MobileNumberValidationObject {
    /**
     * Each list is null until set, so iterating one that was never assigned throws
     * NullPointerException.
     */
    public List<MobileNumberValidationValueObject> hutch;
    public List<MobileNumberValidationValueObject> mobitel;
    public List<MobileNumberValidationValueObject> airtel;
    public List<MobileNumberValidationValueObject> dialog;

    public List<MobileNumberValidationValueObject> getAirtel() {
        return airtel;
    }

    public List<MobileNumberValidationValueObject> getDialog() {
        return dialog;
    }

    public List<MobileNumberValidationValueObject> getHutch() {
        return hutch;
    }

    public List<MobileNumberValidationValueObject> getMobitel() {
        return mobitel;
    }

    /**
     * The setter keeps the caller's own list object and the getter hands out that same object.
     * Additions or removals made through either side are shared.
     */
    public void setAirtel(List<MobileNumberValidationValueObject> airtel) {
        this.airtel = airtel;
    }

    public void setDialog(List<MobileNumberValidationValueObject> dialog) {
        this.dialog = dialog;
    }

    public void setHutch(List<MobileNumberValidationValueObject> hutch) {
        this.hutch = hutch;
    }

    public void setMobitel(List<MobileNumberValidationValueObject> mobitel) {
        this.mobitel = mobitel;
    }
}
