package com.fennenex.stories.tracking

/**
 * The gesture or button that skipped a story or an artist.
 */
enum class SkipSource {
    BOTTOM,
    NEXT,
    PREVIOUS,
    TOP
}
