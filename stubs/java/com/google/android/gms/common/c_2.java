package com.google.android.gms.common;

/** Stand-in for Google Play services' client version holder. */
public final class c_2 {
    public static final int a = 11020000;
}
