package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/** Stand-in for Google Maps' LatLngBounds: the south-west and north-east corners. */
public final class LatLngBounds implements SafeParcelable {
    public static final Parcelable.Creator<LatLngBounds> CREATOR = new Parcelable.Creator<LatLngBounds>() {
        @Override
        public LatLngBounds createFromParcel(Parcel parcel) {
            return new LatLngBounds(new LatLng(parcel.readDouble(), parcel.readDouble()),
                    new LatLng(parcel.readDouble(), parcel.readDouble()));
        }

        @Override
        public LatLngBounds[] newArray(int size) {
            return new LatLngBounds[size];
        }
    };
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Stores any corners unchecked; Google Maps' LatLngBounds throws for a null corner or a
     * southern latitude above the northern one.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(southwest.latitude);
        parcel.writeDouble(southwest.longitude);
        parcel.writeDouble(northeast.latitude);
        parcel.writeDouble(northeast.longitude);
    }
}
