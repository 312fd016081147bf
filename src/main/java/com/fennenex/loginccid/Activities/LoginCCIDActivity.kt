/*
 * Runs the account flow screen. onCreate picks the first fragment from the login state and an
 * optional NavigationTarget extra, then commits it into the fragment container. LoginManager is
 * attached in onCreate and detached in onDestroy, and it receives every activity result except One
 * Tap's. One Tap sign-in is only created when LoginManager reports a login in progress. Back
 * presses and permission results go to the current account fragment, and finish always sets a
 * result code from the login state before closing.
 */
package com.fennenex.loginccid.Activities

import app.account.AccountFragment
import app.account.BaseAccountFragment
import app.account.LoginFragment
import account.RegisterEmailFragment
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import login.AppConfig
import com.fennenex.loginccid.R.id as IdRes
import com.fennenex.loginccid.R.layout as LayoutIds
import com.fennenex.loginccid.Backend.OneTapSingIn
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.Enums.AuthProviderType
import host.AccountHost
import login.LoginManager
import navigation.NavigationTarget

/**
 * Hosts the account screens and returns result code 5666 when logged in or 5777 otherwise to the
 * activity that started it with request 497.
 */
class LoginCCIDActivity : AppCompatActivity(), AccountHost {

    /**
     * Created in onCreate when still null and added to the screen only when the user is logged in
     * without a REGISTER_EMAIL target; onRequestPermissionsResult forwards to it while logged in.
     */
    private var loginFragment: AccountFragment? = null
    /**
     * Only set when LoginManager reports a login in progress at creation; onActivityResult uses a
     * safe call, so One Tap results are ignored while it is null.
     */
    private var oneTapSignIn: OneTapSingIn? = null

    override fun onAuthCancelled() {
        super.onAuthCancelled()
    }

    override fun onUserReceived(user: UserData) {
        super.onUserReceived(user)
    }

    override fun onRetry() {
        super.onRetry()
    }

    /**
     * WHY: So that, whenever a touch occurs to the screen out of the CustomInputText's bounds it's
     * focus gets cleared.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the initial touch is checked, so moves and lifts never clear focus on their own.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentFocusedView = currentFocus
            if (currentFocusedView is CustomInputText) {
                val rect = Rect()
                // The global visible rect and the raw event coordinates are both in screen space,
                // so they can be compared directly.
                currentFocusedView.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    currentFocusedView.clearFocus()
                }
            }

            
        }

        // The event is always passed on, so the touch still reaches its target after focus is
        // cleared.
        return super.dispatchTouchEvent(ev)
    }


    /**
     * Closes the screen after the default AccountHost handling; finish then reports the code for
     * whatever login state that handling left.
     */
    override fun onLoginSucceeded(userData: UserData, loginMethod: AuthProviderType) {
        super.onLoginSucceeded(userData, loginMethod)
        finish()
    }

    /**
     * Finishes the activity with a result code that depends on the login state.
     */
    override fun finish() {
        // Callers of startLogin read this code in their result for request 497.
        val resultCode = if (AppConfig.getInstance().isLoggedIn()) 5666 else 5777
        // Set before super.finish so the code is delivered with the finishing activity.
        setResult(resultCode)
        super.finish()
    }

    /**
     * Only called behind the SDK check in onCreate, as importantForAutofill exists from API 26.
     */
    @TargetApi(value = Build.VERSION_CODES.O)
    fun disableAutofill() {
        // Set on the decor view so the whole window, with every descendant, is excluded from
        // autofill.
        window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, returnIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, returnIntent)
        // Results without an intent stop here, so neither One Tap nor LoginManager sees them.
        if (returnIntent == null) {
            return
        }
        // 11005 is the request code OneTapSingIn starts its UI with; every other code goes to
        // LoginManager.
        when (requestCode) {
            // One Tap sign-in request
            11005 -> oneTapSignIn?.handleSignInResult(returnIntent)
            else -> LoginManager.onActivityResult(requestCode, resultCode, returnIntent)
        }
    }

    override fun onBackPressed() {
        // An account fragment handles back itself; any other fragment, or none, gets the default,
        // which finishes the activity and so sets the result code.
        val fragment = supportFragmentManager.findFragmentById(IdRes.fragmentContainer)
        when (fragment) {
            is BaseAccountFragment -> fragment.handleBackPressed()
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)

        // Without a configured theme the activity closes at once, and finish still returns a
        // result code to the caller.
        if (AppConfig.getInstance().getTheme() == null) {
            Log.d("CCID", "Theme is null")
            finish()
            return
        }

        setContentView(LayoutIds.main_layout)

        // A missing extra, or one of another type, gives null, which selects the default fragment
        // below.
        val navigation =
            if (intent.extras?.get("ccid_navigation") is NavigationTarget) {
                intent.extras?.get("ccid_navigation") as NavigationTarget
            } else {
                null
            }

        if (loginFragment == null) {
            loginFragment = AccountFragment()
        }

        // Created during onCreate, so the lifecycle observer it registers still receives ON_CREATE
        // once this method returns.
        if (LoginManager.isInProgress()) oneTapSignIn = OneTapSingIn(this)
        // Disable autofill from API level 26 on, unless the configuration enables it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !AppConfig.getInstance().isAutofillEnabled()) {
            disableAutofill()
        }
        // Paired with detachActivity in onDestroy.
        LoginManager.attachActivity(this)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

        // Logged in: REGISTER_EMAIL opens email registration, any other target or none adds
        // loginFragment. Logged out: the configured login fragment class is instantiated and
        // tagged so onRequestPermissionsResult can find it.
        val fragment =
            if (AppConfig.getInstance().isLoggedIn()) {
                when (navigation) {
                    NavigationTarget.REGISTER_EMAIL -> RegisterEmailFragment().also {
                        transaction.add(IdRes.fragmentContainer, it)
                    }
                    else -> loginFragment!!.also {
                        transaction.add(IdRes.fragmentContainer, it)
                    }
                }
            } else {
                // Reflection needs a public no-argument constructor on the configured class, or
                // this call throws.
                AppConfig.getInstance().getLoginFragmentClass().newInstance().also {
                    transaction.add(IdRes.fragmentContainer, it, LoginFragment.TAG)
                }
            }

        transaction.show(fragment)
        // commit is asynchronous; the fragment is attached on a later pass of the main thread.
        transaction.commit()
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so LoginManager drops this activity before it is torn
        // down.
        LoginManager.detachActivity(this)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Mirrors the choice in onCreate. When REGISTER_EMAIL was shown, loginFragment was never
        // added, so isAdded is false and nothing is forwarded.
        val fragment =
            if (AppConfig.getInstance().isLoggedIn()) loginFragment
            else supportFragmentManager.findFragmentByTag(LoginFragment.TAG)

        if (fragment != null && fragment.isAdded) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {
        /**
         * With a null target no extra is added, so onCreate shows its default fragment; the result
         * returns to the calling activity's onActivityResult.
         */
        fun startLogin(context: Activity, navigationTarget: NavigationTarget?) {
            val intent = Intent(context, LoginCCIDActivity::class.java)
            navigationTarget
                ?.let { intent.putExtra("ccid_navigation", it) }
            context.startActivityForResult(
                intent,
                497
            )
        }
    }
}
