package unnamed

enum class PrivacyPolicyResult {
    /** The notice was shown for the first time. */
    FIRST_OPEN,
    /** The user agreed to the terms. */
    TERMS_AGREED,
    /** The notice was closed without agreeing. */
    DISMISSED
}
