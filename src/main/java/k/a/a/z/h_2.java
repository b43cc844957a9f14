/*
 * Converter for Long values. The Long is unboxed and used directly as epoch millis, and chrono is
 * ignored.
 */
package k.a.a.z;

import org.joda.time.Chronology;
import org.joda.time.convert.Converter;

public class h_2 extends a implements g_2, Converter {
    
    public static final h_2 a = new h_2();
    
    public h_2() {
        super();
    }

    @Override
    public long getInstantMillis(Object object, Chronology chrono) {
        return (Long) object;
    }

    @Override
    public Class<?> getSupportedType() {
        return Long.class;
    }

}
