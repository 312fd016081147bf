package unnamed

import android.app.Activity
import android.content.Intent
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.activities.ArtistAlbumActivity
import com.fennenex.palcomp3.activities.PlaylistActivity
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.backend.player.playable.SongPlayable

/** Opens the content of a list row: plays songs, or opens the artist, album or playlist page. */
object ContentNavigator {

    /** Plays the songs from [position] as the player's queue. */
    fun playSongs(activity: Activity, songs: List<SongPlayable>, origin: PlaylistOrigin, source: PlaylistSource, position: Int) {
        PlaylistNavigator.from(activity, songs).startIndex(position).origin(origin).source(source).play()
    }

    fun openArtist(activity: Activity, name: String, dns: String, origin: PlaylistOrigin) {
        activity.startActivity(Intent(activity, ArtistActivity::class.java)
            .putExtra("artist_dns", dns).putExtra("artist_name", name).putExtra("playlist_origin", origin))
    }

    fun openAlbum(activity: Activity, album: Album, origin: PlaylistOrigin) {
        activity.startActivity(Intent(activity, ArtistAlbumActivity::class.java)
            .putExtra("artist_dns", album.artist?.dns ?: "").putExtra("artist_name", album.artist?.name)
            .putExtra("album_id", album.id).putExtra("album_name", album.name).putExtra("playlist_origin", origin))
    }

    fun openPlaylist(activity: Activity, playlist: Playlist, origin: PlaylistOrigin) {
        activity.startActivity(Intent(activity, PlaylistActivity::class.java)
            .putExtra("playlist_id", playlist.id).putExtra("playlist_name", playlist.name).putExtra("playlist_origin", origin))
    }
}
