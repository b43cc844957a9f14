package k.a.a.z;

/**
 * Converters that give both an instant in millis and a chronology.
 */
public interface g_2 extends c_2 {

    long a(Object object, k.a.a.a chrono);

    k.a.a.a c(Object object, k.a.a.a chrono);

}
