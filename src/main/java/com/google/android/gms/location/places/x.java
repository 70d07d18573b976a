/*
 * Writes and restores w objects through a Parcel using field ids 2 to 7 plus 1000. The static
 * writer places its writes between a position taken from c_2.a(parcel) and a closing c_2.a call
 * with that position, and it passes flags on for id 2. The reader walks headers until end, fills
 * locals by id, and calls the seven-argument w constructor with the version first. The two Creator
 * methods delegate to the typed overloads.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public class x implements Parcelable.Creator {
    /**
     * Writer and reader must agree on ids. Id 2 is read back with e.CREATOR, 3 and 5 into longs, 4
     * and 1000 into ints, and 6 and 7 into booleans.
     */
    static void a(w parcelable, Parcel parcel, int flags) {
        int headerPosition = com.google.android.gms.common.internal.safeparcel.c_2.a(parcel);
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 2, parcelable.a(), flags, false);
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 3, parcelable.b());
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 4, parcelable.c());
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 5, parcelable.d());
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 6, parcelable.e());
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 7, parcelable.f());
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, 1000, parcelable.a);
        com.google.android.gms.common.internal.safeparcel.c_2.a(parcel, headerPosition);
    }

    public w a(Parcel parcel) {
        boolean field7 = false;
        int end = com.google.android.gms.common.internal.safeparcel.b_2.b(parcel);
        int versionCode = 0;
        e field2 = null;
        long field3 = -1L;
        int field4 = -1;
        long field5 = Long.MAX_VALUE;
        boolean field6 = false;
        // Missing ids keep the defaults set above: null for id 2, -1 for ids 3 and 4,
        // Long.MAX_VALUE for id 5, false for 6 and 7, and 0 for the version. Unknown ids go to
        // b_2.b with their header.
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.b_2.a(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.b_2.a(header)) {
                case 2:
                    field2 = com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, header, e.CREATOR);
                    break;
                case 3:
                    field3 = com.google.android.gms.common.internal.safeparcel.b_2.f(parcel, header);
                    break;
                case 4:
                    field4 = com.google.android.gms.common.internal.safeparcel.b_2.d(parcel, header);
                    break;
                case 5:
                    field5 = com.google.android.gms.common.internal.safeparcel.b_2.f(parcel, header);
                    break;
                case 6:
                    field6 = com.google.android.gms.common.internal.safeparcel.b_2.c(parcel, header);
                    break;
                case 7:
                    field7 = com.google.android.gms.common.internal.safeparcel.b_2.c(parcel, header);
                    break;
                case 1000:
                    versionCode = com.google.android.gms.common.internal.safeparcel.b_2.d(parcel, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.b_2.b(parcel, header);
                    break;
            }
        }
        // Returns only when reading stopped exactly at end. Overshooting throws, with end given in
        // the message.
        if (parcel.dataPosition() == end) {
            return new w(versionCode, field2, field3, field4, field5, field6, field7);
        }
        throw new com.google.android.gms.common.internal.safeparcel.b_2.a_2("Overread allowed size end=" + end, parcel);
    }

    /**
     * Backs newArray; every element starts null.
     */
    public w[] a(int size) {
        return new w[size];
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
