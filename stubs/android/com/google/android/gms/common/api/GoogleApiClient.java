// Stand-in for Google Play services (com.google.android.gms), which no registry serves: just the members the
// Melsadex SDK pieces in the app call. Play services are not on this device: a client's connection fails with
// SERVICE_MISSING and the advertising id is not available.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract void unregisterConnectionCallbacks(ConnectionCallbacks callbacks);

    public abstract void unregisterConnectionFailedListener(OnConnectionFailedListener listener);

    public static final class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient() {
                @Override
                public void connect() {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners)) {
                            listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
                        }
                    });
                }

                @Override
                public void disconnect() {
                }

                @Override
                public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
                    callbacks.remove(listener);
                }

                @Override
                public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
                    failedListeners.remove(listener);
                }
            };
        }
    }
}
