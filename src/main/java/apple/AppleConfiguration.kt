package apple

import com.willowtreeapps.signinwithapplebutton.SignInWithAppleConfiguration

/** Sign in with Apple settings: the service id, the redirect page, the scopes and the response mode. */
class AppleConfiguration private constructor(val configuration: SignInWithAppleConfiguration) {

    enum class Scope(val value: String) { ALL("name email") }

    enum class ResponseMode(val value: String) { ALL("code id_token") }

    class Builder {
        private var clientId = ""
        private var redirectUri = ""
        private var scope = Scope.ALL
        private var responseMode = ResponseMode.ALL

        fun clientId(id: String) = apply { clientId = id }
        fun redirectUri(uri: String) = apply { redirectUri = uri }
        fun scope(value: Scope) = apply { scope = value }
        fun responseMode(value: ResponseMode) = apply { responseMode = value }
        fun build() = AppleConfiguration(SignInWithAppleConfiguration(clientId, redirectUri, scope.value, responseMode.value))
    }
}
