package k.a.a.z;

import k.a.a.u;

/**
 * Type-only converter: it adds b() and keeps every base default.
 */
public class m extends a implements c_2 {

    public static final m a = new m();

    public m() {
        super();
    }

    @Override
    public Class<?> b() {
        return u.class;
    }

}
