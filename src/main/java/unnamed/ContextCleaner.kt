package unnamed

import android.content.Context

/** Drops what a screen left in shared holders once its context goes away. */
class ContextCleaner private constructor() {
    fun release(context: Context) {
        PodcastViewModelHolder.detach()
    }

    companion object {
        private val instance = ContextCleaner()
        fun getInstance() = instance
    }
}
