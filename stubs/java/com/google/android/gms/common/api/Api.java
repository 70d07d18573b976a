package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Api: a named API that a GoogleApiClient asks for. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
