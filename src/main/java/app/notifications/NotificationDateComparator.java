/*
 * Orders Notification objects by their parsed date-time, with newer before older.
 */
package app.notifications;

import java.util.Comparator;

import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Utils.Utils;

public final class NotificationDateComparator implements  Comparator  {
    @Override
    public int compare(Object o1, Object o2) {
        // This is a raw Comparator, so any element that is not a Notification throws
        // ClassCastException here. Example: if n1 is earlier than n2, the result is positive and
        // n1 sorts after n2.
        Notification n1 = (Notification) o1;
        Notification n2 = (Notification) o2;
        // newest first
        return Utils.dateStringToDateTimeWithTimeZone(n2.getDateTime())
                .compareTo(Utils.dateStringToDateTimeWithTimeZone(n1.getDateTime()));
    }
}
