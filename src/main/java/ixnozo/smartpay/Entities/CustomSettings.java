/*
 * Holds feature switches and display settings: two bank toggles, an advertisement title, link and
 * visibility flag, an expiry-check toggle, a platform label, an e-voucher purchase timeout,
 * printing switches and a list of printer models. Every field is public and each accessor only
 * reads or writes its own field, so code may use either path with the same effect. Nothing here
 * validates a value or ties one field to another.
 */
package ixnozo.smartpay.Entities;

import java.util.ArrayList;
import java.util.List;

public class CustomSettings {
    public String advertisementTitle;
    public String advertisementUrl;
    public boolean sampathBankEnable;
    public boolean nsbBankEnable;
    public boolean advertisementShowStatus;
    public boolean checkExpiryStatus;
    public String platformType;
    /**
     * Starts at 60000 on every new instance. Because the type is a boxed Integer, the setter
     * accepts null, and any caller that then unboxes it to an int would throw
     * NullPointerException.
     */
    public Integer purchaseEVoucherTimedOutDuration = 60000;
    public boolean printEnable;
    /**
     * Begins as an empty ArrayList, so a fresh instance never returns null here unless
     * setPrinterModels is given null. getPrinterModels hands out this same list, so adding to the
     * result changes these settings.
     */
    public List<PrinterModel> printerModels = new ArrayList<>();
    /**
     * The field keeps the is prefix while its accessors are isPrintAdvertisement and
     * setPrintAdvertisement, which imply the property name printAdvertisement. Code that maps by
     * field name and code that maps by accessor therefore see different names.
     */
    public boolean isPrintAdvertisement;

    public String getAdvertisementTitle() {
        return advertisementTitle;
    }

    public String getAdvertisementUrl() {
        return advertisementUrl;
    }

    public String getPlatformType() {
        return platformType;
    }

    public List<PrinterModel> getPrinterModels() {
        return printerModels;
    }

    public Integer getPurchaseEVoucherTimedOutDuration() {
        return purchaseEVoucherTimedOutDuration;
    }

    public boolean isAdvertisementShowStatus() {
        return advertisementShowStatus;
    }

    public boolean isCheckExpiryStatus() {
        return checkExpiryStatus;
    }

    public boolean isNsbBankEnable() {
        return nsbBankEnable;
    }

    public boolean isPrintAdvertisement() {
        return isPrintAdvertisement;
    }

    public boolean isPrintEnable() {
        return printEnable;
    }

    public boolean isSampathBankEnable() {
        return sampathBankEnable;
    }

    public void setAdvertisementShowStatus(boolean advertisementShowStatus) {
        this.advertisementShowStatus = advertisementShowStatus;
    }

    public void setAdvertisementTitle(String advertisementTitle) {
        this.advertisementTitle = advertisementTitle;
    }

    public void setAdvertisementUrl(String advertisementUrl) {
        this.advertisementUrl = advertisementUrl;
    }

    public void setCheckExpiryStatus(boolean checkExpiryStatus) {
        this.checkExpiryStatus = checkExpiryStatus;
    }

    public void setNsbBankEnable(boolean nsbBankEnable) {
        this.nsbBankEnable = nsbBankEnable;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setPrintAdvertisement(boolean printAdvertisement) {
        isPrintAdvertisement = printAdvertisement;
    }

    public void setPrintEnable(boolean printEnable) {
        this.printEnable = printEnable;
    }

    public void setPrinterModels(List<PrinterModel> printerModels) {
        // Stores the caller's list itself, not a copy, so later changes the caller makes to that
        // list show up here.
        this.printerModels = printerModels;
    }

    public void setPurchaseEVoucherTimedOutDuration(Integer purchaseEVoucherTimedOutDuration) {
        this.purchaseEVoucherTimedOutDuration = purchaseEVoucherTimedOutDuration;
    }

    public void setSampathBankEnable(boolean sampathBankEnable) {
        this.sampathBankEnable = sampathBankEnable;
    }
}
