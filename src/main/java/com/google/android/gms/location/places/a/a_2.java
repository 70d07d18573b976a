package com.google.android.gms.location.places.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.e;
import com.google.android.gms.common.internal.safeparcel.d;
import com.google.android.gms.location.places.c_2;
import com.google.android.gms.maps.model.LatLngBounds;

public class a_2 extends b_2 {

    /**
     * Builds the pick-place intent and also sets the "gmscore_client_jar_version" extra from
     * c_2.a.
     */
    public static class a_3 extends b_2.a_2 {

        public a_3() {
            super("com.google.android.gms.location.places.ui.PICK_PLACE");
            a.putExtra("gmscore_client_jar_version", com.google.android.gms.common.c_2.a);
        }

        @Override
        public Intent a(Activity activity) throws com.google.android.gms.common.d, e {
            return super.a(activity);
        }
    }

    @Deprecated
    public static c_2 a(Intent data, Context context) {
        // Forwards with the two arguments in the opposite order.
        return b_2.a(context, data);
    }

    public static LatLngBounds a(Intent data) {
        // Reads the "final_latlng_bounds" extra through LatLngBounds.CREATOR.
        return d.a(data, "final_latlng_bounds", LatLngBounds.CREATOR);
    }
}
