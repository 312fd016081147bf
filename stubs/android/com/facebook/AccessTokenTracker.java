/* Stand-in for the Facebook Android SDK (facebook-core/-login, served on Maven Central: 9.1.1 compiles here but starts
   itself from the content provider its manifest registers, which Robolectric does not start, so each call fails "SDK not
   initialized"; 5.x is built on the support library): no Facebook session exists; sign-in answers "cancelled". */
package com.facebook;

public abstract class AccessTokenTracker {
    private boolean tracking;

    public AccessTokenTracker() { tracking = true; }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public boolean isTracking() { return tracking; }
    public void startTracking() { tracking = true; }
    public void stopTracking() { tracking = false; }
}
