package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Api: an API that a GoogleApiClient asks for. */
public final class Api {
}
