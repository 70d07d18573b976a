package com.google.android.gms.common;

/** Stand-in for Google Play services' exception: the services app needs an update. */
public class GooglePlayServicesRepairableException extends Exception {
}
