package unnamed

import android.app.Activity
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.graphql.models.Song

/** Where the profile screen goes next; the screen carries it out. */
sealed class MoreNavigationEvent {
    class OpenRecentItem(val item: RecentEntry) : MoreNavigationEvent()
    object OpenProfile : MoreNavigationEvent()
    class OpenLogin(val openLogin: (Activity) -> Unit) : MoreNavigationEvent()
    class OpenWebPage(val url: String) : MoreNavigationEvent()
    object OpenDownloads : MoreNavigationEvent()
    object OpenFavorites : MoreNavigationEvent()
    object OpenHistory : MoreNavigationEvent()
    object OpenSettings : MoreNavigationEvent()
    object OpenHelp : MoreNavigationEvent()
    class OpenShare(val content: String) : MoreNavigationEvent()
    class OpenArtist(val id: String, val name: String) : MoreNavigationEvent()
    class OpenPlaylist(val playlist: Playlist) : MoreNavigationEvent()
    class OpenSong(val song: Song) : MoreNavigationEvent()
    object OpenAbout : MoreNavigationEvent()
    object OpenPrivacyPolicy : MoreNavigationEvent()
    object OpenRateApp : MoreNavigationEvent()
    object OpenSubscription : MoreNavigationEvent()
    object OpenPremiumOffer : MoreNavigationEvent()
}
