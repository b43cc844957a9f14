package k.a.a.z;

import app.ui.helpers.UiHelpers;

/**
 * Base for converters that only supply b(); the defaults ignore the object.
 */
public abstract class a implements c_2 {

    public a() {
        super();
    }

    public long a(Object object, k.a.a.a chrono) {
        // The shared millis provider is read, but the time comes from the system clock.
        k.a.a.e_2.a millisProvider = k.a.a.e_2.a;
        return System.currentTimeMillis();
    }

    public k.a.a.a c(Object object, k.a.a.a chrono) {
        return k.a.a.e_2.a(chrono);
    }

    @Override
    public String toString() {
        // When b() returns null, as in i_2, this gives "Converter[null]".
        return UiHelpers.appendTwo(UiHelpers.newBuilderOf ("Converter["), b() == null ? "null" : b().getName(), "]");
    }
    
}
