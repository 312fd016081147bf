/*
 * Abstract base for the app's screens. It runs storage permission requests and hands each answer
 * to one callback that is used once, and it routes activity results by request code. It shows the
 * privacy policy dialog on every resume and listens to Cast sessions from onCreate until
 * onDestroy. An interstitial manager is attached in onStart and detached in onDestroy, and each
 * startActivity may show a player interstitial after the launch. The injected adMediator and
 * monetizationConfigRepository are lateinit, so they must be set before onStart passes them to the
 * manager.
 */
package com.fennenex.palcomp3.activities

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.Toast

import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.fennenex.loginccid.Backend.OneTapSingIn
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.ads.Ads
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker

import com.fennenex.cifraclubads.core.mediator.AdMediator
import javax.inject.Inject
import unnamed.AppEventBus
import unnamed.InterstitialManager
import unnamed.LogCategory
import unnamed.MonetizationConfigRepository
import unnamed.Permissions
import unnamed.PrivacyPolicyDialog
import unnamed.PrivacyPolicyListener
import unnamed.PrivacyPolicyResult
import unnamed.ApiUrls
import unnamed.ResultFlagStore
import unnamed.ScreenLogger
import unnamed.TermsPreferences

abstract class PalcoBaseActivity : Hilt_PalcoBaseActivity(), SessionManagerListener<CastSession> {

    /**
     * Built with this activity when the object is created. setOneTapSignInEnabled switches it on
     * or off, and its sign-in result comes back through onActivityResult under
     * REQUEST_ONE_TAP_SIGN_IN.
     */
    val oneTapSignIn = OneTapSingIn(this)
    /**
     * Sent to the privacy dialog as "bottom_margin". It starts at 0, and setBottomMargin must run
     * before onResume for that resume's dialog to use the new value.
     */
    private var bottomMargin = 0

    @Inject lateinit var adMediator: AdMediator

    @Inject lateinit var monetizationConfigRepository: MonetizationConfigRepository

    /**
     * Below Q this goes through the write check, which asks for WRITE. From Q on it checks or asks
     * for READ only. False means a request may be pending, and its answer comes later in
     * onRequestPermissionsResult.
     */
    fun hasStoragePermission(): Boolean {
        // This permission request differs across API levels
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            hasWriteStoragePermission()
        } else {
            ensurePermission(READ_EXTERNAL_STORAGE)
        }
    }

    fun setBottomMargin(margin: Int) {
        bottomMargin = margin
    }

    fun setOneTapSignInEnabled(enable: Boolean) {
        oneTapSignIn.enabled = enable
    }

    /**
     * The extra makes isOpenedFromAppIndexing return true on the target. When shouldUpRecreateTask
     * holds, the parent back stack is rebuilt. Otherwise CLEAR_TOP reuses an existing instance in
     * the task and closes the activities above it.
     */
    fun startActivityFromAppIndexing(intent: Intent) {
        intent.putExtra("fromAppIndexing", true)
        if (NavUtils.shouldUpRecreateTask(this, intent)) {
            val taskStackBuilder: TaskStackBuilder = TaskStackBuilder.create(this)
            taskStackBuilder.addNextIntentWithParentStack(intent).startActivities()
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    fun isOpenedFromAppIndexing(): Boolean {
        // False when there is no intent or no extras. getBoolean also gives false when the key is
        // missing.
        return intent != null && intent.extras != null && intent.extras!!.getBoolean("fromAppIndexing")
    }

    /**
     * Request codes that onActivityResult matches against.
     */
    private val REQUEST_SHARE = 5000
    private val REQUEST_ONE_TAP_SIGN_IN = 11005

    fun hasWriteStoragePermission(): Boolean {
        // From Q on this returns true without checking or asking.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ensurePermission(WRITE_EXTERNAL_STORAGE)
        } else {
            true
        }
    }

    /**
     * Returns true only when the permission is already held. Otherwise it falls through to a
     * request.
     */
    fun ensurePermission(permission: String): Boolean {
        if (Permissions.hasPermission(this, permission)) {
            return true
        }
        return requestPermissionsIfNeeded(arrayOf(permission))
    }

    /**
     * requestPermissions on Activity is only available from API 23, hence the annotation.
     */
    @TargetApi(23)
    fun requestPermissionsIfNeeded(permissions: Array<String>): Boolean {
        if (Permissions.hasPermissions(this, permissions)) {
            return true
        }
        // Request code 0 identifies the storage permission request
        requestPermissions(permissions, 0)
        // False means a request was just launched, not that it was denied.
        return false
    }

    // PermissionResultCallback:

    interface PermissionResultCallback {
        fun onPermissionDenied()

        fun onPermissionGranted()
    }

    /**
     * Used once: it is cleared after the first storage answer. Set it before ensurePermission so
     * the answer reaches it.
     */
    private var permissionCallback: PermissionResultCallback? = null

    fun setPermissionCallback(callback: PermissionResultCallback?) {
        permissionCallback = callback
    }

    // Privacy Policy

    fun showPrivacyPolicy() {
        // Results are handled as follows: FIRST_OPEN is only tracked, and TERMS_AGREED is tracked
        // and also saved in TermsPreferences. All other results are ignored.
        PrivacyPolicyDialog.show(
            this,
            supportFragmentManager,
            ApiUrls.getMobilePrivacyPolicy(),
            Bundle().apply { putInt("bottom_margin", bottomMargin) },
            object : PrivacyPolicyListener {
                override fun onResult(result: PrivacyPolicyResult) {
                    when (result) {
                        PrivacyPolicyResult.FIRST_OPEN -> AnalyticsTracker.trackPrivacyFirstOpen(this@PalcoBaseActivity)
                        PrivacyPolicyResult.TERMS_AGREED -> {
                            AnalyticsTracker.trackTermsAgreed(this@PalcoBaseActivity)
                            TermsPreferences.setTermsAgreed(true)
                        }
                        else -> {
                        }
                    }
                }
            },
        )
    }

    // SessionManagerListener<CastSession>

    override fun onSessionStarting(session: CastSession) { }
    /**
     * All Cast callbacks are empty here, and subclasses may override them. Registration happens in
     * onCreate and removal in onDestroy.
     */
    override fun onSessionStarted(session: CastSession, sessionId: String) { }
    override fun onSessionStartFailed(session: CastSession, error: Int) { }
    override fun onSessionEnding(session: CastSession) { }
    override fun onSessionEnded(session: CastSession, error: Int) { }
    override fun onSessionResuming(session: CastSession, sessionId: String) { }
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) { }
    override fun onSessionResumeFailed(session: CastSession, error: Int) { }
    override fun onSessionSuspended(session: CastSession, reason: Int) { }

    // Activity Methods

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The flag is stored as true only when the result code is exactly 5666. Any other
            // result, including a cancel, stores false.
            497 -> {
                ResultFlagStore.setFlag(resultCode == 5666)
            }
            REQUEST_ONE_TAP_SIGN_IN -> {
                oneTapSignIn.handleSignInResult(data)
            }
            REQUEST_SHARE -> {
                // The centered toast appears only on RESULT_OK. A cancelled share shows nothing.
                if (resultCode == Activity.RESULT_OK) {
                    val toast = Toast.makeText(
                        this,
                        resources.getString(R.string.tweet_sent_success_message),
                        Toast.LENGTH_LONG,
                    )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenLogger.log("onCreate", javaClass.simpleName, LogCategory.ACTIVITY_LIFECYCLE)
        // If getting the Cast instance throws, the error is logged and the activity carries on
        // without Cast callbacks. onDestroy removes the listener inside the same kind of guard.
        try {
            CastContext
                .getSharedInstance(applicationContext)
                .sessionManager
                .addSessionManagerListener(this, CastSession::class.java)
        } catch (error: Exception) {
            ScreenLogger.logException(error)
        }
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy, mirroring the attach in onStart.
        InterstitialManager.detach(this)
        try {
            CastContext
                .getSharedInstance(applicationContext)
                .sessionManager
                .removeSessionManagerListener(this, CastSession::class.java)
        } catch (error: Exception) {
            ScreenLogger.logException(error)
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Storage permission request
            0 -> {
                Log.i(
                    javaClass.simpleName,
                    "Received response for Storage permission request.",
                )

                // Tracked once per storage response, before any permission is examined.
                AnalyticsTracker.trackStoragePermissionResponse(this@PalcoBaseActivity)

                (permissions.indices).forEach { i ->
                    val permission = permissions[i]
                    // Each listed permission is checked in turn. The first READ or WRITE entry
                    // fires the callback and then clears it, so when both are requested together
                    // only the first one's outcome is reported.
                    if (
                        permission == WRITE_EXTERNAL_STORAGE ||
                        permission == READ_EXTERNAL_STORAGE
                    ) {
                        // An empty grantResults array counts as denied. The index assumes
                        // grantResults lines up with permissions.
                        if (grantResults.isNotEmpty() && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            // Permission was granted
                            permissionCallback?.onPermissionGranted()
                            permissionCallback = null
                        } else {
                            // Permission denied
                            permissionCallback?.onPermissionDenied()
                            permissionCallback = null
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        ScreenLogger.log("onResume", javaClass.simpleName, LogCategory.ACTIVITY_LIFECYCLE)
        super.onResume()
        // Runs on every resume, after super.onResume.
        showPrivacyPolicy()
    }

    override fun onStart() {
        super.onStart()
        InterstitialManager.attach(
            this,
            adMediator,
            monetizationConfigRepository,
        )
    }

    /**
     * Activity.startActivity(Intent) calls this overload with null options, so both kinds of call
     * pass through here. The launch happens first, and the ad check follows.
     */
    override fun startActivity(intent: Intent, options: Bundle?) {
        super.startActivity(intent, options)
        // Intents flagged as coming from a GCM notification skip the interstitial.
        if (intent.getBooleanExtra("extras_from_gcm_notification", false)) return

        // The decision uses both this screen's component and the target's component, which may be
        // null for implicit intents.
        if (InterstitialManager.shouldShow(componentName, intent.component)) {
            InterstitialManager.show(this, Ads.AdPlacements.PLAYER) {
                // Player-opened analytics are sent only from the ad callback, and only when the
                // event bus is ready. isPlaylistChanged is false when the extras or the key are
                // missing.
                if (AppEventBus.getInstance().isReady()) {
                    val isPlaylistChanged = intent.extras?.getBoolean("is_changing_playlist") ?: false

                    AnalyticsTracker.trackPlayerOpened(this@PalcoBaseActivity, isPlaylistChanged)
                }
            }
        }
    }
}
