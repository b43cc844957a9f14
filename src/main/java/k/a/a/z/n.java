package k.a.a.z;

import k.a.a.v;

/**
 * Implements c_2 alone, so it is not an instant converter.
 */
public class n extends a implements c_2 {
    
    public final static n a = new n();
    
    public n() {
        super();
    }

    @Override
    public Class<?> b() {
        return v.class;
    }

}
