package com.google.firebase.a;

import com.google.android.gms.c.cm;

public final class a_2 {

    private final cm a;

    public a_2(cm delegate) {
        // The delegate is passed to c_2.a before it is stored.
        com.google.android.gms.common.internal.c_2.a(delegate);
        this.a = delegate;
    }

    public static class c_2 {
    }

    public static class b_2 {
    }

    public static class a_3 {
    }
}
