/*
 * Shows the user's avatar when logged in, or a login text otherwise. A click either navigates to
 * the profile destination or opens LoginCCIDActivity. While attached, it registers with
 * LoginManager as an AuthStateListener and refreshes on login, logout and user data changes. Each
 * of the three constructors inflates login_icon into this frame, sets the initial display and
 * attaches the same click handler.
 */
package com.fennenex.palcomp3.customviews

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.Enums.AuthProviderType
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.MainActivity

import com.bumptech.glide.Glide
import login.LoginManager
import session.AuthStateListener
import androidx.navigation.NavOptions
import unnamed.bindView
import androidx.navigation.findNavController
import unnamed.isFinishingOrIsDestroyed
import unnamed.visible

class SignInIconView : FrameLayout, AuthStateListener {

    // Events
    private var onTapListener: (() -> Unit)? = null

    // UI

    private val iconImageView by bindView<ImageView>(R.id.user_image)
    private val loginTextView by bindView<TextView>(R.id.login_text)

    /**
     * The last user data received. It is reused on attach, and null makes updateUserAvatar fall
     * back to LoginManager.getCurrentUser().
     */
    private var userData: UserData? = null

    constructor(context: Context) : super(context) {
        // Inflation must come before updateLoginButton, which works on the inflated views.
        FrameLayout.inflate(context, R.layout.login_icon, this)

        updateLoginButton(null)

        // Nothing opens when login is unavailable. Logged-in users go to the profile with fades
        // only when the host is MainActivity; otherwise the login activity starts.
        setOnClickListener {
            if (LoginManager.isLoginAvailable()) {
                if (LoginManager.isLoggedIn()) {
                    if (getActivity(context) is MainActivity) {
                        this.findNavController().navigate(
                                R.id.profile,
                                null,
                                NavOptions.Builder().setEnterAnim(R.anim.fast_fade_in).setExitAnim(R.anim.fast_fade_out).build()
                        )
                    }
                } else {
                    context.startActivity(Intent(context, LoginCCIDActivity::class.java))
                }
            }
            // The tap listener runs after every click, whatever branch was taken.
            onTapListener?.invoke()
        }

        contentDescription = context.resources.getString(R.string.ac_bt_user_profile)
    }

    /**
     * Used for XML inflation, with the same setup as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        FrameLayout.inflate(context, R.layout.login_icon, this)

        updateLoginButton(null)

        setOnClickListener {
            if (LoginManager.isLoginAvailable()) {
                if (LoginManager.isLoggedIn()) {
                    if (getActivity(context) is MainActivity) {
                        this.findNavController().navigate(
                                R.id.profile,
                                null,
                                NavOptions.Builder().setEnterAnim(R.anim.fast_fade_in).setExitAnim(R.anim.fast_fade_out).build()
                        )
                    }
                } else {
                    context.startActivity(Intent(context, LoginCCIDActivity::class.java))
                }
            }
            onTapListener?.invoke()
        }

        contentDescription = context.resources.getString(R.string.ac_bt_user_profile)
    }

    /**
     * Also the same setup as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        FrameLayout.inflate(context, R.layout.login_icon, this)

        updateLoginButton(null)

        setOnClickListener {
            if (LoginManager.isLoginAvailable()) {
                if (LoginManager.isLoggedIn()) {
                    if (getActivity(context) is MainActivity) {
                        this.findNavController().navigate(
                                R.id.profile,
                                null,
                                NavOptions.Builder().setEnterAnim(R.anim.fast_fade_in).setExitAnim(R.anim.fast_fade_out).build()
                        )
                    }
                } else {
                    context.startActivity(Intent(context, LoginCCIDActivity::class.java))
                }
            }
            onTapListener?.invoke()
        }

        contentDescription = context.resources.getString(R.string.ac_bt_user_profile)
    }

    fun setOnTapListener(onTapListener: (() -> Unit)?) {
        this.onTapListener = onTapListener
    }

    /**
     * Walks the wrapped contexts until an Activity is found
     */
    fun getActivity(context: Context?): Activity? {
        if (context == null) {
            return null
        }
        if (context is ContextWrapper) {
            // Unwraps nested ContextWrappers through baseContext until an Activity turns up. A
            // base context that is not a ContextWrapper ends the walk with null.
            return if (context is Activity) context else getActivity(context.baseContext)
        }
        return null
    }

    private fun updateLoginButton(userData: UserData?) {
        val activity = getActivity(context)
        // Stored even when the UI update below is skipped, so the next attach can use it.
        this.userData = userData
        // Skips all view updates when there is no host activity or it is finishing or destroyed.
        if (activity != null && !activity.isFinishingOrIsDestroyed) {
            val isLoggedIn = LoginManager.isLoggedIn()

            // The avatar is loaded only when logged in. Otherwise the login text is shown instead.
            if (isLoggedIn) {
                updateUserAvatar(userData)
            }
            iconImageView.visible = isLoggedIn
            loginTextView.visible = !isLoggedIn
        }
    }

    private fun updateUserAvatar(userData: UserData?) {
        // A null or empty avatar URL loads the grey placeholder drawable instead.
        val user = userData ?: LoginManager.getCurrentUser()
        val url = user?.avatarURL
        if (!url.isNullOrEmpty()) {
            val context = iconImageView.context
            Glide.with(context).load(url).into(iconImageView)
        } else {
            val context = iconImageView.context
            Glide.with(context).load(R.drawable.img_placeholder_artist_gray).into(iconImageView)
        }
    }

    // region AuthStateListener

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, and paired with removeListener in onDetachedFromWindow.
        LoginManager.addListener(this)

        // Force refresh state
        updateLoginButton(userData)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LoginManager.removeListener(this)
    }

    override fun onLoginComplete(
        userData: UserData,
        loginMethod: AuthProviderType
    ) {
        super.onLoginComplete(userData, loginMethod)
        updateLoginButton(userData)
    }

    override fun onLogoutComplete() {
        super.onLogoutComplete()
        updateLoginButton(null)
    }

    override fun onUserDataChanged(userData: UserData) {
        // Unlike the other two callbacks, this one makes no super call.
        updateLoginButton(userData)
    }

    // endregion AuthStateListener
}
