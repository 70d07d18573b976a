package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for a Google Play services places request that x parcels. */
public class w implements Parcelable {
    public static final x CREATOR = new x();
    final int a;
    private final e value;
    private final long first;
    private final int number;
    private final long last;
    private final boolean flag1;
    private final boolean flag2;

    w(int versionCode, e value, long first, int number, long last, boolean flag1, boolean flag2) {
        a = versionCode;
        this.value = value;
        this.first = first;
        this.number = number;
        this.last = last;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }

    public e a() {
        return value;
    }

    public long b() {
        return first;
    }

    public int c() {
        return number;
    }

    public long d() {
        return last;
    }

    public boolean e() {
        return flag1;
    }

    public boolean f() {
        return flag2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        x.a(this, parcel, flags);
    }
}
