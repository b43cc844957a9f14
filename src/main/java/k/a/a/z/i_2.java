package k.a.a.z;

public class i_2 extends a implements g_2, c_2 {

    public final static i_2 a = new i_2();
    
    public i_2() {
        super();
    }
    
    @Override
    public Class<?> b() {
        // Null type, so toString shows "Converter[null]" for this one.
        return null;
    }

}
