package k.a.a.z;

import org.joda.time.ReadablePartial;
import org.joda.time.convert.Converter;

/**
 * Type-only converter: it adds getSupportedType() and keeps every base default.
 */
public class m extends a implements Converter {

    public static final m a = new m();

    public m() {
        super();
    }

    @Override
    public Class<?> getSupportedType() {
        return ReadablePartial.class;
    }

}
