/*
 * Holds the list of voucher pins for a removal request, with a plain getter and setter.
 */
package ixnozo.smartpay.Entities;

import java.util.List;

public class RemoveEvoucherRequest {
    public List<VoucherPin> pinList;

    public List<VoucherPin> getPinList() {
        return pinList;
    }

    public void setPinList(List<VoucherPin> pinList) {
        this.pinList = pinList;
    }
}
