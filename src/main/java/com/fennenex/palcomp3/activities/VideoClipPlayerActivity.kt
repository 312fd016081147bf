/*
 * Plays YouTube videos from a list of ids passed in the launching intent, pausing the shared
 * player service first. listPosition indexes videoIds, and getCurrentVideoId returns null once the
 * position leaves the list; the navigation handlers treat that null as the signal to close. In
 * list mode, next and back are handed to the player service and the activity closes; otherwise
 * they step through the ids here. The web view is paused on stop and released on destroy.
 */
package com.fennenex.palcomp3.activities

import android.os.Bundle
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.services.PlayerService
import com.fennenex.youtubewebview.views.YouTubeWebView
import unnamed.ScreenLogger
import unnamed.YouTubeViewListener
import unnamed.WebViewFatalErrorListener
import unnamed.bindView

class VideoClipPlayerActivity : PalcoBaseActivity(), YouTubeViewListener, WebViewFatalErrorListener {

    private val youtubeView: YouTubeWebView by bindView(R.id.youtube_view)

    /**
     * Read from AppEventBus when the activity is constructed. When it is null, the pause call and
     * the list-mode player calls are skipped.
     */
    var playerService: PlayerService? = unnamed.AppEventBus.playerService
    var videoIds: ArrayList<String>? = null
    var isListMode: Boolean = false
    var listPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_clip_player)

        playerService?.pause()
        videoIds = intent.getStringArrayListExtra("_video_id_list")
        isListMode = intent.getBooleanExtra("_is_list", false)
        listPosition = intent.getIntExtra("_list_position", 0)

        AnalyticsTracker.logVideoClipOpened(this)

        youtubeView.onException = this

        loadCurrentVideo()
    }

    override fun onException(exception: Exception) {
        ScreenLogger.logException(exception)
    }

    /**
     * With three ids, lastIndex is 2, so positions 0 to 2 give an id while 3 or -1 give null.
     */
    fun getCurrentVideoId(): String? = videoIds.let {
        return if (it != null && it.lastIndex >= listPosition && listPosition >= 0) {
            it[listPosition]
        } else null
    }

    fun loadCurrentVideo() {
        getCurrentVideoId()?.let { youtubeView.loadVideo(it) }

        youtubeView.setListener(this)
    }

    override fun onCloseClicked() = finish()

    override fun onNextClicked() {
        if (isListMode) {
            AnalyticsTracker.logNext(this, AnalyticsTracker.PlayerType.PLAYER_FULL.player)
            playerService?.playNext()
            finish()
        } else {
            listPosition++

            getCurrentVideoId()?.let {
                youtubeView.loadVideo(it)
            } ?: finish()
        }
    }

    override fun onBackClicked() {
        if (isListMode) {
            AnalyticsTracker.logPrevious(this, AnalyticsTracker.PlayerType.PLAYER_FULL.player)
            playerService?.playPrevious()
            finish()
        } else {
            listPosition--

            getCurrentVideoId()?.let {
                youtubeView.loadVideo(it)
            } ?: finish()
        }
    }

    /**
     * Advances in either mode. After the last id it reports result code 1001 to the caller and
     * finishes.
     */
    override fun onVideoEnded() {
        listPosition++

        AnalyticsTracker.logVideoCompleted(this)

        getCurrentVideoId()?.let {
            youtubeView.loadVideo(it)
        } ?: run {
            setResult(1001)
            finish()
        }
    }

    override fun onStop() {
        youtubeView.pauseVideoOnBackground()
        super.onStop()
    }

    override fun onDestroy() {
        youtubeView.release()
        super.onDestroy()
    }
}
