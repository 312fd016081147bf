/* Stand-in for Google Play services sign-in (not served by the registry here): every sign-in answers "cancelled" (CommonStatusCodes.CANCELED). */
package com.google.android.gms.auth.api.identity;

public final class BeginSignInRequest {
    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) { return this; }
        public BeginSignInRequest build() { return new BeginSignInRequest(); }
    }

    public static final class GoogleIdTokenRequestOptions {
        public static Builder builder() { return new Builder(); }

        public static final class Builder {
            public Builder setSupported(boolean supported) { return this; }
            public Builder setServerClientId(String id) { return this; }
            public Builder setFilterByAuthorizedAccounts(boolean filter) { return this; }
            public GoogleIdTokenRequestOptions build() { return new GoogleIdTokenRequestOptions(); }
        }
    }
}
