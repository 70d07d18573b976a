/*
 * Static helpers for the pick-place screen. IntentBuilder prepares an intent for the PICK_PLACE
 * action, and build returns what the parent's a(activity) gives. getPlace and getLatLngBounds read
 * values back from a result intent.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLngBounds;

public class PlacePicker extends b_2 {

    /**
     * Builds the pick-place intent and also sets the "gmscore_client_jar_version" extra from
     * GoogleApiAvailabilityLight's version code.
     */
    public static class IntentBuilder extends b_2.a_2 {

        public IntentBuilder() {
            super("com.google.android.gms.location.places.ui.PICK_PLACE");
            a.putExtra("gmscore_client_jar_version", GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        }

        /**
         * Passes on both Google Play services exceptions, so callers must handle the cases where
         * the services are repairable or not available.
         */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return super.a(activity);
        }
    }

    /**
     * Kept for callers, but marked deprecated.
     */
    @Deprecated
    public static Place getPlace(Intent data, Context context) {
        // Forwards with the two arguments in the opposite order.
        return b_2.a(context, data);
    }

    public static LatLngBounds getLatLngBounds(Intent data) {
        // Reads the "final_latlng_bounds" extra through LatLngBounds.CREATOR.
        return SafeParcelableSerializer.deserializeFromIntentExtra(data, "final_latlng_bounds", LatLngBounds.CREATOR);
    }
}
