/*
 * Builds an Apple authorization URL with a random state value, shows it in a web-view dialog
 * fragment, and passes the outcome to a caller-supplied callback. The service keeps the fragment
 * manager and tag so that, when it is constructed again after its host is recreated, it finds an
 * existing dialog under that tag and reattaches the callback. The nested attempt type carries the
 * URL, redirect URI and state through a Parcel so the dialog can survive recreation. create must
 * produce the attempt before the dialog is built from it.
 */
package com.fennenex.loginccid.Backend.ExternalAuthProviders.LoginApple

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.FragmentManager

import java.util.UUID

import com.willowtreeapps.signinwithapplebutton.SignInWebViewDialogFragment
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleCallback
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleConfiguration
import com.willowtreeapps.signinwithapplebutton.SignInWithAppleResult
import com.willowtreeapps.signinwithapplebutton.asFunction

class SignInWithAppleService(
        private val fragmentManager : FragmentManager,
        private val fragmentTag : String,
        private val configuration : SignInWithAppleConfiguration,
        private val callback : (SignInWithAppleResult) -> Unit
) {

    /**
     * Without this step a recreated dialog would have no listener and its result would be lost; if
     * no fragment has the tag, or it is of another type, the safe cast yields null and nothing
     * happens.
     */
    init {
        val recreatedFragment = fragmentManager.findFragmentByTag(fragmentTag) as? SignInWebViewDialogFragment
        recreatedFragment?.doOnAuthenticationResult(callback)
    }

    /**
     * Accepts the interface-style callback, turns it into a function with asFunction and
     * delegates, so the init block runs for this constructor too.
     */
    constructor(
            fragmentManager: FragmentManager,
            fragmentTag: String,
            configuration: SignInWithAppleConfiguration,
            callback: SignInWithAppleCallback
    ):
            this(fragmentManager, fragmentTag, configuration, callback.asFunction())

    /**
     * Each call makes a new attempt with a fresh state, so two calls give dialogs with different
     * state values, both shown under the same tag.
     */
    fun showSignInDialog() {
        val authorizationAttempt = AuthenticationAttempt.create(configuration)
        val dialog = SignInWebViewDialogFragment.newInstance(authorizationAttempt)
        dialog.doOnAuthenticationResult(callback)
        dialog.show(fragmentManager, fragmentTag)
    }

    data class AuthenticationAttempt(
            val authenticationUri : String,
            val redirectUri : String,
            val state : String
    ) : Parcelable {

        /**
         * Reads the fields in the same order writeToParcel writes them; a null string becomes
         * "invalid" instead of failing.
         */
        constructor(inParcel : Parcel) : this(
                inParcel.readString() ?: "invalid",
                inParcel.readString() ?: "invalid",
                inParcel.readString() ?: "invalid"
        )

        override fun writeToParcel(dest : Parcel, flags : Int) {
            dest.writeString(authenticationUri)
            dest.writeString(redirectUri)
            dest.writeString(state)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<AuthenticationAttempt> {

            /**
             * The state defaults to a new random UUID string. Parameters are appended in a fixed
             * order (response_mode, response_type, client_id, redirect_uri, scope, state), and the
             * builder URL-encodes each value. The redirect URI is also stored on its own so the
             * dialog can compare against it.
             */
            fun create(configuration : SignInWithAppleConfiguration, state : String = UUID.randomUUID().toString()) : AuthenticationAttempt {
                val baseUri = "https://appleid.apple.com/auth/authorize"
                val parsedUri = Uri.parse(baseUri).buildUpon()
                parsedUri.appendQueryParameter("response_mode", "form_post")
                parsedUri.appendQueryParameter("response_type", configuration.responseType)
                parsedUri.appendQueryParameter("client_id", configuration.clientId)
                parsedUri.appendQueryParameter("redirect_uri", configuration.redirectUri)
                parsedUri.appendQueryParameter("scope", configuration.scope)
                parsedUri.appendQueryParameter("state", state)

                return AuthenticationAttempt(
                        parsedUri.build().toString(),
                        configuration.redirectUri,
                        state
                )
            }

            override fun createFromParcel(inParcel : Parcel) : AuthenticationAttempt {
                return AuthenticationAttempt(inParcel)
            }

            /**
             * Returns an array of the given size with every slot null, as Parcelable.Creator
             * requires.
             */
            override fun newArray(size : Int) = arrayOfNulls<AuthenticationAttempt>(size)
        }
    }

}
