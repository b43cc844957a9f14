/*
 * Orders SavedEvoucher items by their integer type in ascending order. The single stateless
 * INSTANCE is shared.
 */
package app.report.callbacks;

import java.util.Comparator;

import ixnozo.smartpay.Activities.SideDrawer.Reports.EVoucherReportActivity;
import ixnozo.smartpay.Entities.SavedEvoucher;

public final class EVoucherTypeComparator implements Comparator {
    public static final EVoucherTypeComparator INSTANCE = new EVoucherTypeComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        SavedEvoucher savedEvoucher = (SavedEvoucher) obj;
        SavedEvoucher savedEvoucher2 = (SavedEvoucher) obj2;
        int i = EVoucherReportActivity.DEFAULT_INT;
        // The types are boxed and compared with Integer.compareTo, so type 1 sorts before type 3
        // and equal types return 0.
        return Integer.valueOf(savedEvoucher.getType()).compareTo(Integer.valueOf(savedEvoucher2.getType()));
    }
}
