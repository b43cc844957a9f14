/*
 * Converter for java.util.Date. Millis come from Date.getTime(), and the chronology uses the
 * base-class default. The shared instance is a.
 */
package k.a.a.z;

import java.util.Date;

import org.joda.time.Chronology;
import org.joda.time.convert.Converter;

public final class f_2 extends a implements g_2, Converter {

    public static final f_2 a = new f_2();

    @Override public long getInstantMillis(Object object, Chronology chrono) {
        return ((Date) object).getTime();
    }

    @Override
    public Class<?> getSupportedType() {
        return Date.class;
    }


}
