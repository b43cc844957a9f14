package k.a.a.z;

import org.joda.time.ReadableInterval;
import org.joda.time.convert.Converter;

/**
 * Only Converter, so no g_2 millis or chronology from this one.
 */
public class l_2 extends a implements Converter {

    public static final l_2 a = new l_2();
    
    public l_2() {
        super();
    }

    @Override
    public Class<?> getSupportedType() {
        return ReadableInterval.class;
    }

}
