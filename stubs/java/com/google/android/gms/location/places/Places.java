package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

/** Stand-in for Google Play services' Places entry point: the two APIs the app asks for. */
public final class Places {
    public static final Api GEO_DATA_API = new Api();
    public static final Api PLACE_DETECTION_API = new Api();
}
