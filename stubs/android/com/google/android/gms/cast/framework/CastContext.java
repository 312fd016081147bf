// Stand-in for com.google.android.gms.cast.framework.CastContext of Google Cast
// (play-services-cast-framework, served on Maven Central; its CastButtonFactory throws unless the cast menu item
// carries a MediaRouteActionProvider, which the app's menus don't, its CastContext needs an options provider named in the
// manifest and loads its implementation from the Play services app on the device (the dynamite module
// com.google.android.gms.cast.framework.dynamite), which is not here). No Cast
// device is ever found: the session manager never has a session.
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private static CastContext instance;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /** No Cast device is ever found here. */
    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    /** The state never changes, so the listener is never told. */
    public void addCastStateListener(CastStateListener listener) {
    }

    public void removeCastStateListener(CastStateListener listener) {
    }
}
