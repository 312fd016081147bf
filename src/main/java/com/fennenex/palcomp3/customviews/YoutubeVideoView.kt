/*
 * Searches for videos matching a query through PalcoApi, then either plays the first result at
 * once or shows its thumbnail with a play button. Every visible change goes through setState,
 * which passes the new state to a hosted YoutubeFragment, updates the child views and then
 * notifies onStateChangedListener. The fragment is attached while the view is being constructed,
 * so the view's context must be an AppCompatActivity. The fragment reports player events back
 * through the Listener overrides. While the view is attached, a connectivity listener reruns the
 * last load whenever the network comes back.
 */
package com.fennenex.palcomp3.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.youtube.player.YouTubePlayer
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.fragments.YoutubeFragment
import com.fennenex.palcomp3.services.ConnectionMonitor
import com.fennenex.utillibrary.API.Youtube.YTv3SearchInfo
import com.fennenex.utillibrary.API.Youtube.YTv3SearchResult
import com.fennenex.utillibrary.API.Youtube.YTv3Thumbnail
import com.fennenex.utillibrary.IO.NetworkConnection
import java.util.ArrayList
import unnamed.GraphQLCallback as ApiCallback
import unnamed.ActivityUtils
import unnamed.ImageLoader
import unnamed.ScreenLogger
import unnamed.RequestQueue as RetrofitCallManager
import unnamed.bindView

class YoutubeVideoView : ConstraintLayout, YoutubeFragment.Listener {

    /**
     * PLAY_NEXT has no branch in onStateChanged, so entering it leaves the child views as they
     * were. INVISIBLE only hides the fragment; it does not change this view's own visibility.
     */
    enum class PlaybackState {
        INVISIBLE,
        LOADING,
        READY,
        ERROR,
        PLAYING_VIDEO,
        PLAY_NEXT
    }

    private val loading: View by bindView(R.id.loading)
    private val thumb: ImageView by bindView(R.id.thumb)
    private val playButton: ImageView by bindView(R.id.play)
    private val youtubeContainer: ViewGroup by bindView(R.id.youtube_container)
    private lateinit var errorView: TextView

    // null until the first setState call made while constructing the view
    private var currentState: PlaybackState? = null

    val state: PlaybackState?
        get() = currentState

    /**
     * Receives the previous state, which is null only on the first transition, and the new state.
     * It runs after the fragment and the child views have been updated.
     */
    var onStateChangedListener: ((PlaybackState?, PlaybackState) -> Unit)? = null

    private var query: String? = null
    private var autoPlay: Boolean = false
    private var youtubeVideoFragment: YoutubeFragment? = null
    /**
     * Replaced on each successful non-empty load. playAtIndex and onYouTubeVideoError index into
     * it.
     */
    private var results = ArrayList<YTv3SearchResult>()
    /**
     * -1 means no result is selected. onYouTubeVideoError advances from this index.
     */
    private var currentIndex: Int = 0

    private val callManager = RetrofitCallManager()
    private val onConnectionChangeListener = ConnectionListener()

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.custom_view_youtube, this)
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.custom_view_youtube, this)
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.custom_view_youtube, this)
        init(context)
    }

    private fun init(context: Context) {
        errorView = findViewById(R.id.error_message_view)
        // currentState is still null here, so this call always goes through. The fragment is not
        // assigned yet, so it neither receives the state nor gets hidden.
        setState(PlaybackState.INVISIBLE)
        visibility = GONE
        scaleY = 0f
        // Starts results[0] with autoplay forced on. If no load has succeeded yet, the list is
        // empty and playAtIndex returns without doing anything.
        playButton.setOnClickListener {
            youtubeVideoFragment?.initializeYoutubePlayer()
            playAtIndex(results, 0, true)
        }

        (context as AppCompatActivity).also {
            // Reuses a fragment already registered under the tag before creating a new one. The
            // cast above throws if the context is not an AppCompatActivity.
            val fragment = (it.supportFragmentManager?.findFragmentByTag(YOUTUBE_FRAGMENT_TAG) as? YoutubeFragment) ?: YoutubeFragment.newInstance()
            youtubeVideoFragment = fragment
            fragment.setListener(this)
            it.supportFragmentManager?.also {
                // commitNow attaches the fragment synchronously, so it is in place before init
                // returns.
                it.beginTransaction()
                    ?.replace(youtubeContainer.id, fragment, YOUTUBE_FRAGMENT_TAG)
                    ?.commitNow()
            }
        }
    }

    private fun onStateChanged(previousState: PlaybackState?, playbackState: PlaybackState) {
        when (playbackState) {
            PlaybackState.INVISIBLE -> youtubeVideoFragment?.hideFragment()
            PlaybackState.LOADING -> {
                visibility = VISIBLE
                loading.visibility = VISIBLE
                thumb.visibility = GONE
                playButton.visibility = GONE
                youtubeContainer.visibility = GONE
                // Removing the container and adding it back at index 0 puts it at the back of the
                // drawing order. PLAYING_VIDEO brings it to the front instead.
                removeView(youtubeContainer)
                addView(youtubeContainer, 0)
                errorView.visibility = GONE
            }
            PlaybackState.READY -> {
                visibility = VISIBLE
                loading.visibility = GONE
                thumb.visibility = VISIBLE
                playButton.visibility = VISIBLE
                youtubeContainer.visibility = VISIBLE
                removeView(youtubeContainer)
                addView(youtubeContainer, 0)
                errorView.visibility = GONE
            }
            PlaybackState.ERROR -> {
                visibility = VISIBLE
                loading.visibility = GONE
                thumb.visibility = GONE
                playButton.visibility = GONE
                youtubeContainer.visibility = GONE
                removeView(youtubeContainer)
                addView(youtubeContainer, 0)
                errorView.visibility = VISIBLE
            }
            PlaybackState.PLAYING_VIDEO -> {
                visibility = VISIBLE
                loading.visibility = GONE
                thumb.visibility = GONE
                playButton.visibility = GONE
                youtubeContainer.visibility = VISIBLE
                youtubeContainer.bringToFront()
                errorView.visibility = GONE
            }
            else -> {
            }
        }
    }

    fun load(query: String, autoPlay: Boolean) {
        // Both values are kept so that ConnectionListener can repeat this exact load after
        // reconnecting.
        this.query = query
        this.autoPlay = autoPlay

        setState(PlaybackState.LOADING)

        // MAX_RESULTS caps the size of the search result list.
        val call = callManager.add(0, PalcoApi.getApi().getYoutubeVideos(query, MAX_RESULTS))

        call.enqueue(object : ApiCallback<YTv3SearchInfo>() {
            override fun onError(error: NetworkError, attempt: Int) {
                // Cancellations are ignored. UI updates are skipped once the hosting activity is
                // destroyed.
                if (error != NetworkError.CANCELED && this@YoutubeVideoView.context != null && !ActivityUtils.isDestroyed(context as AppCompatActivity)){
                    errorView.text = getLoadErrorMessage(error)
                    setState(PlaybackState.ERROR)
                }
            }

            override fun onSuccess(info: YTv3SearchInfo?) {
                if (this@YoutubeVideoView.context != null && !ActivityUtils.isDestroyed(context as AppCompatActivity)) {
                    val resultsRetrieved = info?.result

                    if (resultsRetrieved != null && resultsRetrieved.size > 0) {
                        // playAtIndex sets this back to 0 when results[0] has a videoId. Otherwise
                        // it stays at -1.
                        currentIndex = -1
                        results = resultsRetrieved
                        // With autoPlay true, the state becomes PLAYING_VIDEO and the fragment
                        // plays results[0]. With autoPlay false, play does nothing visible, and
                        // the READY state and thumbnail below are shown instead.
                        playAtIndex(results, 0, autoPlay)
                        if (!autoPlay) {
                            setState(PlaybackState.READY)
                            val id: String = results[0].videoId
                            ImageLoader.with(context as AppCompatActivity).load(YTv3Thumbnail.MQ_DEFAULT.getUrl(id)).into(thumb)
                        }
                    } else {
                        // A null or empty result list is reported the same way as a server error.
                        errorView.text = getLoadErrorMessage(NetworkError.SERVER_ERROR)
                        setState(PlaybackState.ERROR)
                    }
                }
            }
        })
    }

    private fun getLoadErrorMessage(error: NetworkError): String {
        // NO_CONNECTION always gives usr_msg_no_net. Any other error gives usr_msg_no_server when
        // internet is available, and usr_msg_no_net when it is not.
        val message = if ((error != NetworkError.NO_CONNECTION) && NetworkConnection.isInternetAvailable(context)) R.string.usr_msg_no_server else R.string.usr_msg_no_net
        return context.resources.getString(message)
    }

    private fun play(videoId: String, autoPlay: Boolean) {
        // A closed view refuses to start playback, even if a result is selected.
        if (state == PlaybackState.INVISIBLE) {
            ScreenLogger.warn(this@YoutubeVideoView, "Playback not started due to state being invisible")
            return
        }

        // With autoPlay false, the only lasting effect of playAtIndex is the updated currentIndex.
        if (autoPlay) {
            setState(PlaybackState.PLAYING_VIDEO)
            youtubeVideoFragment?.playVideo(videoId)
        }
    }

    private fun playAtIndex(results: ArrayList<YTv3SearchResult>, index: Int, autoPlay: Boolean) {
        // Out-of-range indexes are ignored. For example, with 50 results, index 50 returns here,
        // so skipping unplayable videos stops after the last one.
        if (index < 0 || index > results.size - 1) {
            return
        }

        val videoId = results[index].videoId
        // A null videoId leaves currentIndex unchanged and does not move on to the next result.
        if (videoId != null) {
            currentIndex = index
            play(videoId, autoPlay)
        }
    }

    fun close() {
        setState(PlaybackState.INVISIBLE)
    }

    fun closeFullscreen() {
        youtubeVideoFragment?.setFullscreen(false)
    }

    val waitingForInitialize: Boolean
        get() = youtubeVideoFragment?.isWaitingForInitialize ?: false

    fun initializeYoutubePlayerIfNeeded() {
        youtubeVideoFragment?.initializeYoutubePlayer()
    }

    fun isInFullscreen() = youtubeVideoFragment?.isFullscreen ?: false

    /**
     * Setting the current state again does nothing. The order is: store the state, tell the
     * fragment, update the views, then notify the listener.
     */
    fun setState(state: PlaybackState) {
        val previousState = currentState
        if (previousState != state) {
            currentState = state
            youtubeVideoFragment?.setPlaybackState(state)
            onStateChanged(previousState, state)
            onStateChangedListener?.invoke(previousState, state)
        }
    }


    /**
     * On reconnect, reloads the last query whatever the current state is. This includes after a
     * load that already succeeded.
     */
    private inner class ConnectionListener : ConnectionMonitor.Listener {
        override fun onConnectivityChange(connected: Boolean) {
            if (connected) {
                query?.also {
                    load(it, autoPlay)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ConnectionMonitor.getInstance().addListener(onConnectionChangeListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Balances the addListener call made in onAttachedToWindow.
        ConnectionMonitor.getInstance().removeListener(onConnectionChangeListener)
    }

    //region Youtube fragment listener
    override fun onYouTubePlayerReleased() {
        ScreenLogger.debug(this, "onYouTubePlayerReleased")
        // The state becomes INVISIBLE first, so the close() call below usually finds no change to
        // make.
        setState(PlaybackState.INVISIBLE)
        currentIndex = -1
        if (isInFullscreen()) {
            closeFullscreen()
        } else {
            close()
        }
    }

    override fun onYouTubeVideoReady() {
        ScreenLogger.debug(this, "onYouTubeVideoReady")
    }

    override fun onYouTubeVideoPlay() {
        ScreenLogger.debug(this, "onYouTubeVideoPlay")
    }

    override fun onYouTubeVideoPause() {
        ScreenLogger.debug(this, "onYouTubeVideoPause")
    }

    override fun onYouTubeVideoEnded() {
        ScreenLogger.debug(this, "onYouTubeVideoEnded")
        // Only records the state and notifies the fragment and the listener. This view does not
        // advance to the next result here.
        setState(PlaybackState.PLAY_NEXT)
    }

    override fun onYouTubeVideoError(error: YouTubePlayer.ErrorReason) {
        ScreenLogger.debug(this, "onYouTubeVideoError > $error")
        if (error == YouTubePlayer.ErrorReason.NOT_PLAYABLE) {
            // Only NOT_PLAYABLE moves on, for example from index 3 to 4, with autoplay. Other
            // errors leave the state unchanged.
            playAtIndex(results, currentIndex + 1, true)
        }
    }
    //endregion

    companion object {
        const val YOUTUBE_FRAGMENT_TAG = "youtube_fragment"
        /**
         * Kept as a string because it is passed straight to getYoutubeVideos.
         */
        const val MAX_RESULTS = "50"
    }
}
