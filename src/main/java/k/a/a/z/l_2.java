package k.a.a.z;

import k.a.a.t;

/**
 * Only c_2, so no g_2 millis or chronology from this one.
 */
public class l_2 extends a implements c_2 {

    public static final l_2 a = new l_2();
    
    public l_2() {
        super();
    }

    @Override
    public Class<?> b() {
        return t.class;
    }

}
