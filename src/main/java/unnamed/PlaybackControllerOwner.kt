package unnamed

import com.fennenex.palcomp3.backend.player.PlaybackController

/** A screen that keeps the download-all controller of its songs (null until the songs are known). */
interface PlaybackControllerOwner {
    fun currentPlaybackController(): PlaybackController?
}
