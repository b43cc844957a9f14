package k.a.a.z;

import app.ui.helpers.UiHelpers;

import org.joda.time.Chronology;
import org.joda.time.DateTimeUtils;
import org.joda.time.convert.Converter;

/**
 * Base for converters that only supply getSupportedType(); the defaults ignore the object.
 */
public abstract class a implements Converter {

    public a() {
        super();
    }

    public long getInstantMillis(Object object, Chronology chrono) {
        return DateTimeUtils.currentTimeMillis();
    }

    public Chronology getChronology(Object object, Chronology chrono) {
        return DateTimeUtils.getChronology(chrono);
    }

    @Override
    public String toString() {
        // When getSupportedType() returns null, as in i_2, this gives "Converter[null]".
        return UiHelpers.appendTwo(UiHelpers.newBuilderOf ("Converter["), getSupportedType() == null ? "null" : getSupportedType().getName(), "]");
    }
    
}
