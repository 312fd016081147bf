/*
 * Runs one app-wide sign-in session: it starts email, Apple, Facebook and Google sign-in,
 * exchanges each provider token for a server token through AccountApi, then fetches the user and
 * keeps token, user and flags in memory and in LoginStorage. Provider helpers and AccountApi call
 * back into this object, and the token is then passed through GoogleTokenCallback to
 * completeLogin, which persists and announces the login. Registered AuthStateListeners are copied
 * under a lock and told of changes by Runnables posted to the main looper, while customListener
 * receives per-request result codes. restoreSession is the only place here that calls
 * storage.init, so it belongs before calls that read or write storage.
 */
package login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import apple.AppleConfiguration
import apple.AppleSignInHelper
import apple.AppleSignInListener
import com.facebook.login.LoginManager as FacebookLoginManager
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.FacebookUserData
import com.fennenex.loginccid.Backend.RegIDInput
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType
import login.AppConfig
import facebook.FacebookSignInHelper
import auth.signin.GoogleSignInHelper
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import host.AccountHost
import session.AuthStateListener
import signin.SignInListener
import signin.SignInProvider
import social.SocialNetwork

object LoginManager : SignInListener,
    AccountApi.UserDataCallback,
    FacebookSignInHelper.Listener,
    AppleSignInListener {

    /**
     * Every notifying method locks this list and iterates a copy, so a listener may add or remove
     * listeners while tasks are being posted.
     */
    private val listeners = arrayListOf<AuthStateListener>()
    /**
     * Starts as CCID and is set by each loginWith method; NotifyLoginTask reads it when it runs,
     * not when it is posted.
     */
    private var currentProvider = AuthProviderType.CCID
    private var currentUser: UserData? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private val storage = LoginStorage()
    private var accessToken: String? = null
    /**
     * The setters here change only memory, while loginWithGoogleToken, clearSession and
     * resetInProgress also write the flag to storage.
     */
    private var inProgress = false
    /**
     * Holds the last Facebook or Google helper so that activity results and signOut reach it;
     * Apple sign-in never sets it, and logout does not clear it.
     */
    private var authClient: SignInProvider? = null
    private var loggedIn = false
    private var enabled = false

    /**
     * Reading either lateinit value before its setter runs throws
     * UninitializedPropertyAccessException; loginWithGoogle reads googleID through getGoogleId.
     */
    private lateinit var googleID: String
    private lateinit var appleConfiguration: AppleConfiguration

    /**
     * Unlike currentProvider, this is filled only from the provider cached in storage during
     * restore, or through setProvider.
     */
    private var provider: AuthProviderType? = null
    var customListener: LoginListener? = null

    fun getListeners() = listeners

    fun getHandler() = mainHandler

    fun isEnabled() = enabled

    fun getAccessToken() = accessToken

    fun getProvider() = provider

    fun getCurrentUser() = currentUser

    fun isLoggedIn() = loggedIn

    /** The signed-in user's state (its initials). */
    fun getUserState(): String? = currentUser?.stateInitials

    /** Opens the account screen of the signed-in user. */
    fun openEditProfile(activity: Activity) = LoginCCIDActivity.startLogin(activity, null)

    /** Sign-in can be offered once the account screens are configured. */
    fun isLoginAvailable() = AppConfig.getInstance().theme != null

    /**
     * Keeps the wrapper made for each host so that detachActivity can remove exactly that
     * listener.
     */
    private val hosts = HashMap<AccountHost, AuthStateListener>()

    /** The host activity hears the session's sign-in, cancel and user data until detached. */
    fun attachActivity(host: AccountHost) {
        val listener = object : AuthStateListener {
            override fun onLoginComplete(user: UserData, provider: AuthProviderType) = host.onLoginSucceeded(user, provider)
            override fun onSilentLogoutComplete() = host.onAuthCancelled()
            override fun onUserDataChanged(user: UserData) = host.onUserReceived(user)
        }
        hosts[host] = listener
        addListener(listener)
    }

    fun detachActivity(host: AccountHost) {
        hosts.remove(host)?.let { removeListener(it) }
    }

    fun setAppleConfiguration(config: AppleConfiguration) {
        appleConfiguration = config
    }

    fun setGoogleId(id: String) {
        googleID = id
    }

    fun setInProgress(value: Boolean) {
        inProgress = value
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun setProvider(value: AuthProviderType?) {
        provider = value
    }

    fun setAccessToken(token: String?) {
        accessToken = token
    }

    fun setCurrentUser(user: UserData?) {
        currentUser = user
    }

    fun setLoggedIn(value: Boolean) {
        loggedIn = value
    }

    /**
     * The token goes to FacebookAuthCallback, which fetches Facebook profile data for the caller
     * instead of logging into the server; customListener and currentProvider stay unchanged.
     */
    fun requestFacebookUserData(activity: Activity, listener: LoginListener) {
        FacebookSignInHelper(FacebookAuthCallback(listener)).let {
            it.signIn(activity)
            authClient = it
        }
    }

    fun configureApple(clientId: String, redirectId: String) {
        AppleConfiguration.Builder()
            .clientId(clientId)
            .redirectUri(redirectId)
            .scope(AppleConfiguration.Scope.ALL)
            .responseMode(AppleConfiguration.ResponseMode.ALL)
            .build().let { setAppleConfiguration(it) }
    }

    fun getAppleConfiguration(): AppleConfiguration {
        return appleConfiguration
    }

    fun getStorage() = storage

    fun getGoogleId() = googleID

    fun getCurrentProvider() = currentProvider

    fun isInProgress() = inProgress

    /**
     * A stored token leads to a restore from cache or from the server; a cached user without a
     * token is treated as an expired session.
     */
    fun restoreSession(context: Context) {
        storage.init(context)
        inProgress = storage.readInProgress()

        val token = storage.readAccessToken()
        if (token != null) {
            val user = storage.readUserData()
            // Falls back to the server when the cache lacks the user or the provider
            if (user == null || !restoreFromCache(token, user)) {
                AccountApi.getInstance().fetchUserData(SessionRestoreCallback(this, token))
            }
        } else if (storage.readUserData() != null) {
            onSessionExpired()
        }
    }

    fun loginWithEmail(email: String, password: String, listener: LoginListener) {
        customListener = listener
        currentProvider = AuthProviderType.CCID
        storage.saveProvider(currentProvider)
        // The provider is saved before the request, and the server's answer comes back to this
        // object as the callback.
        AccountApi.getInstance().loginWithEmail(email, password, this)
    }

    fun loginWithApple(fragmentManager: FragmentManager, listener: LoginListener) {
        customListener = listener
        currentProvider = AuthProviderType.APPLE
        // The provider is saved to storage only once onAppleToken delivers a token.
        AppleSignInHelper().signIn(fragmentManager, this)
    }

    fun loginWithFacebook(activity: Activity, listener: LoginListener) {
        customListener = listener
        currentProvider = AuthProviderType.FACEBOOK
        FacebookSignInHelper(this).let {
            it.signIn(activity)
            authClient = it
        }
    }

    fun loginWithGoogle(activity: Activity, listener: LoginListener) {
        customListener = listener
        currentProvider = AuthProviderType.GOOGLE
        GoogleSignInHelper(this, getGoogleId()).let {
            it.signIn(activity)
            authClient = it
        }
    }

    /**
     * Signs out of the provider first, then wipes the session, then posts onLogoutComplete to each
     * listener.
     */
    fun logout() {
        authClient?.signOut()
        clearSession()

        synchronized(getListeners()) {
            ArrayList(getListeners()).forEach {
                getHandler().post(NotifyLogoutTask(it))
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        authClient?.onActivityResult(requestCode, resultCode, data)
    }

    fun loginWithFacebookToken(token: String) {
        currentProvider = AuthProviderType.FACEBOOK
        storage.saveProvider(AuthProviderType.FACEBOOK)
        AccountApi.getInstance().loginWithToken(
            token,
            SocialNetwork.FACEBOOK,
            this
        )
    }

    /**
     * The token is always replaced, but only the first call with a non-null user persists the
     * session and notifies. Example: a second call while logged in updates only accessToken.
     */
    fun completeLogin(token: String, user: UserData?) {
        accessToken = token
        if (!loggedIn && user != null) {
            loggedIn = true
            onLoginSuccess(token, user)
            synchronized(getListeners()) {
                ArrayList(getListeners()).forEach {
                    getHandler().post(NotifyLoginTask(it, user))
                }
            }
        }
    }

    /**
     * inProgress is written before storage.clear(); the Facebook permission revoke runs
     * asynchronously and may finish after this returns.
     */
    fun clearSession() {
        inProgress = false
        storage.saveInProgress(inProgress)
        loggedIn = false
        currentUser = null
        accessToken = null
        revokeFacebookPermissions()
        storage.clear()
    }

    fun resetInProgress() {
        inProgress = false
        storage.saveInProgress(inProgress)
    }

    fun loginWithGoogleToken(token: String) {
        // Stays true, in memory and in storage, until clearSession or resetInProgress runs.
        inProgress = true
        storage.saveInProgress(inProgress)
        currentProvider = AuthProviderType.GOOGLE
        storage.saveProvider(currentProvider)
        LoginEvents.onGoogleLogin()
        AccountApi.getInstance().loginWithToken(
            token,
            SocialNetwork.GPLUS,
            this
        )
    }

    fun notifyListenerWithCode(code: ApiCode) {
        customListener?.onRequestResult(code, null)
    }

    fun notifyInternalError() {
        customListener?.onRequestResult(ApiCode.INTERNAL_ERROR, null)
    }

    /**
     * Reports the same INTERNAL_ERROR as notifyInternalError.
     */
    fun notifyGoogleFailure() {
        customListener?.onRequestResult(ApiCode.INTERNAL_ERROR, null)
    }

    fun fetchCountries(listener: LoginListener) {
        AccountApi.getInstance().fetchCountries(CountriesCallback(listener))
    }

    fun onFacebookPermissionsDeleted(response: GraphResponse) {
        // The Graph response is ignored; the Facebook SDK is logged out once the permission delete
        // request returns.
        FacebookLoginManager.getInstance().logOut()
    }

    /**
     * Caches and persists the user before posting onUserDataChanged to each listener.
     */
    fun onUserUpdated(userData: UserData) {
        currentUser = userData
        storage.saveUserData(userData)
        synchronized(getListeners()) {
            ArrayList(getListeners()).forEach {
                getHandler().post(NotifyUserChangedTask(it, userData))
            }
        }
    }

    fun addListener(listener: AuthStateListener) {
        synchronized(listeners) {
            // Adding the same listener twice has no effect.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    fun removeListener(listener: AuthStateListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    fun refreshUserData() {
        AccountApi.getInstance().fetchUserData(RefreshUserCallback())
    }

    fun onSessionExpired() {
        clearSession()
        synchronized(getListeners()) {
            ArrayList(getListeners()).forEach {
                getHandler().post(NotifyCancelTask(it))
            }
        }
    }

    /**
     * Only a NO_ERROR result with data reaches listeners; any failure is dropped silently.
     */
    override fun onUserDataReceived(code: ApiCode, data: UserData?) {
        if (code == ApiCode.NO_ERROR && data != null) {
            synchronized(getListeners()) {
                ArrayList(getListeners()).forEach {
                    getHandler().post(NotifyUserLoadedTask(it, data))
                }
            }
        }
    }

    override fun onCountriesReceived(code: ApiCode, countriesList: ArrayList<CountryDataOption>) {
    }

    /**
     * IMAGE_NOT_UPLOADED counts as success. The token is kept, and the user is fetched through
     * GoogleTokenCallback for every provider; other codes go to customListener on the main thread.
     */
    override fun onTokenReceived(code: ApiCode, token: String) {
        if (code == ApiCode.NO_ERROR || code == ApiCode.IMAGE_NOT_UPLOADED) {
            accessToken = token
            AccountApi.getInstance().fetchUserData(GoogleTokenCallback(token))
        } else {
            mainHandler.post { notifyListenerWithCode(code) }
        }
    }

    override fun onAppleToken(authorizationCode: String, idToken: String) {
        // Only idToken is sent to the server; authorizationCode is not used.
        storage.saveProvider(AuthProviderType.APPLE)
        LoginEvents.onAppleLogin()
        AccountApi.getInstance().loginWithToken(idToken, SocialNetwork.APPLE, this)
    }

    /**
     * Both report to customListener without a payload: NO_ERROR here, INTERNAL_ERROR for onError.
     */
    override fun onSuccess() {
        customListener?.onRequestResult(ApiCode.NO_ERROR, null)
    }

    override fun onError(error: Throwable) {
        customListener?.onRequestResult(ApiCode.INTERNAL_ERROR, null)
    }

    /**
     * A null token is reported as INTERNAL_ERROR on the main thread; otherwise the Facebook token
     * is exchanged for a server token.
     */
    override fun onFacebookToken(facebookToken: AccessToken?) {
        if (facebookToken != null) {
            storage.saveProvider(AuthProviderType.FACEBOOK)
            LoginEvents.onFacebookLogin()
            AccountApi.getInstance().loginWithToken(
                facebookToken.token,
                SocialNetwork.FACEBOOK,
                this
            )
        } else {
            mainHandler.post { notifyInternalError() }
        }
    }

    /**
     * A null token means Google sign-in failed and is reported as INTERNAL_ERROR on the main
     * thread.
     */
    override fun onGoogleToken(s: String?) {
        if (s != null) {
            LoginEvents.onGoogleResult()
            storage.saveProvider(AuthProviderType.GOOGLE)
            AccountApi.getInstance().loginWithToken(s, SocialNetwork.GPLUS, this)
        } else {
            mainHandler.post { notifyGoogleFailure() }
        }
    }

    /**
     * The session is marked logged in with the cached user even when this returns false. It
     * returns true only when a provider was cached, which lets restoreSession skip the server
     * fetch.
     */
    private fun restoreFromCache(token: String, user: UserData): Boolean {
        accessToken = token
        currentUser = user
        loggedIn = true
        val cached = storage.readProvider()
        if (cached != null) {
            provider = cached
            return true
        }
        return false
    }

    /**
     * Persists both token and user so a later restoreSession can rebuild the session from storage.
     */
    private fun onLoginSuccess(token: String, user: UserData) {
        AppConfig.instance.setLoggedIn(true)
        storage.saveAccessToken(token)
        storage.saveUserData(user)
        currentUser = user
    }

    private fun revokeFacebookPermissions() {
        // Does nothing when the Facebook SDK has no current token; otherwise it sends an
        // asynchronous DELETE of the granted permissions.
        val accessToken = AccessToken.getCurrentAccessToken() ?: return
        GraphRequest(
            accessToken, "/me/permissions/", null, HttpMethod.DELETE
        ) {
            onFacebookPermissionsDeleted(it)
        }.executeAsync()
    }

    private fun getRegIdInput(): RegIDInput {
        // The !! throws NullPointerException when regIdInput is null.
        return AppConfig.instance.regIdInput!!
    }

    class FacebookAuthCallback(private val listener: LoginListener) :
        FacebookSignInHelper.Listener {
        override fun onFacebookToken(facebookToken: AccessToken?) {
            if (facebookToken != null) {
                AccountApi.getInstance().fetchFacebookUserData(
                    facebookToken,
                    FacebookUserDataCallback(listener)
                )
            } else {
                // Failure is reported directly on the calling thread, with an empty UserData
                // instead of null.
                listener.onRequestResult(ApiCode.INTERNAL_ERROR, UserData())
            }
        }

        private class FacebookUserDataCallback(private val listener: LoginListener) :
            AccountApi.FacebookDataCallback {
            override fun onFacebookUserData(code: ApiCode, userData: FacebookUserData) {
                listener.onRequestResult(code, userData)
            }
        }
    }

    /**
     * Behaves the same as NotifyUserChangedTask; both deliver onUserDataChanged.
     */
    private class NotifyUserLoadedTask(
        private val listener: AuthStateListener,
        private val user: UserData
    ) : Runnable {
        override fun run() {
            listener.onUserDataChanged(user)
        }
    }

    private class NotifyUserChangedTask(
        private val listener: AuthStateListener,
        private val user: UserData
    ) : Runnable {
        override fun run() {
            listener.onUserDataChanged(user)
        }
    }

    private class NotifyCancelTask(private val listener: AuthStateListener) : Runnable {
        override fun run() {
            listener.onSilentLogoutComplete()
        }
    }

    private class CountriesCallback(private val listener: LoginListener) :
        AccountApi.UserDataCallback {
        override fun onCountriesReceived(
            code: ApiCode,
            countriesList: ArrayList<CountryDataOption>
        ) {
            // The result is passed to the caller's listener on the main thread, whatever the code.
            getHandler().post { listener.onRequestResult(code, countriesList) }
        }

        override fun onUserDataReceived(code: ApiCode, data: UserData?) {}
        override fun onTokenReceived(code: ApiCode, token: String) {}
    }

    private class GoogleTokenCallback(private val token: String) :
        AccountApi.UserDataCallback {
        /**
         * Example: NO_ERROR with null data clears the token and reports INTERNAL_ERROR; any other
         * failing code clears the token and is reported as is.
         */
        override fun onUserDataReceived(code: ApiCode, data: UserData?) {
            if (code == ApiCode.NO_ERROR && data != null) {
                getHandler().post { completeLogin(token, data) }
            } else {
                getHandler().post {
                    setAccessToken(null)
                    notifyListenerWithCode(if (code == ApiCode.NO_ERROR) ApiCode.INTERNAL_ERROR else code)
                }
            }
        }

        override fun onCountriesReceived(
            code: ApiCode,
            countriesList: ArrayList<CountryDataOption>
        ) {
        }

        override fun onTokenReceived(code: ApiCode, token: String) {}
    }

    private class NotifyLogoutTask(private val listener: AuthStateListener) : Runnable {
        override fun run() {
            listener.onLogoutComplete()
        }
    }

    private class NotifyLoginTask(
        private val listener: AuthStateListener,
        private val user: UserData
    ) : Runnable {
        override fun run() {
            // Reports the provider current when the task runs on the main thread.
            listener.onLoginComplete(user, getCurrentProvider())
        }
    }

    private class RefreshUserCallback : AccountApi.UserDataCallback {
        /**
         * On success the user is persisted and cached before listeners hear of it; failures change
         * nothing.
         */
        override fun onUserDataReceived(code: ApiCode, data: UserData?) {
            if (code == ApiCode.NO_ERROR && data != null) {
                getStorage().saveUserData(data)
                setCurrentUser(data)
                synchronized(getListeners()) {
                    ArrayList(getListeners()).forEach {
                        getHandler().post(NotifyRefreshTask(it, data))
                    }
                }
            }
        }

        override fun onCountriesReceived(
            code: ApiCode,
            countriesList: ArrayList<CountryDataOption>
        ) {
        }

        override fun onTokenReceived(code: ApiCode, token: String) {}

        private class NotifyRefreshTask(
            private val listener: AuthStateListener,
            private val user: UserData
        ) : Runnable {
            override fun run() {
                listener.onUserDataChanged(user)
            }
        }
    }

    private class SessionRestoreCallback(
        private val manager: LoginManager,
        private val token: String
    ) : AccountApi.UserDataCallback {
        /**
         * The result code is ignored: any non-null user restores the session, and null leaves in
         * place whatever restoreFromCache already set.
         */
        override fun onUserDataReceived(code: ApiCode, data: UserData?) {
            if (data != null) {
                manager.getStorage().saveUserData(data)
                setCurrentUser(data)
                setAccessToken(token)
                setLoggedIn(true)
                val cached = manager.getStorage().readProvider()
                if (cached != null) {
                    setProvider(cached)
                }
            }
        }

        override fun onCountriesReceived(
            code: ApiCode,
            countriesList: ArrayList<CountryDataOption>
        ) {
        }

        override fun onTokenReceived(code: ApiCode, token: String) {}
    }

    /**
     * result is null, a UserData, a FacebookUserData or a country list, depending on which request
     * answered.
     */
    interface LoginListener {
        fun onRequestResult(code: ApiCode, result: Any?)
    }
}
