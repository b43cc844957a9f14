package k.a.a.z;

import org.joda.time.ReadableDuration;
import org.joda.time.convert.Converter;

/**
 * Implements only Converter, so it offers no g_2 instant conversion.
 */
public class j_2 extends a implements Converter {
    
    public static final j_2 a = new j_2();

    public j_2() {
        super();
    }

    @Override
    public Class<?> getSupportedType() {
        return ReadableDuration.class;
    }

}
