/* Stand-in for the Facebook Android SDK (not served by the registry here): no Facebook session exists; sign-in answers "cancelled". */
package com.facebook;

public abstract class AccessTokenTracker {
    private boolean tracking;

    public AccessTokenTracker() { tracking = true; }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public boolean isTracking() { return tracking; }
    public void startTracking() { tracking = true; }
    public void stopTracking() { tracking = false; }
}
