/*
 * Holds an array of converters a, plus a 16-slot array b of type/converter pairs that starts out
 * all null. Calling a(index, removedValue) builds a new e_2 whose converter array leaves out the
 * entry at index. It can also report the removed converter through removedValue[0]. The current
 * object's arrays are not changed.
 */
package k.a.a.z;

import org.joda.time.convert.Converter;

public class e_2 {
    
    public final Converter[] a;
    public a[] b;
    
    public e_2(Converter[] converters) {
        super();
        this.a = converters;
        // Every slot starts as null; the constructor fills none of them.
        b = new a[16];
    }

    public static class a {
        public final Class<?> a;
        public final Converter b;
        
        public a(Class<?> type, Converter converter) {
            a = type;
            this.b = converter;
        }
    }

    public e_2 a(int index, Converter[] removedValue) {
        final Converter[] source = a;
        final int length = source.length;
        if (index >= length) {
            throw new IndexOutOfBoundsException();
        }
        // removedValue acts as an out-parameter: pass a one-element array to receive the removed
        // converter, or null to skip it.
        if (removedValue != null) {
            removedValue[0] = source[index];
        }
        
        // Example: for a = {A, B, C} and index 1, the loop copies A and C, so the result is {A,
        // C}.
        Converter[] result = new Converter[length - 1];
        int j=0;
        for (int i=0; i<length; i++) {
            if (i != index) {
                result[j++] = source[i];
            }
        }
        return new e_2(result);
    }

}
