package com.google.firebase.a;

import com.google.android.gms.c.cm;
import com.google.android.gms.common.internal.Preconditions;

public final class a_2 {

    private final cm a;

    public a_2(cm delegate) {
        // The delegate is checked for null before it is stored.
        Preconditions.checkNotNull(delegate);
        this.a = delegate;
    }

    public static class c_2 {
    }

    public static class b_2 {
    }

    public static class a_3 {
    }
}
