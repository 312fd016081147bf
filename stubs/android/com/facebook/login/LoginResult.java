/* Stand-in for the Facebook Android SDK (not served by the registry here): no Facebook session exists; sign-in answers "cancelled". */
package com.facebook.login;

import com.facebook.AccessToken;

public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) { this.accessToken = accessToken; }

    public AccessToken getAccessToken() { return accessToken; }
}
