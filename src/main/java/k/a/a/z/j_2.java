package k.a.a.z;

import k.a.a.r;

/**
 * Implements only c_2, so it offers no g_2 instant conversion.
 */
public class j_2 extends a implements c_2 {
    
    public static final j_2 a = new j_2();

    public j_2() {
        super();
    }

    @Override
    public Class<?> b() {
        return r.class;
    }

}
