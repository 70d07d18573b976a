package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Google Play services' safe-parcel reader: reads back what c_2 writes. */
public final class b_2 {
    /** Reads an object's length and returns the position where it ends. */
    public static int b(Parcel parcel) {
        int length = parcel.readInt();
        return parcel.dataPosition() + length;
    }

    /** Reads a field's header, which is its id. */
    public static int a(Parcel parcel) {
        return parcel.readInt();
    }

    public static int a(int header) {
        return header;
    }

    /** Skips the value of the field whose header was just read. */
    public static void b(Parcel parcel, int header) {
        parcel.setDataPosition(b(parcel));
    }

    public static int d(Parcel parcel, int header) {
        parcel.readInt();
        return parcel.readInt();
    }

    public static long f(Parcel parcel, int header) {
        parcel.readInt();
        return parcel.readLong();
    }

    public static boolean c(Parcel parcel, int header) {
        return d(parcel, header) != 0;
    }

    public static String l(Parcel parcel, int header) {
        parcel.readInt();
        return parcel.readString();
    }

    public static <T> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = b(parcel);
        T value = parcel.dataPosition() < end ? creator.createFromParcel(parcel) : null;
        parcel.setDataPosition(end);
        return value;
    }

    public static class a_2 extends RuntimeException {
        public a_2(String message, Parcel parcel) {
            super(message + " (parcel size " + parcel.dataSize() + ")");
        }
    }
}
