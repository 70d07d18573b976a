/*
 * Checks that parcelable types in this package survive a round trip: written() writes a value and
 * rewinds the parcel, and each CREATOR.a reads it back. The second test passes nulls and boundary
 * numbers to see they come back unchanged rather than replaced by defaults.
 */
package com.google.android.gms.location.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlacesParcelTest {
    /**
     * setDataPosition(0) rewinds the parcel, since writing leaves the position at the end, where a
     * read would find nothing.
     */
    private static Parcel written(android.os.Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void zxAndvReadBackWhatTheyWrite() {
        y first = y.CREATOR.a(written(new y(3, "toko", 7)));
        assertEquals(3, first.e);
        assertEquals("toko", first.f);
        assertEquals(7, first.g);

        // The two booleans are set differently, so values read back in the wrong order would show.
        w second = w.CREATOR.a(written(new w(2, new e("filter"), 60000L, 4, 120000L, true, false)));
        assertEquals(2, second.a);
        assertEquals("filter", second.a().a);
        assertEquals(60000L, second.b());
        assertEquals(4, second.c());
        assertEquals(120000L, second.d());
        assertTrue(second.e());
        assertEquals(false, second.f());

        PlaceReport third = PlaceReport.CREATOR.a(written(new PlaceReport(1, "ChIJ", "rumah", "pengguna")));
        assertEquals(1, third.a);
        assertEquals("ChIJ", third.a());
        assertEquals("rumah", third.b());
        assertEquals("pengguna", third.c());
    }

    @Test
    public void absentFieldsKeepTheirDefaults() {
        // Null strings must come back null, not as empty strings.
        y first = y.CREATOR.a(written(new y(0, null, 0)));
        assertNull(first.f);
        w second = w.CREATOR.a(written(new w(1, null, -1L, -1, Long.MAX_VALUE, false, false)));
        assertNull(second.a());
        // Long.MAX_VALUE checks that the long is not cut down on the way through the parcel.
        assertEquals(Long.MAX_VALUE, second.d());
    }
}
