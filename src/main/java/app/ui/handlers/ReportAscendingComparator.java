/*
 * Parses each Report's date-time string with the shared time-zone-aware parser and compares the
 * resulting Joda DateTime values in natural order. It keeps no state, so the one static instance
 * can be shared by every sort.
 */
package app.ui.handlers;

import java.util.Comparator;

import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Utils.Utils;

// Orders reports oldest first
public final class ReportAscendingComparator implements Comparator {
    public static final ReportAscendingComparator instance = new ReportAscendingComparator();

    @Override
    public int compare(Object o1, Object o2) {
        // Raw casts: a list holding anything other than Report throws ClassCastException during
        // the sort.
        Report report1 = (Report) o1;
        Report report2 = (Report) o2;
        org.joda.time.DateTime dateTime1 = Utils.dateStringToDateTimeWithTimeZone(report1.getDateTime());
        org.joda.time.DateTime dateTime2 = Utils.dateStringToDateTimeWithTimeZone(report2.getDateTime());
        return dateTime1.compareTo(dateTime2);
    }
}
