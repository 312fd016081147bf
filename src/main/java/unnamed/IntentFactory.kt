package unnamed

import android.content.Context
import android.content.Intent
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.activities.ArtistAlbumActivity
import com.fennenex.palcomp3.activities.PlaylistActivity
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import java.io.Serializable

/** Intents of the app's screens built from their parts. */
object IntentFactory {

    /** The player screen asked to play the song [songDns] of the artist [artistDns], from [genre]'s home. */
    @JvmStatic
    fun createSongIntent(
        context: Context?, genre: String?, artistDns: String?, artistName: String?, songId: Long?, songDns: String?,
        songName: String?, playlistOrigin: String?, filterOrigin: String?
    ): Intent = Intent(context, com.fennenex.palcomp3.activities.PlayerActivity::class.java).apply {
        putExtra("selected_genre", genre)
        putExtra("artist_dns", artistDns)
        putExtra("artist_name", artistName)
        putExtra("song_id", songId)
        putExtra("song_dns", songDns)
        putExtra("song_name", songName)
        putExtra("playlist_origin", PlaylistOrigin.fromType(playlistOrigin))
        putExtra("filter_origin", filterOrigin)
        putExtra("must_start_playing", true)
    }

    /**
     * The artist screen of [dns], with its songs ordered by [sortType] (ArtistHighlightType) and
     * shuffled or not; [playlistOrigin] is the origin's type.
     */
    @JvmStatic
    @JvmOverloads
    fun createArtistIntent(
        context: Context?, dns: String?, name: String?, relayId: String?, photoUrl: String?, customSize: Serializable?,
        sortType: Int, shuffle: Boolean, playlistOrigin: String?, filterOrigin: String? = null
    ): Intent = Intent(context, ArtistActivity::class.java).apply {
        putExtra("artist_dns", dns)
        putExtra("artist_name", name)
        putExtra("artist_relay_id", relayId)
        putExtra("artist_photo_url", photoUrl)
        customSize?.let { putExtra(ImageLoader.Extra.CUSTOM_SIZE.name, it) }
        putExtra("artist_sort_type", sortType)
        putExtra("shuffle", shuffle)
        putExtra("playlist_origin", PlaylistOrigin.fromType(playlistOrigin))
        putExtra("filter_origin", filterOrigin)
    }

    /** The album page of [albumDns] by [artistDns], shuffled or not; [playlistOrigin] is the origin's type. */
    @JvmStatic
    fun albumIntent(context: Context, artistDns: String?, albumDns: String?, shuffle: Boolean, playlistOrigin: String?): Intent =
        Intent(context, ArtistAlbumActivity::class.java).apply {
            putExtra("artist_dns", artistDns)
            putExtra("album_dns", albumDns)
            putExtra("shuffle", shuffle)
            putExtra("playlist_origin", PlaylistOrigin.fromType(playlistOrigin))
        }

    /**
     * The playlist page of [playlistId], playing it at once when [actionPlay], shuffled or not; [origin] is the
     * origin's type.
     */
    @JvmStatic
    fun createIntent(context: Context, playlistId: Long, actionPlay: Boolean, origin: String?, shuffle: Boolean = false): Intent =
        Intent(context, PlaylistActivity::class.java).apply {
            putExtra("playlist_id", playlistId)
            putExtra("auto_play", actionPlay)
            putExtra("shuffle", shuffle)
            putExtra("playlist_origin", PlaylistOrigin.fromType(origin))
        }
}
