package com.fennenex.palcomp3.activities

/**
 * Wraps an ArtistActivity so invoking the object calls its lazyLoadingRequests.
 */
class LazyLoadingRequester(private val activity: ArtistActivity) {
    operator fun invoke() = activity.lazyLoadingRequests()
}
