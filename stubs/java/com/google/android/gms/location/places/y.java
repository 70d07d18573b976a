package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for a Google Play services places value that z parcels: a version, a text and a number. */
public class y implements Parcelable {
    public static final z CREATOR = new z();
    final int e;
    final String f;
    final int g;

    y(int versionCode, String text, int number) {
        e = versionCode;
        f = text;
        g = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        z.a(this, parcel, flags);
    }
}
