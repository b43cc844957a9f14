/*
 * Sorts CommissionSummaryObject items alphabetically by biller name, ignoring letter case, for use
 * where a raw Comparator is expected.
 */
package app.report.callbacks;

import java.util.Comparator;

import ixnozo.smartpay.Activities.SideDrawer.Reports.CommissionsHistoryActivity;
import ixnozo.smartpay.Entities.CommissionSummaryObject;

public class CommissionSummaryBillerComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        CommissionSummaryObject commissionSummaryObject = (CommissionSummaryObject) obj;
        CommissionSummaryObject commissionSummaryObject2 = (CommissionSummaryObject) obj2;
        // Both names are lowercased before compareTo, so "Abc" and "abc" compare as 0. A null
        // biller name throws NullPointerException, and any other element type fails the cast.
        return commissionSummaryObject.getBillerName().toLowerCase().compareTo(commissionSummaryObject2.getBillerName().toLowerCase());
    }

    public CommissionSummaryBillerComparator(CommissionsHistoryActivity commissionsHistoryActivity) {
    }
}
