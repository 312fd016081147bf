/* Stand-in for the Facebook Android SDK (not served by the registry here): no Facebook session exists; sign-in answers "cancelled". */
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) { this.token = token; }

    public String getToken() { return token; }

    /** No Facebook session: always null. */
    public static AccessToken getCurrentAccessToken() { return null; }
}
