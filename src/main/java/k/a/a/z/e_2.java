package k.a.a.z;

public class e_2 {
    
    public final c_2[] a;
    public a[] b;
    
    public e_2(c_2[] converters) {
        super();
        this.a = converters;
        b = new a[16];
    }

    /**
     * Pairs a type with the converter kept for it.
     */
    public static class a {
        public final Class<?> a;
        public final c_2 b;
        
        public a(Class<?> type, c_2 converter) {
            a = type;
            this.b = converter;
        }
    }

    /**
     * Builds a new e_2 without the entry at index; the current array is left unchanged.
     */
    public e_2 a(int index, c_2[] removedValue) {
        final c_2[] source = a;
        final int length = source.length;
        // An index past the end is rejected before anything is copied.
        if (index >= length) {
            throw new IndexOutOfBoundsException();
        }
        
        // One shorter, since exactly one entry is skipped.
        c_2[] result = new c_2[length - 1];
        int j=0;
        for (int i=0; i<length; i++) {
            if (i != index) {
                result[j++] = source[i];
            }
        }
        return new e_2(result);
    }

}
