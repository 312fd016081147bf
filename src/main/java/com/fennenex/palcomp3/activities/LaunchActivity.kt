/*
 * Decides what happens when this launch screen starts. It either forwards a "url" or "appindexing"
 * extra and closes, or it optionally shows a warning about the install source, then a launch
 * interstitial, and then opens the next screen. Before navigating, showInterstitial holds a locked
 * Mutex as a gate. The gate is released when the ad closes, fails to load or times out. A second
 * coroutine waits on that gate and pads the wait to at least 350 ms after loading started. All
 * coroutines run on the main thread in a scope that onDestroy cancels. The companion flags are
 * shared by every instance in the process.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.ads.InterstitialAtLaunchArgs
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.utillibrary.IO.NetworkConnection
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.fennenex.cifraclubads.core.mediator.AdMediator
import unnamed.AppIndexingIntentBuilder
import unnamed.InstallInfo
import unnamed.InterstitialAd
import unnamed.InterstitialAdListener
import unnamed.InterstitialConfig
import unnamed.InterstitialConfigLoader
import unnamed.MonetizationConfigRepository
import unnamed.PreferencesProvider
import unnamed.UnknownSourceWarningDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class LaunchActivity : Hilt_LaunchActivity() {

    @Inject
    lateinit var monetizationConfigRepository: MonetizationConfigRepository

    @Inject
    lateinit var adMediator: AdMediator

    /**
     * A SupervisorJob keeps a failing child coroutine (timeout or navigation) from cancelling its
     * siblings. onDestroy cancels it.
     */
    private val job = SupervisorJob()
    private var interstitialConfig: InterstitialConfig? = null
    private val scope = CoroutineScope(job + Dispatchers.Main)
    private var interstitialAd: InterstitialAd? = null

    companion object {
        /**
         * Set as soon as the warning dialog is first shown, not when the user continues. Any later
         * instance in this process skips the dialog and calls onDialogContinue directly.
         */
        var warningAcknowledged: Boolean = false
        /**
         * Set on a successful load. It blocks further launch interstitials in this process and
         * tells the timeout check that an ad is already on screen.
         */
        private var interstitialShown: Boolean = false

        fun isInterstitialShown(): Boolean {
            return interstitialShown
        }

        fun setInterstitialShown(value: Boolean) {
            interstitialShown = value
        }
    }

    /**
     * Returns true once navigation has started and this activity is finishing, so onCreate stops.
     */
    private fun openAppIndexingUrl(url: String): Boolean {
        val uri = Uri.parse(url) ?: return false

        startActivity(
            AppIndexingIntentBuilder(this, null, isFirstRun = true).build(uri)
        )

        finish()
        return true
    }

    /**
     * An invalid URL returns false without navigating, and onCreate then falls through to the
     * normal launch.
     */
    private fun openUrlInBrowser(url: String): Boolean = if (URLUtil.isValidUrl(url)) {
        startActivity(
            Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.parse(url)
            }
        )
        finish()
        true
    } else {
        false
    }

    private fun handleLaunchExtras(bundle: Bundle?): Boolean {
        if (bundle == null) return false
        val urlString = bundle.getString("url")
        val appIndexingUrlString = bundle.getString("appindexing")
        // "url" wins when both extras exist. If that URL is invalid, the result is false and
        // "appindexing" is never tried.
        when {
            urlString != null -> {
                return openUrlInBrowser(urlString)
            }
            appIndexingUrlString != null -> {
                return openAppIndexingUrl(appIndexingUrlString)
            }
        }
        return false
    }

    private fun onDialogContinue() {
        scope.launch {
            val interstitialArgs = withContext(Dispatchers.IO) {
                // The config is read on the IO dispatcher and falls back to default args when
                // nothing loads. Execution resumes on Main before any navigation.
                InterstitialConfigLoader.loadConfig(this@LaunchActivity)?.getArgs() ?: InterstitialAtLaunchArgs()
            }
            if (!isInterstitialShown() && interstitialArgs.enabled) {
                showInterstitial(interstitialArgs.timeout)
            } else {
                // This keeps the same 350 ms minimum that the ad path enforces after loading
                // starts.
                openNextActivity(250 + 100)
            }
        }
    }

    private suspend fun openNextActivity(delay: Long) {
        if (delay > 0) {
            kotlinx.coroutines.delay(delay)
        }
        // With the preference unset (default true) and the network up, ChooseYourStyleActivity
        // opens with is_first_run. With the preference false or no connection, MainActivity opens
        // with CLEAR_TOP. Both branches finish this activity.
        if (PreferencesProvider.getDefaultSharedPreferences(this).getBoolean("SHOULD_SHOW_CHOOSE_YOUR_STYLE_ACTIVITY", true)
            && NetworkConnection.isInternetAvailable(this@LaunchActivity)) {
            val chooseYourStyle = Intent(this@LaunchActivity, ChooseYourStyleActivity::class.java)
            chooseYourStyle.putExtra("is_first_run", true)
            startActivity(chooseYourStyle)
        } else {
            val startMainActivity = Intent(this@LaunchActivity, MainActivity::class.java)
            startMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(startMainActivity)
        }
        finish()
    }

    private fun showInterstitial(timeout: Long) {
        // Stays locked until the interstitial is closed, fails to load or times out
        val timer = Mutex(true)
        val interstitial = adMediator.createInterstitial()
        interstitialAd = interstitial
        val timer1 = timer
        val interstitialLoadStartedAt = System.currentTimeMillis()

        interstitial.setListener(object : InterstitialAdListener {
            override fun onAdLoadSuccess() {
                // The flag is set before show so the timeout check at expiry leaves a displayed ad
                // alone. The gate then stays locked until onAdClosed.
                setInterstitialShown(true)
                interstitial.show(this@LaunchActivity)
                AnalyticsTracker.trackAdLoaded(
                    context = this@LaunchActivity,
                    type = AnalyticsTracker.AdType.INTERSTITIAL,
                    unitId = adMediator.adUnitId()
                )
            }
            override fun onAdLoadError(errorMessage: String) {
                // Unlocking releases the coroutine waiting on timer1, which proceeds to
                // navigation.
                timer.unlock()
                AnalyticsTracker.trackAdLoadError(
                    context = this@LaunchActivity,
                    type = AnalyticsTracker.AdType.INTERSTITIAL,
                    unitId = adMediator.adUnitId(),
                    errorDescription = errorMessage
                )
            }
            override fun onAdClosed() {
                timer.unlock()
            }

            override fun onAdImpression() { }
        })

        scope.launch {
            // Loading waits first for the monetization config and then for the mediator's ready
            // callback. The unit id depends on whether ad manager is enabled, and resolveString
            // picks the ordinary or streaming variant.
            monetizationConfigRepository.awaitReady()
            adMediator.setReadyListener(object : AdMediator.Listener {
                override fun onReady() {
                    interstitialAd?.load(
                        this@LaunchActivity,
                        adUnitId = monetizationConfigRepository.resolveString(
                            context = this@LaunchActivity,
                            ordinaryString = if (monetizationConfigRepository.isAdManagerEnabled())
                                R.string.p_a_splash_full_ad_manager
                            else
                                R.string.p_a_splash_full,
                            streamingString = if (monetizationConfigRepository.isAdManagerEnabled())
                                R.string.p_a_splash_full_stm_ad_manager
                            else
                                R.string.p_a_splash_full_stm
                        ),
                        customTargeting = emptyMap(),
                        amazonAdUnitId = monetizationConfigRepository.resolveString(
                            context = this@LaunchActivity,
                            ordinaryString = R.string.amazon_interstitial_launcher_ordinary,
                            streamingString = R.string.amazon_interstitial_launcher_streaming
                        )
                    )
                    AnalyticsTracker.trackAdDisplayed(
                        context = this@LaunchActivity,
                        type = AnalyticsTracker.AdType.INTERSTITIAL,
                        unitId = adMediator.adUnitId()
                    )
                }
            })

            // The timeout starts only after awaitReady returns. Time spent waiting for the config
            // is not counted against it.
            kotlinx.coroutines.delay(timeout)
            // If no ad has loaded by now, the ad is released and the gate opened. If an ad is
            // showing, navigation waits for it to close.
            if (timer1.isLocked && !isInterstitialShown()) {
                interstitialAd?.release()
                timer1.unlock()
                AnalyticsTracker.trackTimeout(this@LaunchActivity)
            }
        }

        scope.launch {
            timer1.lock()
            // For example, a load that took 120 ms waits another 230 ms. A load that took 500 ms
            // navigates at once.
            val loadDuration = System.currentTimeMillis() - interstitialLoadStartedAt
            val delay = if (loadDuration >= 350L) {
                0L
            } else {
                350L - loadDuration
            }
            openNextActivity(delay)
        }
    }

    private fun showUnknownSourceWarning() {
        // Because this is set before the user answers, a recreated activity skips the dialog.
        warningAcknowledged = true
        val tag = "unknown_installation_source_warning"
        val setContinue: () -> Unit = { onDialogContinue() }
        // After recreation, the dialog fragment may already exist. It gets the new callback so
        // continuing calls onDialogContinue on this activity.
        var dialog = supportFragmentManager.findFragmentByTag(tag) as UnknownSourceWarningDialog?
        if (dialog == null) {
            dialog = UnknownSourceWarningDialog.newInstance(setContinue)
            supportFragmentManager.beginTransaction().apply {
                add(dialog, tag)
                commit()
            }
        } else {
            dialog.setOnContinue(setContinue)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Forwarded extras are handled before the layout is set, so a redirect never inflates the
        // launch screen.
        if (handleLaunchExtras(intent.extras)) {
            return
        }

        setContentView(R.layout.activity_launch)

        if (warningAcknowledged) {
            onDialogContinue()
        } else {
            // Only these two installer names skip the warning. Any other value, including null,
            // shows the dialog.
            when (InstallInfo.getInstallerName()) {
                "com.android.vending",
                "com.google.android.feedback" -> {
                    onDialogContinue()
                }
                else -> {
                    showUnknownSourceWarning()
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling the job stops any pending timeout or navigation coroutines, and the ad is
        // released before the activity goes away.
        job.cancel()
        interstitialAd?.release()
        super.onDestroy()
    }

}
