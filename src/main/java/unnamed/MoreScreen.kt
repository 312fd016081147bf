package unnamed

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.bumptech.glide.Glide
import com.fennenex.cifraclubpatrocine.Activities.BillingActivity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.DownloadsActivity
import com.fennenex.palcomp3.activities.FavoriteProfileActivity
import com.fennenex.palcomp3.activities.MoreMenuActivity
import com.fennenex.palcomp3.activities.UserProfileActivity
import com.fennenex.palcomp3.activities.WebBrowserActivity
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.backend.player.PlaylistType
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.presentation.screens.more.MoreViewModel
import com.fennenex.utillibrary.Miscellaneous.ShareUtils

/**
 * The profile screen: the signed-in user's header (or the offer to sign in), the sponsorship, the app's
 * entries and the recents list. It draws the view model's state and sends the user's taps to it as
 * MoreUiEvents; the navigation events it gets back open the app's screens.
 */
@Composable
fun MoreScreen(viewModel: MoreViewModel, navController: NavController, activity: FragmentActivity) {
    val state by viewModel.state.collectAsState()
    LaunchedEffect(viewModel) {
        viewModel.events.collect { navigate(it, navController, activity) }
    }
    val logged = state.isUserLogged
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        ViewImage(Modifier.size(80.dp).clickable { viewModel.onEvent(MoreUiEvent.AvatarClick) }) {
            if (logged && !state.userAvatar.isNullOrEmpty()) Glide.with(it).load(state.userAvatar).into(it)
            else it.setImageResource(R.drawable.img_placeholder_artist_gray)
        }
        Text(if (logged) state.userName.orEmpty() else stringResource(R.string.more_sign_in_offer), style = MaterialTheme.typography.h6)
        if (logged && !state.subtitle.isNullOrBlank()) Text(state.subtitle!!)
        if (logged) {
            Button({ viewModel.onEvent(MoreUiEvent.ProfileClick) }) { Text(stringResource(R.string.more_see_profile)) }
        } else {
            Button({ viewModel.onEvent(MoreUiEvent.LoginClick) }) { Text(stringResource(R.string.login_label)) }
        }
        // The sponsorship's own record says whether the user already sponsors.
        val isSubscriber = PatrocineDatabase.getInstance(activity).getSponsorship().isSponsor
        Entry(if (isSubscriber) R.string.more_subscription else R.string.more_premium) { viewModel.onEvent(MoreUiEvent.PremiumClick(isSubscriber)) }
        if (logged) Entry(R.string.favorites) { viewModel.onEvent(MoreUiEvent.FavoritesClick) }
        Entry(R.string.more_downloads) { viewModel.onEvent(MoreUiEvent.DownloadsClick) }
        Entry(R.string.more_history) { viewModel.onEvent(MoreUiEvent.HistoryClick) }
        Entry(R.string.more_settings) { viewModel.onEvent(MoreUiEvent.SettingsClick) }
        Entry(R.string.more_help) { viewModel.onEvent(MoreUiEvent.HelpClick) }
        val shareText = stringResource(R.string.more_share_text, ApiUrls.SITE_URL)
        Entry(R.string.more_share) { viewModel.onEvent(MoreUiEvent.ShareClick(shareText)) }
        Entry(R.string.more_site) { viewModel.onEvent(MoreUiEvent.WebPageClick(ApiUrls.SITE_URL)) }
        Entry(R.string.more_about) { viewModel.onEvent(MoreUiEvent.AboutClick) }
        Entry(R.string.menu_privacy_policy) { viewModel.onEvent(MoreUiEvent.PrivacyClick) }
        Entry(R.string.more_rate_app) { viewModel.onEvent(MoreUiEvent.RateAppClick) }
        if (state.isLoading) CircularProgressIndicator()
        if (state.recentList.isNotEmpty()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.profile_recent), Modifier.weight(1f), style = MaterialTheme.typography.h6)
                Text(stringResource(R.string.profile_clear_dialog), Modifier.clickable { viewModel.onEvent(MoreUiEvent.CleanAllRecentItems(activity)) })
            }
        }
        for (entry in state.recentList) {
            RecentRow(entry, viewModel, activity)
        }
    }
}

@Composable
private fun Entry(label: Int, onClick: () -> Unit) {
    Text(stringResource(label), Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp))
}

/** An ImageView in the screen, for the images that Glide loads and the app's drawables. */
@Composable
private fun ViewImage(modifier: Modifier, load: (ImageView) -> Unit) {
    AndroidView({ ImageView(it).apply { scaleType = ImageView.ScaleType.CENTER_CROP } }, modifier, update = load)
}

/**
 * A recent: the row opens it, its picture goes to the item itself (the song plays, the artist's or the
 * playlist's page opens; an album's picture opens its artist) and the remove control takes it off.
 */
@Composable
private fun RecentRow(entry: RecentEntry, viewModel: MoreViewModel, activity: FragmentActivity) {
    val itemEvent = when (val item = entry.item) {
        is Song -> MoreUiEvent.SongClick(item)
        is Artist -> MoreUiEvent.ArtistClick(item.dns, item.name)
        is Playlist -> MoreUiEvent.PlaylistClick(item)
        is Album -> item.artist?.let { MoreUiEvent.ArtistClick(it.dns, it.name) }
        else -> null
    } ?: MoreUiEvent.RecentItemClick(entry)
    Row(Modifier.fillMaxWidth().clickable { viewModel.onEvent(MoreUiEvent.RecentItemClick(entry)) }.padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically) {
        ViewImage(Modifier.size(48.dp).clickable { viewModel.onEvent(itemEvent) }) {
            Glide.with(it).load(entry.imageUrl).placeholder(R.drawable.img_placeholder_artist_gray).into(it)
        }
        Text(if (entry.subtitle.isNullOrEmpty()) entry.title else "${entry.title} - ${entry.subtitle}", Modifier.weight(1f).padding(horizontal = 8.dp))
        val remove = stringResource(R.string.overflow_remove_recent)
        ViewImage(Modifier.size(24.dp).semantics { contentDescription = remove }
            .clickable { viewModel.onEvent(MoreUiEvent.RemoveRecentItem(activity, entry.id, entry.type, entry)) }) {
            it.setImageResource(R.drawable.icon_remover_dos_recentes)
        }
    }
}

private fun openWebPage(activity: FragmentActivity, url: String?) {
    activity.startActivity(Intent(activity, WebBrowserActivity::class.java).putExtra("URL", url))
}

/**
 * Opens what the event names with the app's own screens; where the app has no screen of that name, the one
 * the More tab opens for the same thing (history, terms, privacy, contact).
 */
private fun navigate(event: MoreNavigationEvent, navController: NavController, activity: FragmentActivity) {
    when (event) {
        is MoreNavigationEvent.OpenRecentItem -> when (val item = event.item.item) {
            is Song -> item.artist?.let {
                ContentNavigator.playSongs(activity, listOf(SongPlayable(it, item, item.albums?.nodes?.firstOrNull())),
                    PlaylistOrigin.UserRecent(), PlaylistSource(PlaylistType.USER_RECENT, ""), 0)
            }
            is Album -> ContentNavigator.openAlbum(activity, item, PlaylistOrigin.UserRecent())
            is Artist -> ContentNavigator.openArtist(activity, item.name, item.dns, PlaylistOrigin.UserRecent())
            is Playlist -> ContentNavigator.openPlaylist(activity, item, PlaylistOrigin.UserRecent())
        }
        is MoreNavigationEvent.OpenProfile -> activity.startActivity(Intent(activity, UserProfileActivity::class.java))
        is MoreNavigationEvent.OpenLogin -> event.openLogin(activity)
        is MoreNavigationEvent.OpenWebPage -> openWebPage(activity, event.url)
        is MoreNavigationEvent.OpenDownloads -> activity.startActivity(Intent(activity, DownloadsActivity::class.java))
        is MoreNavigationEvent.OpenFavorites ->
            activity.startActivity(Intent(activity, FavoriteProfileActivity::class.java).putExtra("_type_tag", 1))
        // The More tab's "listened" row (tag 3 of MoreMenuActivity).
        is MoreNavigationEvent.OpenHistory -> activity.startActivity(Intent(activity, MoreMenuActivity::class.java)
            .putExtra("_fragment_name", activity.getString(R.string.menu_listened)).putExtra("_fragment_tag", 3)
            .putExtra("_activity_toolbar", activity.getString(R.string.menu_listened)))
        // The app's options are the More tab's.
        is MoreNavigationEvent.OpenSettings -> navController.navigate(R.id.more)
        is MoreNavigationEvent.OpenHelp -> openWebPage(activity, UserSession.instance.config()?.contactUrl())
        is MoreNavigationEvent.OpenShare -> ShareUtils.shareTextChooser(activity, event.content, null)
        is MoreNavigationEvent.OpenArtist -> ContentNavigator.openArtist(activity, event.name, event.id, PlaylistOrigin.UserRecent())
        is MoreNavigationEvent.OpenPlaylist -> ContentNavigator.openPlaylist(activity, event.playlist, PlaylistOrigin.UserRecent())
        is MoreNavigationEvent.OpenSong -> ArtistIntentLauncher.playSong(activity, event.song)
        is MoreNavigationEvent.OpenAbout -> openWebPage(activity, ApiUrls.getMobileLegalTerms())
        is MoreNavigationEvent.OpenPrivacyPolicy -> openWebPage(activity, ApiUrls.getMobilePrivacyPolicy())
        is MoreNavigationEvent.OpenRateApp ->
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        // The sponsorship screen, with the plan on offer.
        is MoreNavigationEvent.OpenSubscription, is MoreNavigationEvent.OpenPremiumOffer ->
            activity.startActivity(Intent(activity, BillingActivity::class.java)
                .putExtra(BillingActivity.subscriptionKey, PatrocineManager.getYearSubscription()))
    }
}
