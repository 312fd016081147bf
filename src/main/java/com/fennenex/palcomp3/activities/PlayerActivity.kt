/*
 * Runs the player screen. On resume it waits for the download service from the event bus, then
 * handles the launching intent once: it either runs a player request built from that intent or
 * connects straight to the player service. Once the player service connects, the activity starts
 * ads, attaches itself to the service, may restore the queue, and passes the current playable to
 * the ads manager. Later playable changes arrive through the playback listener and update the
 * menu, analytics and app indexing. Connectivity callbacks and a retry popup handle loss of
 * internet while streaming.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.ErrorMessages
import com.fennenex.palcomp3.backend.ads.AdType
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.player.PlayerRequest
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.frontend.bottomsheets.lists.PlayerBottomSheet
import com.fennenex.palcomp3.frontend.bottomsheets.playerplaylist.PlayerQueueBottomSheet
import com.fennenex.palcomp3.frontend.bottomsheets.youtube.PlayerYoutubeBottomSheet
import com.fennenex.utillibrary.API.Youtube.YTv3SearchInfo
import com.fennenex.utillibrary.API.Youtube.YTv3VideoStatisticsResult
import unnamed.DownloadHelper
import unnamed.GraphQLCallback
import unnamed.VideoInfo
import unnamed.ErrorDialog
import com.fennenex.palcomp3.interfaces.PlayerListeners
import com.fennenex.palcomp3.models.playable.PlayableSourceType
import com.fennenex.palcomp3.services.DownloadService
import com.fennenex.palcomp3.services.PlayerService
import com.fennenex.utillibrary.IO.NetworkConnection
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import unnamed.ActivityUtils
import unnamed.AdsManager
import unnamed.AppEventBus
import unnamed.AppIndexingHelper
import unnamed.AppIndexingUtils
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.DeepLinkHandler
import unnamed.LoadingIndicator
import unnamed.PlaybackCallbacks.Listener as PlaybackListener
import unnamed.ConnectivityCallback
import unnamed.PlayerRequestFactory
import unnamed.PopupUtils
import unnamed.ResponseHandler
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.ScreenLogger
import unnamed.SortableItem
import unnamed.VersionUtils
import unnamed.applyStatusBarInset
import unnamed.setTopMargin

@AndroidEntryPoint
class PlayerActivity :
    Hilt_PlayerActivity(),
    CoroutineScope,
    PlayerRequest.Listener,
    PlaybackListener,
    PlayerRequest.ErrorListener,
    ConnectivityCallback {

    /**
     * Parent of every launch block here; cancelling it in onDestroy stops pending delays and
     * popups.
     */
    private val coroutineJob = Job()

    /**
     * Launched blocks run on the main thread, so they can touch views and the services directly.
     */
    override val coroutineContext: CoroutineContext = coroutineJob + Dispatchers.Main

    /**
     * Assigned only in onPlayerServiceConnected and null until then, so every use goes through a
     * safe call.
     */
    private var playerService: PlayerService? = null
    /**
     * While this is null, onPlayerServiceConnected stores the player but skips ads, queue checks
     * and activity binding.
     */
    private var downloadService: DownloadService? = null

    private val appIndexing = AppIndexingHelper()
    private val adsManager = AdsManager()

    private var pendingUri: Uri? = null
    /**
     * True until handleIntent runs; onNewIntent sets it again so the new intent is handled after
     * the next service-listener callback.
     */
    private var needsSetup: Boolean = true
    /**
     * When true, onPlayerServiceConnected does not restore the queue, so a recreated activity
     * leaves playback as it was.
     */
    private var restoredFromState: Boolean = false
    /**
     * Last playable applied. It is used to re-apply ads on resume and to choose which menu items
     * are visible.
     */
    private var currentPlayable: SortableItem? = null
    /**
     * Set when the retry button is pressed and cleared on each playable change;
     * onConnectivityChanged resumes playback only while it is true.
     */
    private var popupShown: Boolean = false
    /**
     * Null before the first onStart; onStart sets false and onNewIntent sets true, so onRestart
     * refreshes indexing only when no new intent came since the last start.
     */
    private var newIntentReceived: Boolean? = null

    companion object {
        /**
         * Intent extra key. If it is absent, shouldStartPlaying treats it as true.
         */
        const val START_PLAYING = "START_PLAYING"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenLogger.logScreen(this::class.java.simpleName)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setupHeaderPadding()
        restoredFromState = savedInstanceState != null
    }

    private fun setupHeaderPadding() {
        // Layouts without a header skip inset handling.
        val header = findViewById<View?>(R.id.header) ?: return

        // On KitKat and later the header is padded by the status bar inset; on older versions its
        // top margin is zeroed.
        if (VersionUtils.isAtLeast(Build.VERSION_CODES.KITKAT)) {
            header.applyStatusBarInset()
        } else {
            header.setTopMargin(0)
        }
    }

    override fun onDestroy() {
        // Clears the service's reference to this activity before the rest of teardown.
        playerService?.setActivity(null)
        AppEventBus.instance.unregister(this)
        AppEventBus.serviceHolder.unsubscribe(this)
        adsManager.release()
        coroutineJob.cancel()
        super.onDestroy()
    }

    private fun registerServiceListener() {
        // runPendingSetup is handed to the indicator, and that is the only route from here to
        // handleIntent.
        val loadingIndicator = LoadingIndicator(this::runPendingSetup)
        loadingIndicator.start()
        // The callback can fire with no service present; the field is set and the indicator
        // stopped only when serviceIfPresent returns one.
        AppEventBus.addDownloadServiceListener(this) {
            AppEventBus.serviceHolder.serviceIfPresent()?.let {
                downloadService = it
                loadingIndicator.stop()
            }
        }
    }

    // Handles the current intent once, while the activity is still alive
    private fun runPendingSetup() {
        // The destroyed check covers callbacks that arrive after teardown; needsSetup stops a
        // second callback from handling the same intent again.
        if (!ActivityUtils.isDestroyed(this) && needsSetup) {
            handleIntent()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so handleIntent reads the new one rather than the launching
        // one.
        setIntent(intent)
        newIntentReceived = true
        needsSetup = true
        registerServiceListener()
    }

    override fun onRestart() {
        super.onRestart()
        if (newIntentReceived == false) {
            try {
                // Re-indexes the current song on return from the background. It skips both
                // external source types and anything that is not a SongPlayable.
                playerService?.playerQueue?.current?.let { playable ->
                    if (playable.sourceType != PlayableSourceType.TEMPORARY_EXTERNAL &&
                        playable.sourceType != PlayableSourceType.EXTERNAL &&
                        playable is SongPlayable
                    ) {
                        updateAppIndexing(playable, appIndexing)
                    }
                }
            } catch (e: Exception) {
                // Failures are logged and swallowed so the restart goes on.
                ScreenLogger.logError(e)
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        ScreenLogger.logScreen("PlayerActivity")
        super.onResume()

        // True on the first resume and after each new intent.
        if (needsSetup) {
            registerServiceListener()
        }
        playerService?.apply {
            val playable = currentPlayable ?: return
            // The same value is passed as both the previous and the new playable, so the
            // inequality check in onPlayableChanged skips its body; the real work here is
            // re-applying ads, syncing the playing state and refreshing.
            onPlayableChanged(this@PlayerActivity.currentPlayable, playable)
            applyPlayable(this@PlayerActivity.currentPlayable)
            onPlayingChanged(isPlaying)
            refresh()
        }
    }

    override fun onStart() {
        super.onStart()
        adsManager.onStart()
        newIntentReceived = false
    }

    override fun onStop() {
        adsManager.onStop()
        try {
            // Indexing is cleared on every stop; a failure is only logged.
            appIndexing.clear()
        } catch (e: Exception) {
            Log.e("AppIndexing", "Error AppIndexing: ${e.message}")
        }
        super.onStop()
    }

    private fun handleIntent() {
        val intent = intent

        // App-indexing deep links are routed to DeepLinkHandler and reset ads; intents flagged
        // fromAppIndexing only reset ads.
        if (AppIndexingUtils.isAppIndexingIntent(intent)) {
            adsManager.reset()
            DeepLinkHandler.handle(this, intent.data)
        } else if (intent.getBooleanExtra("fromAppIndexing", false)) {
            adsManager.reset()
        }

        // With a request, the service connects once the response arrives in onPlayerResponse;
        // without one, it connects at once.
        val request = PlayerRequestFactory.create(intent)
        if (request != null) {
            request.addListener(this)
            request.addNetworkListener(this)
            request.execute()
        } else {
            connectPlayerService()
        }

        // Set after either branch, so later resumes do not handle the same intent again.
        needsSetup = false
    }

    override fun onPlayingChanged(playing: Boolean) {
        // Ads get the service's current playable, not the cached field.
        adsManager.updatePlaying(playing, playerService?.currentPlayable)
    }

    override fun onPlayableChanged(
        previousPlayable: SortableItem?,
        newPlayable: SortableItem?
    ) {
        playerService?.let { player ->

            if (player.playerQueue == null || player.playerQueue?.items.isNullOrEmpty()) {
                return@let
            }

            // Repeated notifications for the same item, or any notification during finishing, are
            // ignored.
            if (!isFinishing && newPlayable != null && newPlayable != previousPlayable) {
                popupShown = false
                currentPlayable = newPlayable
                // Rebuilding the menu runs onPrepareOptionsMenu, which hides queue and overflow
                // for temporary items.
                invalidateOptionsMenu()
                adsManager.onPlayableChanged(newPlayable)

                launch {
                    // The retry popup appears only when offline and the service reports streaming;
                    // ads and tracking still run afterwards.
                    if (!NetworkConnection.isInternetAvailable(this@PlayerActivity) && player.hasStreaming()) {
                        showInternetFailurePopup()
                    }
                    applyPlayable(newPlayable)
                    trackPlayable(newPlayable)
                }
            }
        }
    }

    /**
     * The queue is passed as well, so the ads manager sees the playable together with its queue.
     */
    private fun applyPlayable(playable: SortableItem?) =
        adsManager.updatePlayable(this, playable, playerService?.playerQueue)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_player, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // A temporary item has no queue or options of its own; with no item the menu stays as it is.
        currentPlayable?.let {
            val temporary = it.sourceType == PlayableSourceType.TEMPORARY_EXTERNAL
            menu.findItem(R.id.action_player_playlist).isVisible = !temporary
            menu.findItem(R.id.overflow).isVisible = !temporary
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val player = playerService
        val playable = player?.playerQueue?.current
        when (item.itemId) {
            // Only a SongPlayable can be downloaded. A non-downloadable song shows an error;
            // otherwise the download service asks and downloads only if granted. With no download
            // service, nothing happens.
            R.id.action_download -> (playable as? SongPlayable)?.let { song ->
                if (!song.isDownloadable()) {
                    ErrorDialog().show(this, getString(R.string.download_error_summary))
                } else downloadService?.downloadPlayable(this, song) { granted ->
                    if (granted) DownloadHelper.download(this, PlaylistOrigin.fromType(player?.playerQueue?.origin), song)
                }
            }
            // The queue sheet needs a connected service; if there is none, the tap does nothing.
            R.id.action_player_playlist -> player?.let { PlayerQueueBottomSheet(it, it.keepListeningController).show(this) }
            R.id.action_player_videos -> playable?.let { showVideos(it) }
            R.id.overflow -> PlayerBottomSheet(player).show(this)
            else -> return super.onOptionsItemSelected(item)
        }
        // Every handled item consumes the event, even when its branch did nothing.
        return true
    }

    /** The song's videos, searched by its artist and title; a video opens in the clip player. */
    private fun showVideos(playable: SortableItem) {
        // The sheet is shown first and filled in when the search returns.
        val sheet = PlayerYoutubeBottomSheet { videoId ->
            startActivity(Intent(this, VideoClipPlayerActivity::class.java).putStringArrayListExtra("_video_id_list", arrayListOf(videoId)))
        }
        sheet.showNow(supportFragmentManager, PlayerYoutubeBottomSheet::class.java.simpleName)
        // The query is the artist name and title joined by a space; for example, artist A and
        // title B give "A B".
        PalcoApi.getApi().getYoutubeVideos("${playable.artistName} ${playable.title}", "50").enqueue(object : GraphQLCallback<YTv3SearchInfo>() {
            override fun onSuccess(response: YTv3SearchInfo?) {
                // isAdded guards against a sheet dismissed before the reply. A null response gives
                // an empty list, and each result is wrapped with null statistics.
                if (sheet.isAdded) sheet.showResults(response?.result.orEmpty().map { VideoInfo<_, YTv3VideoStatisticsResult>(it, null) }.toTypedArray())
            }

            override fun onError(error: NetworkError, code: Int) {
                if (sheet.isAdded) sheet.showError(error)
            }
        })
    }

    override fun onPlayerResponse(response: PlayerRequest.Response) {

        // The response's own handler runs if present, otherwise the default one. The service is
        // connected only if the activity survived the handling.
        response.handler?.handle(this) ?: ResponseHandler.handleDefault(this)
        if (ActivityUtils.isDestroyed(this)) return
        connectPlayerService()
    }

    override fun onPlaybackError(code: NetworkError) {
        if (ActivityUtils.isDestroyed(this)) return

        // Only an active service is stopped; then the dialog is shown and the screen closes.
        if (playerService?.isActive == true) {
            playerService?.stop()
        }
        pendingUri?.let { appIndexing.clear() }

        showErrorMessage(code)
        finish()
    }

    private fun showErrorMessage(code: NetworkError) {
        val message = ErrorMessages.getMessage(this, code)
        ErrorDialog().show(this, message)
    }

    private fun connectPlayerService() {
        PlayerService.connect(
            context = this,
            listener = { playerService ->
                onPlayerServiceConnected(playerService)
            }
        )
    }

    private fun onPlayerServiceConnected(player: PlayerService) {
        if (ActivityUtils.isDestroyed(this)) return
        playerService = player
        downloadService?.let { download ->
            if (!adsManager.isStarted()) {
                // The extra selects the offline ad type; by default it is streaming. Ads start at
                // most once per manager.
                val monetizationAdType = if (intent.getBooleanExtra("should_not_use_streaming_ad_units", false)) {
                    AdType.OFFLINE
                } else {
                    AdType.STREAMING
                }
                ScreenLogger.d("MonetizationAdType", "PlayerActivity using $monetizationAdType as monetizationAdType")
                adsManager.start(this, player, download, monetizationAdType)
                adsManager.attachPlayer(player)
            }
            // An empty queue closes the screen, even though ads may already have started above.
            if (player.playerQueue == null || player.playerQueue?.items.isNullOrEmpty()) {
                finish()
                return
            }
            AppEventBus.instance.stopEvents()
            player.setActivity(this)
            adsManager.setPlaybackState(player.playbackState)
            // The queue is restored only when starting is allowed and the activity was not
            // recreated.
            if (shouldStartPlaying() && !restoredFromState) {
                restorePlayback()
            }
            currentPlayable = player.currentPlayable
            applyPlayable(currentPlayable)
            AppEventBus.instance.setEnabled(false)
        }
    }

    private fun restorePlayback() {
        playerService?.let {
            // The queue is restored from its own playlist.
            it.playerQueue?.let { playerQueue ->
                it.restoreQueue(playerQueue.playlist)
            }
        }
    }

    /**
     * Only an explicit false blocks starting: an absent extra defaults to true, and null extras
     * give null, which is not false. The queue must also be auto-start.
     */
    private fun shouldStartPlaying() = (
        intent.extras?.getBoolean(START_PLAYING, true) != false &&
            playerService?.playerQueue?.isAutoStart == true
        )

    private fun showInternetFailurePopup() {
        PopupUtils.showRetryPopup(this, this::onInternetRetryClick)
    }

    fun onInternetRetryClick(view: View) {
        // Marked on every tap, online or not, so a later reconnect resumes playback.
        popupShown = true

        if (!NetworkConnection.isInternetAvailable(this)) {
            launch {
                val player = playerService ?: return@launch
                // After two seconds the popup is shown again, but only if the activity is alive,
                // the service still streams and the device is still offline.
                delay(2000)

                if (!ActivityUtils.isDestroyed(this@PlayerActivity) &&
                    player.hasStreaming() &&
                    !NetworkConnection.isInternetAvailable(this@PlayerActivity)
                ) {
                    showInternetFailurePopup()
                }
            }
        }
    }

    override fun onConnectivityChanged(connected: Boolean, previousStatus: Boolean) {
        when {
            // Playback resumes only when connected before and now, and after a retry tap. A drop
            // from connected to offline shows the popup; other combinations do nothing.
            connected && previousStatus && popupShown -> playerService?.resume()
            !connected && previousStatus -> showInternetFailurePopup()
        }
    }

    private fun trackPlayable(playable: SortableItem?) {

        // Null items, temporary external items and non-song items are neither tracked nor indexed.
        if (playable == null
            || playable.sourceType == PlayableSourceType.TEMPORARY_EXTERNAL
            || playable !is SongPlayable
        ) {
            return
        }

        // External songs use the artist name, others their slug; for example, artist "x" and title
        // "Y" give the path "/Player/x/Y".
        val artistName = if (playable.sourceType == PlayableSourceType.EXTERNAL) {
            playable.artistName
        } else {
            playable.slug
        }
        val title = playable.title

        if (!artistName.isNullOrEmpty() && !title.isNullOrEmpty()) {
            val path = String.format("/Player/%s/%s", artistName, title)
            AnalyticsTracker.sendScreenView(this, path)
        }

        // Only non-external songs are indexed, and the old entry is cleared first.
        if (playable.sourceType != PlayableSourceType.EXTERNAL) {
            appIndexing.clear()
            updateAppIndexing(playable, appIndexing)
        }
    }

    private fun updateAppIndexing(item: SongPlayable, indexing: AppIndexingHelper) {
        val artistName = item.artistName
        val artistSlug = item.artistDns
        val albumName = item.album?.name
        val playableSlug = item.slug

        // Both slugs are required because the two URIs are built from them.
        if (artistSlug.isNullOrEmpty() || playableSlug.isNullOrEmpty()) {
            Log.d("AppIndexing", "Null objects")
            return
        }

        // The title is "Artist - Album" only when both names exist; otherwise it is empty.
        val title = when {
            !artistName.isNullOrEmpty() && !albumName.isNullOrEmpty() -> {
                String.format("%s - %s", artistName, albumName)
            }

            else -> ""
        }

        // The app URI and the web URL share the same artist-slug and song-slug path.
        val uri = Uri.parse(
            String.format(
                "android-app://com.fennenex.palcomp3/http/music.example/%s/%s/",
                artistSlug,
                playableSlug
            )
        )
        val url = Uri.parse(
            String.format(
                "https://www.music.example/%s/%s/",
                artistSlug,
                playableSlug
            )
        )
        indexing.update(uri, url, title)
        Log.d("AppIndexing", String.format("Setting AppIndexing Player (%s)", title))
    }
}
