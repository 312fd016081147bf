// Stand-in for com.google.android.gms.cast.framework.CastSession of Google Cast
// (play-services-cast-framework): a session with a Cast device (none is ever created here).
package com.google.android.gms.cast.framework;

public class CastSession {
}
