/*
 * Sorts Report objects by their parsed date-time strings with the arguments reversed, so later
 * timestamps come before earlier ones. The single static instance holds no state and can be
 * reused.
 */
package app.ui.handlers;

import java.util.Comparator;

import ixnozo.smartpay.Entities.Report;
import ixnozo.smartpay.Utils.Utils;

// Orders reports newest first
public final class ReportDescendingComparator implements Comparator {
    public static final ReportDescendingComparator instance = new ReportDescendingComparator();

    @Override
    public int compare(Object o1, Object o2) {
        Report report1 = (Report) o1;
        Report report2 = (Report) o2;
        org.joda.time.DateTime dateTime1 = Utils.dateStringToDateTimeWithTimeZone(report1.getDateTime());
        org.joda.time.DateTime dateTime2 = Utils.dateStringToDateTimeWithTimeZone(report2.getDateTime());
        // Comparing the second to the first flips the sign of the ascending result.
        return dateTime2.compareTo(dateTime1);
    }
}
