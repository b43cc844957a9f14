package app.ui.handlers;

import java.util.Comparator;

import ixnozo.smartpay.Entities.AdminMerchantObject;

/**
 * This class is used to compare `AdminMerchantObject` objects based on their merchant name.
 */
public final class AdminMerchantComparator implements Comparator {
    /**
     * Orders by merchant name using String.compareTo, so sorting is case-sensitive and follows
     * UTF-16 code-unit order.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        return ((AdminMerchantObject) o1).getMerchant().getName().compareTo(((AdminMerchantObject) o2).getMerchant().getName());
    }
}
