/*
 * Writes and reads y objects in a Parcel as fields 1, 2 and 1000. The writer puts y's f, g and e
 * under those ids, in that order, between an opening and a closing c_2.a call on a header
 * position. The reader loops over headers until end, assigns by id and builds a y from the
 * version, the string and the int.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public class z implements Parcelable.Creator {
    static void a(y parcelable, Parcel parcel, int flags) {
        int headerPosition = com.google.android.gms.common.internal.safeparcel.c_2.a(parcel);
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 1, parcelable.f, false);
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 2, parcelable.g);
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 1000, parcelable.e);
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, headerPosition);
    }

    public y a(Parcel parcel) {
        int versionCode = 0;
        int end = com.google.android.gms.common.internal.safeparcel.b_2.b(parcel);
        String field1 = null;
        int field2 = 0;
        // Absent ids keep 0 or null. Any other id is passed to b_2.b with its header.
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.b_2.a(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.b_2.a(header)) {
                case 1:
                    field1 = com.google.android.gms.common.internal.safeparcel.b_2.l(parcel, header);
                    break;
                case 2:
                    field2 = com.google.android.gms.common.internal.safeparcel.b_2.d(parcel, header);
                    break;
                case 1000:
                    versionCode = com.google.android.gms.common.internal.safeparcel.b_2.d(parcel, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.b_2.b(parcel, header);
                    break;
            }
        }
        // Reading past end throws instead of building the object.
        if (parcel.dataPosition() == end) {
            return new y(versionCode, field1, field2);
        }
        throw new com.google.android.gms.common.internal.safeparcel.b_2.a_2("Overread allowed size end=" + end, parcel);
    }

    /**
     * Backs newArray; its elements start null.
     */
    public y[] a(int size) {
        return new y[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return a(size);
    }
}
