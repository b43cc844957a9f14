package k.a.a.z;

public class o extends a implements g_2, c_2 {
    
    public static final o a = new o();
    
    public o() {
        super();
    }
    
    @Override public long a(Object obj, k.a.a.a chrono) {
        String str = (String) obj;
        // The string is parsed through e0 set to the given chrono.
        return k.a.a.b0.i_2.e0.h(chrono).c(str);
    }

    @Override
    public Class<?> b() {
        return String.class;
    }

}
