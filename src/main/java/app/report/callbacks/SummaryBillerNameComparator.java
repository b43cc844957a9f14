/*
 * Sorts SummaryObject items alphabetically by biller name, ignoring letter case, for use where a
 * raw Comparator is expected.
 */
package app.report.callbacks;

import java.util.Comparator;

import ixnozo.smartpay.Activities.SideDrawer.Reports.ReportActivity;
import ixnozo.smartpay.Entities.SummaryObject;

public class SummaryBillerNameComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        SummaryObject summaryObject = (SummaryObject) obj;
        SummaryObject summaryObject2 = (SummaryObject) obj2;
        // Both names are lowercased before compareTo, so "Abc" and "abc" compare as 0. A null
        // biller name throws NullPointerException.
        return summaryObject.getBillerName().toLowerCase().compareTo(summaryObject2.getBillerName().toLowerCase());
    }

    public SummaryBillerNameComparator(ReportActivity reportActivity) {
    }
}
