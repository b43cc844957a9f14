/*
 * Converter with a null supported type, so both of its conversions fall back to the base defaults.
 */
package k.a.a.z;

import org.joda.time.convert.Converter;

public class i_2 extends a implements g_2, Converter {

    public final static i_2 a = new i_2();
    
    public i_2() {
        super();
    }
    
    @Override
    public Class<?> getSupportedType() {
        return null;
    }

}
