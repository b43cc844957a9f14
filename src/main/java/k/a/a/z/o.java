package k.a.a.z;

import org.joda.time.Chronology;
import org.joda.time.convert.Converter;
import org.joda.time.format.ISODateTimeFormat;

public class o extends a implements g_2, Converter {
    
    public static final o a = new o();
    
    public o() {
        super();
    }
    
    @Override public long getInstantMillis(Object obj, Chronology chrono) {
        String str = (String) obj;
        // The string is parsed by the ISO date-time parser set to the given chrono.
        return ISODateTimeFormat.dateTimeParser().withChronology(chrono).parseMillis(str);
    }

    @Override
    public Class<?> getSupportedType() {
        return String.class;
    }

}
