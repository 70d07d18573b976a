package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Google Play services' PlaceReport, parcelled by v: a version and three texts. */
public class PlaceReport implements Parcelable {
    public static final v CREATOR = new v();
    final int a;
    private final String placeId;
    private final String tag;
    private final String source;

    PlaceReport(int versionCode, String placeId, String tag, String source) {
        a = versionCode;
        this.placeId = placeId;
        this.tag = tag;
        this.source = source;
    }

    public String a() {
        return placeId;
    }

    public String b() {
        return tag;
    }

    public String c() {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        v.a(this, parcel, flags);
    }
}
