/*
 * Interface for converters that turn an object into epoch millis and a Joda chronology.
 */
package k.a.a.z;

import org.joda.time.Chronology;
import org.joda.time.convert.Converter;

public interface g_2 extends Converter {

    long getInstantMillis(Object object, Chronology chrono);

    Chronology getChronology(Object object, Chronology chrono);

}
