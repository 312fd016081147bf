/*
 * Invoking the object forwards the index and four source flags unchanged to the activity's playAt.
 */
package com.fennenex.palcomp3.activities

class PlayAtReference(private val activity: ArtistActivity) {
    operator fun invoke(
        index: Int,
        fromSongs: Boolean,
        fromAlbum: Boolean,
        fromCD: Boolean,
        fromPlaylist: Boolean
    ) {
        activity.playAt(index, fromSongs, fromAlbum, fromCD, fromPlaylist)
    }
}
