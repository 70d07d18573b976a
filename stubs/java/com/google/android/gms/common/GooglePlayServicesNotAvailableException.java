package com.google.android.gms.common;

/** Stand-in for Google Play services' exception: the services app is missing. */
public class GooglePlayServicesNotAvailableException extends Exception {
}
