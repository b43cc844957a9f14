/*
 * Converts a java.util.Calendar into Joda-Time values. Instant millis come from the calendar's
 * time, and the chronology is chosen from the calendar's class, zone and cutover. A non-null
 * chrono from the caller is returned as is. Otherwise the calendar's TimeZone is mapped to a
 * DateTimeZone. A Buddhist calendar, found by class name, gets BuddhistChronology. A
 * GregorianCalendar gets a Gregorian, Julian or GJ chronology depending on its cutover. Any other
 * class gets ISO. The shared instance is a.
 */
package k.a.a.z;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.Chronology;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.joda.time.chrono.AssembledChronology;
import org.joda.time.chrono.BuddhistChronology;
import org.joda.time.chrono.GJChronology;
import org.joda.time.chrono.GregorianChronology;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.JulianChronology;
import org.joda.time.convert.Converter;

public final class b extends a implements g_2, Converter {

    public static final b a = new b();
    
    @Override public long getInstantMillis(Object object, Chronology chrono) {
        // Calendar.getTime() gives a Date, and its getTime() gives epoch millis, so chrono plays
        // no part here.
        return ((Calendar) object).getTime().getTime();
    }

    @Override public Chronology getChronology(Object object, Chronology chrono) {
        if (chrono != null) {
            return chrono;
        } else {
            Calendar calendar = (Calendar) object;
            DateTimeZone zone;
            try {
                // A zone that cannot be mapped falls back to DateTimeZone.getDefault().
                zone = DateTimeZone.forTimeZone(calendar.getTimeZone());
            } catch (IllegalArgumentException e) {
                zone = DateTimeZone.getDefault();
            }
            AssembledChronology chronology;
            String name = calendar.getClass().getName();
            // Matched by class-name suffix rather than instanceof, so any Calendar subclass whose
            // name ends in .BuddhistCalendar is treated as Buddhist.
            if (name.endsWith(".BuddhistCalendar")) {
                chronology = BuddhistChronology.getInstance(zone);
            } else if (calendar instanceof GregorianCalendar) {
                GregorianCalendar gregorianCalendar = (GregorianCalendar) calendar;
                // getGregorianChange() is the switch date: Long.MIN_VALUE means the calendar is
                // Gregorian throughout, and Long.MAX_VALUE means Julian throughout.
                long cutoverMillis = gregorianCalendar.getGregorianChange().getTime();
                if (cutoverMillis == Long.MIN_VALUE) {
                    chronology = GregorianChronology.getInstance(zone);
                } else if (cutoverMillis == Long.MAX_VALUE) {
                    chronology = JulianChronology.getInstance(zone);
                } else {
                    // That one cutover value is passed as null; any other becomes an Instant.
                    Instant cutover = (cutoverMillis == -12219292800000L ? null : new Instant(cutoverMillis));
                    // The last argument, 4, is the minimum number of days in the first week passed
                    // to GJChronology.getInstance.
                    chronology = GJChronology.getInstance(zone, cutover, 4);
                }
            } else {
                // Calendars of any other class use ISOChronology.
                chronology = ISOChronology.getInstance(zone);
            }
            return chronology;
        }
    }

    @Override
    public Class<?> getSupportedType() {
        return Calendar.class;
    }

}
