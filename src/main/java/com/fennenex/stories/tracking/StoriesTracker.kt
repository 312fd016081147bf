package com.fennenex.stories.tracking

import android.app.Activity
import android.content.Context
import com.fennenex.stories.models.Artist

/**
 * The stories exhibition reaches tracking and song navigation only through this listener, which
 * the host app sets.
 */
object StoriesTracker {
    private var listener: Listener? = null

    fun getListener(): Listener? = listener

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onResumed(activity: Activity)
        fun onClosed(activity: Activity)
        fun onArtistClicked(activity: Activity)
        fun onArtistSkipped(activity: Activity)
        fun onStoryWatched(activity: Activity, artist: Artist, storyId: Int?, duration: Long, percent: Long, action: String?)
        fun onArtistSwiped(activity: Activity, source: SkipSource)
        fun onStorySkipped(activity: Activity, source: SkipSource)
        fun onSeeMoreClicked(activity: Activity)
        fun openSong(context: Context, artistDns: String, songDns: String?)
    }
}
