/*
 * Wraps an ArtistActivity so invoking the object toggles its favorite status.
 */
package com.fennenex.palcomp3.activities

class FavoriteToggleReference(private val activity: ArtistActivity) {
    operator fun invoke() = activity.toggleFavoriteStatus()
}
