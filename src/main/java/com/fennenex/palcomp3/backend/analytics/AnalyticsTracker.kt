package com.fennenex.palcomp3.backend.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.fennenex.cifraclubpatrocine.Backend.API.Objs.PatrocineProduct
import com.fennenex.cifraclubpatrocine.Backend.API.Objs.PatrocineSubscription

/**
 * The app's analytics: screen views and events sent to Firebase Analytics.
 * Calls without a context use the application context of an earlier call (none before it: not sent).
 */
object AnalyticsTracker {

    private var appContext: Context? = null

    const val FIRST_RUN_SKIPPED = "first_run_skipped"

    @JvmField
    val instance: AnalyticsTracker = this

    enum class Screen(val value: String) {
        PROFILE("profile"), ALBUM_PAGE("album_page"), PODCAST_PAGE("podcast_page"), PLAYLIST_PAGE("playlist_page"),
        ARTIST_PAGE("artist_page")
    }

    enum class AdType(val value: String) { INTERSTITIAL("interstitial") }

    enum class NotificationEvent(val value: String) {
        RECEIVED("received"), DISMISSED("dismissed"), EXPIRED("expired"), CONSUMED("consumed")
    }

    enum class Origin(val value: String) { NOTIFICATION("notification") }

    enum class DownloadSource(private val downloadMode: String) {
        BROWSER("browser"), SMART_CACHE("smart_cache"), DOWNLOAD_MANAGER("download_manager"), SONG_DOWNLOADER("song_downloader");

        fun getDownloadMode(): String = downloadMode
    }

    enum class Event(val artistShare: String) {
        DOWNLOAD_PHOTO("artist_photo_download"), SHARE_PHOTO("artist_photo_share"), SHARE_ARTIST("Share:ARTIST_PAGE")
    }

    enum class PlayerType(val player: String) { PLAYER_FULL("player_full") }

    enum class ShortcutAction(val value: String) {
        FEATURED("featured"), SEARCH("search"), DOWNLOADED_SONGS("downloaded_songs")
    }

    // Screens

    @JvmStatic
    fun trackScreen(context: Context?, screen: String) {
        send(context, "screen_view", "screen_name" to screen)
    }

    @JvmStatic
    fun trackScreen(screen: String) = trackScreen(null, screen)

    @JvmStatic
    fun trackScreenView(context: Context?, screen: String) = trackScreen(context, screen)

    @JvmStatic
    fun sendScreenView(context: Context?, screen: String) = trackScreen(context, screen)

    @JvmStatic
    fun logScreenView(context: Context?, screen: String) = trackScreen(context, screen)

    @JvmStatic
    fun logScreen(context: Context?, screen: String) = trackScreen(context, screen)

    @JvmStatic
    fun sendScreen(context: Context?, screen: String) = trackScreen(context, screen)

    @JvmStatic
    fun trackPage(context: Context?, screen: String) = trackScreen(context, screen)

    @JvmStatic
    fun trackPage(screen: String) = trackScreen(null, screen)

    @JvmStatic
    fun track(screen: String) = trackScreen(null, screen)

    @JvmStatic
    fun setCurrentScreen(screen: String) = trackScreen(null, screen)

    /** A screen whose state object is registered counts as open until it is unregistered. */
    @JvmStatic
    fun register(screen: Any) = send(null, "screen_open", "screen_class" to screen.javaClass.simpleName)

    @JvmStatic
    fun unregister(screen: Any) = send(null, "screen_close", "screen_class" to screen.javaClass.simpleName)

    // Events

    /** [event] is an event name or an event object, which is sent under its name. */
    @JvmStatic
    fun logEvent(context: Context?, event: Any) = send(context, eventName(event))

    @JvmStatic
    fun sendEvent(context: Context?, event: Any) = send(context, eventName(event))

    @JvmStatic
    fun trackEvent(context: Context?, event: Any) = send(context, eventName(event))

    @JvmStatic
    fun trackEvent(event: String, label: String?) = send(null, event, "label" to label)

    @JvmStatic
    fun trackChooseStyleOpened(context: Context?) = send(context, "choose_style_opened")

    @JvmStatic
    fun logChooseYourStyleOpened(context: Context?) = trackChooseStyleOpened(context)

    @JvmStatic
    fun trackFirstRunFinished(context: Context?) = send(context, "first_run_finished")

    @JvmStatic
    fun trackFirstRunSkipped() = send(null, "first_run_skipped")

    @JvmStatic
    fun trackFirstRunCompleted() = send(null, "first_run_completed")

    @JvmStatic
    fun trackNotification(context: Context?, notificationName: String?, event: NotificationEvent) =
        send(context, "notification_" + event.value, "notification_name" to notificationName)

    @JvmStatic
    fun trackNotification(context: Context?, event: NotificationEvent, notificationName: String?) =
        trackNotification(context, notificationName, event)

    @JvmStatic
    fun trackRemoteMessage(message: Any) = send(null, "remote_message_opened")

    @JvmStatic
    fun trackRemoteMessageDismissed(message: Any) = send(null, "remote_message_dismissed")

    @JvmStatic
    fun trackNotificationToggle(context: Context?, enabled: Boolean) =
        send(context, "notification_toggle", "enabled" to enabled)

    @JvmStatic
    fun trackGenre(context: Context?, genre: String?) = send(context, "genre_selected", "genre" to genre)

    @JvmStatic
    fun trackGenreListen(context: Context?, genre: String?) = send(context, "genre_listen", "genre" to genre)

    @JvmStatic
    fun trackDownload(context: Context?, downloadMode: String) = send(context, "download", "mode" to downloadMode)

    @JvmStatic
    fun trackSave(context: Context?, count: Int) = send(context, "playlist_save", "count" to count)

    @JvmStatic
    fun trackActivityEvent(context: Context?) = send(context, "activity_event")

    @JvmStatic
    fun trackActivityAction(context: Context?) = send(context, "activity_action")

    @JvmStatic
    fun trackError(context: Context?, reason: String, detail: String?) =
        send(context, "error", "reason" to reason, "detail" to detail)

    @JvmStatic
    fun trackUserHasHistory(context: Context?) = send(context, "user_has_history")

    @JvmStatic
    fun trackSuggestionSongStarted(context: Context?) = send(context, "suggestion_song_started")

    @JvmStatic
    fun trackSuggestionSongSelected(context: Context?) = send(context, "suggestion_song_selected")

    @JvmStatic
    fun trackInstaller(context: Context?, installer: String?) = send(context, "installer", "installer" to installer)

    @JvmStatic
    fun logModifiedPackage(context: Context?, packageName: String) =
        send(context, "modified_package", "package" to packageName)

    @JvmStatic
    fun setModifiedPackageProperty(context: Context?, packageName: String) {
        analytics(context)?.setUserProperty("modified_package", packageName)
    }

    @JvmStatic
    fun trackFavorite(context: Context?, screen: Screen, favorite: Boolean) =
        send(context, "favorite", "screen" to screen.value, "favorite" to favorite)

    @JvmStatic
    fun trackFavoriteToggle(context: Context?, screen: Screen, favorite: Boolean) = trackFavorite(context, screen, favorite)

    @JvmStatic
    fun logFavorite(context: Context?, screen: Screen, favorite: Boolean) = trackFavorite(context, screen, favorite)

    @JvmStatic
    fun trackPodcastFavorite(context: Context?, screen: Screen, favorite: Boolean) =
        send(context, "podcast_favorite", "screen" to screen.value, "favorite" to favorite)

    @JvmStatic
    fun trackInfoClick(context: Context?) = send(context, "info_click")

    @JvmStatic
    fun trackPlayAll(context: Context?, origin: String) = send(context, "play_all", "origin" to origin)

    @JvmStatic
    fun trackRecentItemPlayed(context: Context?) = send(context, "recent_item_played")

    @JvmStatic
    fun trackRecentItemRemoved(context: Context?) = send(context, "recent_item_removed")

    @JvmStatic
    fun trackRecentsCleared(context: Context?) = send(context, "recents_cleared")

    @JvmStatic
    fun trackShortcutOpened(context: Context?, shortcut: String) = send(context, "shortcut_opened", "shortcut" to shortcut)

    @JvmStatic
    fun trackPrivacyFirstOpen(context: Context?) = send(context, "privacy_first_open")

    @JvmStatic
    fun trackTermsAgreed(context: Context?) = send(context, "terms_agreed")

    @JvmStatic
    fun trackStoragePermissionResponse(context: Context?) = send(context, "storage_permission_response")

    @JvmStatic
    @JvmOverloads
    fun trackPlayerOpened(context: Context?, playlistChanged: Boolean = false) =
        send(context, "player_opened", "playlist_changed" to playlistChanged)

    @JvmStatic
    fun trackAdLoaded(context: Context?, type: AdType, unitId: String?) =
        send(context, "ad_loaded", "type" to type.value, "unit_id" to unitId)

    @JvmStatic
    fun trackAdLoadError(context: Context?, type: AdType, unitId: String?, errorDescription: String?) =
        send(context, "ad_load_error", "type" to type.value, "unit_id" to unitId, "error" to errorDescription)

    @JvmStatic
    fun trackAdDisplayed(context: Context?, type: AdType, unitId: String?) =
        send(context, "ad_displayed", "type" to type.value, "unit_id" to unitId)

    @JvmStatic
    fun trackTimeout(context: Context?) = send(context, "launch_timeout")

    @JvmStatic
    fun trackSongOption(context: Context?, screen: Screen, option: Any?, type: Any?) =
        send(context, "song_option", "screen" to screen.value, "option" to option, "type" to type)

    @JvmStatic
    fun trackArtistOption(context: Context?, screen: Screen, favorite: Boolean) =
        send(context, "artist_option", "screen" to screen.value, "favorite" to favorite)

    @JvmStatic
    fun trackAlbumOption(context: Context?, screen: Screen, favorite: Boolean) =
        send(context, "album_option", "screen" to screen.value, "favorite" to favorite)

    @JvmStatic
    fun trackPlaylistOption(context: Context?, screen: Screen, favorite: Boolean) =
        send(context, "playlist_option", "screen" to screen.value, "favorite" to favorite)

    @JvmStatic
    fun trackTicketClick(context: Context?) = send(context, "ticket_click")

    @JvmStatic
    fun trackReaction(context: Context?, origin: Origin, reaction: Any?, type: Any?) =
        send(context, "reaction", "origin" to origin.value, "reaction" to reaction, "type" to type)

    @JvmStatic
    fun trackDeleteFailed(context: Context?) = send(context, "delete_failed")

    @JvmStatic
    fun trackAddToPlaylist(context: Context?, origin: String) = send(context, "add_to_playlist", "origin" to origin)

    @JvmStatic
    fun trackSongAdded(context: Context?) = send(context, "song_added")

    @JvmStatic
    fun logVideoClipOpened(context: Context?) = send(context, "video_clip_opened")

    @JvmStatic
    fun logVideoCompleted(context: Context?) = send(context, "video_completed")

    @JvmStatic
    fun logNext(context: Context?, player: String) = send(context, "next", "player" to player)

    @JvmStatic
    fun logPrevious(context: Context?, player: String) = send(context, "previous", "player" to player)

    @JvmStatic
    fun logHomeItemClick(context: Context?, action: Any, size: String?) =
        send(context, "home_item_click", "action" to action, "size" to size)

    @JvmStatic
    fun logSectionTitleClick(context: Context?, action: Any) = send(context, "section_title_click", "action" to action)

    @JvmStatic
    fun logSectionMoreClick(context: Context?, action: Any) = send(context, "section_more_click", "action" to action)

    @JvmStatic
    fun logBlogClick(context: Context?) = send(context, "blog_click")

    @JvmStatic
    fun logBlogPostClick(context: Context?) = send(context, "blog_post_click")

    @JvmStatic
    fun logVideoClipClick(context: Context?) = send(context, "video_clip_click")

    @JvmStatic
    fun logCampaignClick(context: Context?, campaign: String?) = send(context, "campaign_click", "campaign" to campaign)

    /** A home highlight shown ("view") or tapped ("click") at [position], under the selected genre. */
    fun track(context: Context?, highlight: com.fennenex.palcomp3.backend.graphql.models.Highlight, position: Int, action: String, genre: String?) =
        send(context, "highlight_$action", "highlight" to highlight.id, "position" to position, "genre" to genre)

    fun trackCapaHighlightClick(context: Context?) = send(context, "capa_highlight_click")

    fun trackCapaPlaylistClick(context: Context?) = send(context, "capa_playlist_click")

    fun trackAddStory(context: Context?) = send(context, "add_story")

    @JvmStatic
    fun logArtistSignUp(context: Context?) = send(context, "artist_sign_up")

    @JvmStatic
    fun logManagerAppClick(context: Context?) = send(context, "manager_app_click")

    @JvmStatic
    fun logSubscriptionPurchase(subscription: PatrocineSubscription) = send(null, "subscription_purchase", "sku" to subscription.id)

    @JvmStatic
    fun logProductPurchase(product: PatrocineProduct) = send(null, "product_purchase", "sku" to product.id)

    @JvmStatic
    fun logEvent(event: String, params: Bundle) = analytics(null)?.logEvent(event, params)

    private fun eventName(event: Any): String = if (event is Enum<*>) event.name.lowercase() else event.toString()

    private fun send(context: Context?, event: String, vararg params: Pair<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            if (value != null) bundle.putString(key, value.toString())
        }
        analytics(context)?.logEvent(event, bundle)
    }

    /** Null while no call has given a context yet: the event is not sent. */
    private fun analytics(context: Context?): FirebaseAnalytics? {
        if (context != null) appContext = context.applicationContext
        return (context ?: appContext)?.let { FirebaseAnalytics.getInstance(it) }
    }
}
