/* Stand-in for the Facebook Android SDK (facebook-core/-login, served on Maven Central: 9.1.1 compiles here but starts
   itself from the content provider its manifest registers, which Robolectric does not start, so each call fails "SDK not
   initialized"; 5.x is built on the support library): no Facebook session exists; sign-in answers "cancelled". */
package com.facebook;

import android.os.Bundle;

/** Without a session nothing is sent: executeAsync answers with an empty response. */
public final class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.callback = callback;
    }

    public void executeAsync() {
        if (callback != null) callback.onCompleted(new GraphResponse());
    }
}
