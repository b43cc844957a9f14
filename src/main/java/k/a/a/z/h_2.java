package k.a.a.z;

public class h_2 extends a implements g_2, c_2 {
    
    public static final h_2 a = new h_2();
    
    public h_2() {
        super();
    }

    @Override
    public long a(Object object, k.a.a.a chrono) {
        // Unboxing a null object throws NullPointerException here.
        return (Long) object;
    }

    @Override
    public Class<?> b() {
        return Long.class;
    }

}
