/*
 * Converter for Joda ReadableInstant objects. Millis come straight from getMillis(), so chrono
 * does not change the instant. The chronology is the caller's when one is given; otherwise it is
 * taken from the instant itself. The shared instance is a.
 */
package k.a.a.z;

import org.joda.time.Chronology;
import org.joda.time.DateTimeUtils;
import org.joda.time.ReadableInstant;
import org.joda.time.convert.Converter;

public class k_2 extends a implements g_2, Converter {

    public static final k_2 a = new k_2();
    
    public k_2() {
        super();
    }

    @Override
    public long getInstantMillis(Object object, Chronology chrono) {
        return ((ReadableInstant) object).getMillis();
    }

    @Override
    public Chronology getChronology(Object object, Chronology chrono) {
        // A chrono from the caller wins; otherwise the object's own getChronology() decides.
        if (chrono == null) {
            // DateTimeUtils.getChronology turns a null chronology into ISO in the default zone, so
            // this never returns null.
            return DateTimeUtils.getChronology(((ReadableInstant) object).getChronology());
        } else {
            return chrono;
        }
    }

    @Override
    public Class<?> getSupportedType() {
        return ReadableInstant.class;
    }

}
