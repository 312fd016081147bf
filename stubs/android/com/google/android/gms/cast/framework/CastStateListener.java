// Stand-in for com.google.android.gms.cast.framework.CastStateListener of Google Cast
// (play-services-cast-framework): told when the Cast state changes.
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
