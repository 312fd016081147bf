package unnamed

import android.content.Context
import android.content.Intent
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/** Opens an artist's page, or plays songs of a list, from an item's options. */
object ArtistIntentLauncher {

    /** The artist's page, with the origin of what is played from it. */
    fun openArtist(activityContext: Context, artistName: String, artistDNS: String?, playlistOrigin: PlaylistOrigin?) {
        activityContext.startActivity(Intent(activityContext, ArtistActivity::class.java).apply {
            putExtra("artist_dns", artistDNS)
            putExtra("artist_name", artistName)
            putExtra("playlist_origin", playlistOrigin)
        })
    }

    /** Plays the song alone (with its artist and first album); a song without an artist can't be played. */
    fun playSong(context: Context, song: Song) {
        val artist = song.artist ?: return
        PlaylistNavigator.from(context, listOf(SongPlayable(artist, song, song.albums?.nodes?.firstOrNull()))).play()
    }

    /** Plays the list from [position], with where it comes from. */
    fun playSongs(context: Context, tracks: List<SongPlayable>, playlistOrigin: PlaylistOrigin?, playlistSource: PlaylistSource?, position: Int) {
        PlaylistNavigator.from(context, tracks).startIndex(position).origin(playlistOrigin).source(playlistSource).play()
    }
}
