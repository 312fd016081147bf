package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.enums.RecentItem

/** What the user does on the profile screen. */
sealed class MoreUiEvent {
    class RecentItemClick(val item: RecentEntry) : MoreUiEvent()
    object ProfileClick : MoreUiEvent()
    object LoginClick : MoreUiEvent()
    object AvatarClick : MoreUiEvent()
    class WebPageClick(val url: String) : MoreUiEvent()
    object DownloadsClick : MoreUiEvent()
    object FavoritesClick : MoreUiEvent()
    object HistoryClick : MoreUiEvent()
    object SettingsClick : MoreUiEvent()
    object HelpClick : MoreUiEvent()
    class ShareClick(val content: String) : MoreUiEvent()
    class ArtistClick(val id: String, val name: String) : MoreUiEvent()
    class PlaylistClick(val playlist: Playlist) : MoreUiEvent()
    class SongClick(val song: Song) : MoreUiEvent()
    class RemoveRecentItem(val context: Context, val id: Long, val recentItem: RecentItem, val entry: RecentEntry) : MoreUiEvent()
    class CleanAllRecentItems(val context: Context) : MoreUiEvent()
    object AboutClick : MoreUiEvent()
    object PrivacyClick : MoreUiEvent()
    object RateAppClick : MoreUiEvent()
    class PremiumClick(val isSubscriber: Boolean) : MoreUiEvent()
}
