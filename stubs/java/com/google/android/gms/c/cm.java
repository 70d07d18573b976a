package com.google.android.gms.c;

/** Stand-in for a Google Play services internal type that com.google.firebase.a.a_2 wraps. */
public class cm {
}
