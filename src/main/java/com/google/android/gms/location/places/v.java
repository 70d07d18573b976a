/*
 * Writes and reads PlaceReport objects in a Parcel as numbered fields. The static writer takes a
 * position from c_2.a(parcel), writes four values under ids 1 to 4, and passes that position back
 * to c_2.a at the end. The reader loops over headers until end, assigns each value by id and
 * builds a PlaceReport from them. createFromParcel and newArray delegate to the typed a overloads.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public class v implements Parcelable.Creator {
    /**
     * Ids here must match the reader's cases: id 1 is read back into an int, and ids 2 to 4 into
     * strings.
     */
    static void a(PlaceReport placeReport, Parcel parcel, int flags) {
        int headerPosition = com.google.android.gms.common.internal.safeparcel.c_2.a(parcel);
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 1, placeReport.a);
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 2, placeReport.a(), false);
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 3, placeReport.b(), false);
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 4, placeReport.c(), false);
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, headerPosition);
    }

    public PlaceReport a(Parcel parcel) {
        int field1 = 0;
        int end = com.google.android.gms.common.internal.safeparcel.b_2.b(parcel);
        String field4 = null;
        String field3 = null;
        String field2 = null;
        // Ids absent from the parcel keep their defaults, which are 0 for id 1 and null for the
        // strings. Any id other than 1 to 4 is passed to b_2.b with its header.
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.b_2.a(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.b_2.a(header)) {
                case 1:
                    field1 = com.google.android.gms.common.internal.safeparcel.b_2.d(parcel, header);
                    break;
                case 2:
                    field2 = com.google.android.gms.common.internal.safeparcel.b_2.l(parcel, header);
                    break;
                case 3:
                    field3 = com.google.android.gms.common.internal.safeparcel.b_2.l(parcel, header);
                    break;
                case 4:
                    field4 = com.google.android.gms.common.internal.safeparcel.b_2.l(parcel, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.b_2.b(parcel, header);
                    break;
            }
        }
        // The loop ends once the position reaches end, so any other value means it went past. In
        // that case an exception is thrown instead of returning an object.
        if (parcel.dataPosition() == end) {
            return new PlaceReport(field1, field2, field3, field4);
        }
        throw new com.google.android.gms.common.internal.safeparcel.b_2.a_2("Overread allowed size end=" + end, parcel);
    }

    public PlaceReport[] a(int size) {
        return new PlaceReport[size];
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
