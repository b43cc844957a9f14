package k.a.a.z;

import java.util.Date;

/**
 * Date converter; the chronology comes from the base class.
 */
public final class f_2 extends a implements g_2, c_2 {

    public static final f_2 a = new f_2();

    @Override public long a(Object object, k.a.a.a chrono) {
        // Epoch milliseconds; chrono plays no part here.
        return ((Date) object).getTime();
    }

    @Override
    public Class<?> b() {
        return Date.class;
    }


}
