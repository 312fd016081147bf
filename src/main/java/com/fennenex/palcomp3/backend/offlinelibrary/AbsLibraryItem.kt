package com.fennenex.palcomp3.backend.offlinelibrary

import unnamed.MusicTrack

/**
 * One entry of the device's music library as a search list shows it: a song, or the artist or the
 * album of [song] (an artist or album entry stands for all its songs).
 */
class AbsLibraryItem(val song: MusicTrack, private val kind: Kind) {

    enum class Kind { SONG, ARTIST, ALBUM }

    fun hasSongs() = kind == Kind.SONG

    fun hasArtists() = kind == Kind.ARTIST

    fun hasAlbums() = kind == Kind.ALBUM

    val title: String
        get() = when (kind) {
            Kind.SONG -> song.title
            Kind.ARTIST -> song.artist.name
            Kind.ALBUM -> song.album.name
        }

    /** The artist under a song or an album; nothing under an artist. */
    val subtitle: String?
        get() = if (kind == Kind.ARTIST) null else song.artist.name
}
