// Stand-in for Play services (not served): a client that connects at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.*;

public class GoogleApiClient {
    Context context;
    ConnectionCallbacks callbacks;
    boolean connected;

    public Context getContext() { return context; }
    /**
     * Always succeeds here, with onConnected posted to the main thread; Play services may instead
     * report a connection failure.
     */
    public void connect() {
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> callbacks.onConnected(null));
    }
    public void disconnect() { connected = false; }
    public boolean isConnecting() { return false; }
    public boolean isConnected() { return connected; }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);
        void onConnectionSuspended(int cause);
    }

    public static class Builder {
        GoogleApiClient c = new GoogleApiClient();

        public Builder(Context context) { c.context = context; }
        public <O> Builder addApi(Api<O> api, O options) { return this; }
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            c.callbacks = callbacks;
            return this;
        }
        public GoogleApiClient build() { return c; }
    }
}
