package unnamed

import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/** A song of a playlist kept on the device, with what its screens show of its artist. */
class PlaylistItem(private val song: Song) {

    class Song(val playable: SongPlayable, private val artistImage: String?, private val androidArtistId: Long?) {
        /** A song of the device's own files (it has no palco id). */
        fun isLocal() = playable.id == null

        fun getArtistId() = androidArtistId

        fun getArtistName() = playable.artistName

        fun getArtistDns() = playable.artistDns

        fun getArtistImage() = artistImage
    }

    fun getSong() = song
}
