package k.a.a.z;

import org.joda.time.ReadablePeriod;
import org.joda.time.convert.Converter;

/**
 * Implements Converter alone, so it is not an instant converter.
 */
public class n extends a implements Converter {
    
    public final static n a = new n();
    
    public n() {
        super();
    }

    @Override
    public Class<?> getSupportedType() {
        return ReadablePeriod.class;
    }

}
