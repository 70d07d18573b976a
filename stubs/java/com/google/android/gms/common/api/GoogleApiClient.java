package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' GoogleApiClient, which needs Google's services app. It only
 * records the APIs asked for and whether it is connected.
 */
public class GoogleApiClient {
    private final java.util.List<Api> apis;
    private boolean connected;

    private GoogleApiClient(java.util.List<Api> apis) {
        this.apis = apis;
    }

    public void connect() {
        connected = !apis.isEmpty();
    }

    public void disconnect() {
        connected = false;
    }

    public static class Builder {
        private final java.util.List<Api> apis = new java.util.ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
