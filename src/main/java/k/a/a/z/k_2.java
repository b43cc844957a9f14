package k.a.a.z;

import k.a.a.s;

public class k_2 extends a implements g_2, c_2 {

    public static final k_2 a = new k_2();
    
    public k_2() {
        super();
    }

    @Override
    public long a(Object object, k.a.a.a chrono) {
        return ((s) object).j();
    }

    @Override
    public k.a.a.a c(Object object, k.a.a.a chrono) {
        // A chrono from the caller wins; otherwise the object's own d() decides.
        if (chrono == null) {
            return k.a.a.e_2.a (((s) object).d());
        } else {
            return chrono;
        }
    }

    @Override
    public Class<?> b() {
        return s.class;
    }

}
