package k.a.a.z;

import java.util.Calendar;
import java.util.GregorianCalendar;

import k.a.a.y.s;
import k.a.a.y.t;
import k.a.a.y.v;

public final class b extends a implements g_2, c_2 {

    public static final b a = new b();
    
    /**
     * Epoch milliseconds of the calendar's current time.
     */
    @Override public long a(Object object, k.a.a.a chrono) {
        return ((Calendar) object).getTime().getTime();
    }

    /**
     * A chrono given by the caller wins over anything taken from the calendar.
     */
    @Override public k.a.a.a c(Object object, k.a.a.a chrono) {
        if (chrono != null) {
            return chrono;
        } else {
            Calendar calendar = (Calendar) object;
            k.a.a.g_2 zone;
            try {
                // A zone that cannot be mapped falls back to k.a.a.g_2.g().
                zone = k.a.a.g_2.f(calendar.getTimeZone());
            } catch (IllegalArgumentException e) {
                zone = k.a.a.g_2.g();
            }
            k.a.a.y.a chronology;
            String name = calendar.getClass().getName();
            // Matched by class name, so that calendar class is never referenced directly.
            if (name.endsWith(".BuddhistCalendar")) {
                chronology = k.a.a.y.k_2.Q(zone);
            } else if (calendar instanceof GregorianCalendar) {
                GregorianCalendar gregorianCalendar = (GregorianCalendar) calendar;
                long cutoverMillis = gregorianCalendar.getGregorianChange().getTime();
                // Long.MIN_VALUE as the change date makes a GregorianCalendar Gregorian for all
                // dates; Long.MAX_VALUE makes it Julian.
                if (cutoverMillis == Long.MIN_VALUE) {
                    chronology = s.t0(zone);
                } else if (cutoverMillis == Long.MAX_VALUE) {
                    chronology = v.t0(zone);
                } else {
                    // That one cutover value is passed as null; any other becomes a k.a.a.m.
                    k.a.a.m cutover = (cutoverMillis == -12219292800000L ? null : new k.a.a.m(cutoverMillis));
                    chronology = k.a.a.y.m.S(zone, cutover, 4);
                }
            } else {
                // Calendars of any other class use t.R.
                chronology = t.R(zone);
            }
            return chronology;
        }
    }

    @Override
    public Class<?> b() {
        return Calendar.class;
    }

}
