// Stand-in for com.google.android.gms.cast.framework.SessionManager of Google Cast
// (play-services-cast-framework): keeps the listeners; no session ever starts, so none is called.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<?>> listeners = new ArrayList<>();

    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add(listener);
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    /** Ends the current session; there never is one. */
    public void endCurrentSession(boolean stopCasting) {
    }
}
