/*
 * Sets up the application process. On the main process it installs multidex early, starts SDKs,
 * analytics, ads, notifications and a media-button receiver, initializes WorkManager and schedules
 * a database worker. A secondary process skips those steps but still sets appContext and the night
 * mode. onCreate fixes the order: install info first, then initSdks, which also installs a crash
 * handler that only logs one specific exception from Google Play services code on background
 * threads and passes every other crash to the handler that was there before. The companion holds a
 * static context and a lifecycle tracker, so other code can reach them without its own context.
 */
package com.fennenex.palcomp3

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.media.AudioManager
import android.os.Build
import android.util.Log
import android.webkit.WebView

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex

import com.google.android.gms.cast.framework.CastContext
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.player.AbSuggestionsHelper
import com.fennenex.palcomp3.database.PalcoDatabase
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.services.MusicIntentReceiver
import com.twitter.sdk.android.core.DefaultLogger
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig

import javax.inject.Inject

import unnamed.ActivityLifecycleTracker
import unnamed.AdConfigurator
import com.fennenex.cifraclubads.core.mediator.AdMediator
import unnamed.AppMonitor
import unnamed.AppSettings
import unnamed.InstallInfo
import unnamed.LibraryInitializer
import unnamed.MonetizationConfigRepository
import unnamed.PreferencesProvider
import unnamed.ProcessGuard
import unnamed.RemoteNotifications
import unnamed.ScreenLogger
import unnamed.SessionObserver
import unnamed.StartupCheckTask
import unnamed.StartupNotifier
import unnamed.UserFirstInstalledVersion
import unnamed.UserPropertiesTracker
import unnamed.UserSession

class AppClass : Hilt_AppClass() {

    companion object {
        /**
         * Assigned in onCreate, so it is null before the application has been created.
         */
        var appContext: Context? = null
        val lifecycleCallbacks = ActivityLifecycleTracker()

        /**
         * Tests bit value 2 of the application flags; any nonzero result counts as debuggable.
         */
        private fun isDebuggable(context: Context) = (context.applicationInfo.flags and 2) != 0
        /**
         * Walks the cause chain, starting with the cause of the top exception, so the top
         * exception itself is never tested. The first Resources.NotFoundException found sets a
         * preference flag and ends the walk. For example, a RuntimeException caused by a
         * NotFoundException sets the flag.
         */
        private fun handleUncaughtException(app: AppClass, th: Thread, ex: Throwable) {
            var innerExpection: Throwable? = ex
            while (innerExpection?.cause != null) {
                if (innerExpection.cause is Resources.NotFoundException) {
                    val sp = PreferencesProvider.get(app)
                    sp.edit().putBoolean("resource_not_found_error", true).apply()
                    break
                }
                innerExpection = innerExpection.cause
            }
            // erros "Results have already been set" vindos do com.google.android.gms fora da thread principal
            // sao apenas logados, sem derrubar o app.
            if ((th.id != app.mainThreadId) && ex.stackTrace.isNotEmpty() && ex.stackTrace[0].toString().contains("com.google.android.gms") &&
                    ex.message != null && ex.message!!.contains("Results have already been set")) {
                // Reached when the top stack frame mentions com.google.android.gms; the isNotEmpty
                // check guards index 0.
                ScreenLogger.logException(ex)
            } else if ((th.id != app.mainThreadId) && ex.stackTrace.size > 1 && ex.stackTrace[1].toString().contains("com.google.android.gms") &&
                    ex.message != null && ex.message!!.contains("Results have already been set")) {
                // Same test against the second frame; size > 1 guards index 1.
                ScreenLogger.logException(ex)
            } else {
                // Every other crash, including any crash on the main thread, goes to the handler
                // captured in installCrashHandler; if none was captured, the safe call skips it.
                app.previousExceptionHandler?.uncaughtException(th, ex)
            }
        }
    }

    /**
     * Captured in installCrashHandler and null until then.
     */
    private var previousExceptionHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * Id of the thread that ran installCrashHandler, which is reached from onCreate, so it is the
     * main thread; it is 0 before that call.
     */
    private var mainThreadId: Long = 0
    lateinit var database: PalcoDatabase

    /**
     * Injected through the generated Hilt superclass during super.onCreate, so these must not be
     * read earlier, for example in attachBaseContext.
     */
    @Inject lateinit var adMediator: AdMediator
    @Inject lateinit var monetizationConfigRepository: MonetizationConfigRepository
    @Inject lateinit var userFirstInstalledVersion: UserFirstInstalledVersion

    var userSession: UserSession? = null

    val musicIntentReceiver = MusicIntentReceiver()

    /**
     * Multidex has to be in place before classes from secondary dex files load, which is why it
     * runs here, ahead of onCreate.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        if(!ProcessGuard.isSecondaryProcess()){
            MultiDex.install(this)
        }
    }

    /**
     * Runs only when the debuggable bit is clear. A package name that differs from the expected id
     * is logged and set as a property; a null name is reported as the text "null".
     */
    private fun trackInstallSource() {
        if (!isDebuggable(this)) {
            val installer = InstallInfo.getInstallerName()
            AnalyticsTracker.trackInstaller(this, installer)
            val pkg = packageName ?: "null"
            if ("com.fennenex.palcomp3" != pkg) {
                AnalyticsTracker.logModifiedPackage(this, pkg)
                AnalyticsTracker.setModifiedPackageProperty(this, pkg)
            }
        }
    }

    private fun initSdks(){
        PalcoApi.initApis(this)
        // On API 28 and above, each process that uses WebView needs its own data directory suffix;
        // the process name is used as that suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(Application.getProcessName())
        }
        // The lambda ignores its session argument; each time it runs, it configures ads from the
        // injected mediator and repository, then loads the suggestions config.
        SessionObserver.observe(this) { session ->
            AdConfigurator.configure(adMediator, monetizationConfigRepository)
            AbSuggestionsHelper.loadConfig()
        }
        userFirstInstalledVersion.update(this)

        UserPropertiesTracker.initialize(this)
        StartupNotifier.runWhenReady(this) {
            UserPropertiesTracker.refresh(this)
        }
        LibraryInitializer.init(this)
        unnamed.PatrocineApp.init(this, unnamed.PatrocineHost, unnamed.PatrocineHost)
        // logger com nivel 3 (debug) e modo debug ligado
        val twitterConfig = TwitterConfig.Builder(this)
                .logger(DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET"))
                .debug(true)
                .build()
        Twitter.initialize(twitterConfig)
        // Installed after the SDKs above are started, so the handler captured as previous may be
        // one that those SDKs set.
        installCrashHandler()
        ContentScrollTracker.configure(resources)
        InstallInfo.update()
        RemoteNotifications.setup(this)
        adMediator.initialize(this)
        // Only ever sets the flag, when the user is logged in and the flag is clear; nothing here
        // clears it.
        if (UserSession.isLoggedIn(this) && !AppSettings.isLoginFlagSet()) {
            AppSettings.setLoginFlag(true)
        }
        StartupCheckTask().execute()
        AppMonitor.start(this)
        val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON)
        // A priority of 100 ranks this receiver above default-priority receivers for ordered
        // broadcasts such as the media button.
        intentFilter.priority = 100
        applicationContext.registerReceiver(musicIntentReceiver, intentFilter)
        ScreenLogger.initialize()
    }

    private fun installCrashHandler() {
        previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        mainThreadId = Thread.currentThread().id
        Thread.setDefaultUncaughtExceptionHandler { th, ex -> handleUncaughtException(this, th, ex) }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Everything in this block runs in the main process only.
        if(!ProcessGuard.isSecondaryProcess()){
            InstallInfo.init(this)
            initSdks()
            trackInstallSource()
            registerActivityLifecycleCallbacks(lifecycleCallbacks)
            // WorkManager is initialized explicitly here, before the worker is scheduled on the
            // next line.
            androidx.startup.AppInitializer.getInstance(this).initializeComponent(androidx.work.WorkManagerInitializer::class.java)
            com.fennenex.palcomp3.services.job.UpdateDatabaseWorker.schedule()
        }
    }

    override fun onTerminate() {
        try {
            // Passing false ends the cast session without stopping playback on the receiver; any
            // exception is logged so that super.onTerminate still runs.
            CastContext.getSharedInstance(this).sessionManager.endCurrentSession(false)
        } catch (e: Exception) {
            ScreenLogger.logException(e)
        }
        super.onTerminate()
    }
}
