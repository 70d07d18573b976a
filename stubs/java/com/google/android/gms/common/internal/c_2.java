package com.google.android.gms.common.internal;

/** Stand-in for Google Play services' precondition check: refuses null, else returns the value. */
public final class c_2 {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
