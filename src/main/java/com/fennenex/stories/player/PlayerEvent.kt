package com.fennenex.stories.player

/**
 * What the stories player reports to its observer.
 */
enum class PlayerEvent {
    BUFFERING,
    PLAY,
    PAUSE,
    COMPLETED,
    ERROR,
    PLAYABLE_JUMPED,
    PLAYABLE_CHANGED,
    JUMPED_TO_END
}
