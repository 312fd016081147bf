package com.fennenex.loginccid.Enums

/** How the user signed in: e-mail and password (CCID) or one of the social providers. */
enum class AuthProviderType { CCID, GOOGLE, FACEBOOK, APPLE }
