package unnamed

import androidx.fragment.app.FragmentActivity
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.backend.player.PlaylistType
import com.fennenex.palcomp3.enums.RecentItem
import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserFavoriteAlbumBottomSheet
import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserFavoriteArtistBottomSheet
import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserFavoritePlaylistBottomSheet
import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserSongBottomSheet

/** The options sheet of one of the user's recents; its last action takes the item out of the recents. */
object MoreOptionsLauncher {

    fun showAlbumOptions(activity: FragmentActivity, album: Album, origin: PlaylistOrigin) =
        UserFavoriteAlbumBottomSheet(album, true, origin) { RecentItemsRepository.removeRecentItem(album.id, RecentItem.DISC) }.show(activity)

    fun showArtistOptions(activity: FragmentActivity, id: Long, name: String, dns: String, origin: PlaylistOrigin) {
        val artist = Artist().also { it.id = id; it.name = name; it.dns = dns }
        UserFavoriteArtistBottomSheet(artist, true, origin) { RecentItemsRepository.removeRecentItem(artist.id, RecentItem.ARTIST) }.show(activity)
    }

    fun showSongOptions(activity: FragmentActivity, song: Song) =
        UserSongBottomSheet(listOf(song), 0, PlaylistOrigin.UserRecent(), PlaylistSource(PlaylistType.USER_RECENT, ""), true) {
            RecentItemsRepository.removeRecentItem(song.id, RecentItem.MUSIC)
        }.show(activity)

    fun showPlaylistOptions(activity: FragmentActivity, playlist: Playlist, origin: PlaylistOrigin) =
        UserFavoritePlaylistBottomSheet(playlist, true, origin) { RecentItemsRepository.removeRecentItem(playlist.id, RecentItem.PLAYLIST) }.show(activity)
}
