package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for a Google Play services places value that w holds: one text, parcelled as itself. */
public class e implements Parcelable {
    public static final Parcelable.Creator<e> CREATOR = new Parcelable.Creator<e>() {
        @Override
        public e createFromParcel(Parcel parcel) {
            return new e(parcel.readString());
        }

        @Override
        public e[] newArray(int size) {
            return new e[size];
        }
    };
    final String a;

    e(String text) {
        a = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(a);
    }
}
