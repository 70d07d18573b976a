package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the base of Google Play services' place picker. The picker itself is Google's
 * services app; here its result intent carries the picked place as the extras "name", "latitude"
 * and "longitude".
 */
public class b_2 {
    public static Place a(Context context, Intent data) {
        if (data == null || !data.hasExtra("latitude")) {
            return null;
        }
        return new Place(data.getStringExtra("name"),
                new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)));
    }

    public static class a_2 {
        protected final Intent a;

        public a_2(String action) {
            a = new Intent(action);
        }

        public Intent a(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return a;
        }
    }
}
