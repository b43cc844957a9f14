package e.b.a;

import android.content.Context;

import e.b.a.n.l_2;
import e.b.a.n.m;

public final class a implements l_2.b {
    @Override
    public i_2 a(c_2 imageLoader, e.b.a.n.h_2 requestHelper, m debounceRunnable, Context context) {
         // Each call returns a new instance built from the four arguments.
         return new e.d.a.a.c_2(imageLoader, requestHelper, debounceRunnable, context);
    }
}
