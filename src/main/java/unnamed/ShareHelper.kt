package unnamed

import android.app.Activity
import com.fennenex.utillibrary.Miscellaneous.ShareUtils

/** Shares a text to a social network's app; without the app installed, through the system chooser. */
class ShareHelper {

    /** Where a share starts from; each goes to its network. */
    enum class Target(val platform: ShareUtils.SharePlatform) {
        ARTIST_TWITTER(ShareUtils.SharePlatform.TWITTER)
    }

    fun share(activity: Activity, text: String, target: Target) {
        try {
            ShareUtils.shareTextToPlatform(target.platform, activity, text)
        } catch (e: ShareUtils.AppNotInstalled) {
            ShareUtils.shareTextChooser(activity, text, null)
        }
    }

    /** A Twitter handle without its "@" and surrounding blanks; null stays null. */
    fun normalize(username: String?): String? = username?.trim()?.removePrefix("@")

    // A song's share dialog (the player notification's share action).

    /** Where a song's share dialog opens from. */
    enum class Source { PLAYER_IN_NOTIFICATION, PLAYER_PAGE }

    private var activity: Activity? = null
    private var item: com.fennenex.palcomp3.models.SavablePlaylistItem? = null
    private var dismissListener: android.content.DialogInterface.OnDismissListener? = null
    private var trackingScreen: String? = null
    private var trackingValue: String? = null

    fun setOnDismissListener(listener: android.content.DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    /** The event sent when the user shares: [screen] with [value] as its label. */
    fun setTracking(screen: String, value: String) {
        trackingScreen = screen
        trackingValue = value
    }

    /**
     * Shows the song (or the artist, album or playlist) with its page's link; "share" hands them to the system chooser,
     * "stories" draws them as a story card (SharingToStoriesActivity).
     */
    fun show() {
        val activity = activity ?: return
        val text = shareText ?: (item as? com.fennenex.palcomp3.backend.player.playable.SongPlayable ?: return).let { song ->
            story = StoryContent(song.title ?: "", song.artistName, null, null, false, true, null)
            activity.getString(com.fennenex.palcomp3.R.string.share_song_text, song.title, song.artistName,
                String.format("https://www.music.example/%s/%s/", song.artistDns, song.slug)) }
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setTitle(com.fennenex.palcomp3.R.string.share)
            .setMessage(text)
            .setPositiveButton(com.fennenex.palcomp3.R.string.share) { _, _ ->
                trackingScreen?.let { com.fennenex.palcomp3.backend.analytics.AnalyticsTracker.trackEvent(it, trackingValue) }
                ShareUtils.shareTextChooser(activity, text, null)
            }
            .setNeutralButton(com.fennenex.palcomp3.R.string.share_to_stories) { _, _ ->
                ShareDataHolder.put(story)
                activity.startActivity(android.content.Intent(activity, com.fennenex.palcomp3.activities.SharingToStoriesActivity::class.java))
            }
            .setOnDismissListener(dismissListener)
            .show()
    }

    // An artist's, album's or playlist's share dialog (the profile's item options).

    /** Which page a content's share dialog shares; the share is tracked as "Share:<type>". */
    enum class Type { ALBUM, ARTIST_PAGE, PLAYLIST_PAGE }

    private var shareText: String? = null
    private var story: StoryContent? = null

    private fun content(activity: Activity, type: Type, id: String, name: String?, link: String): ShareHelper = also {
        it.activity = activity
        it.shareText = activity.getString(com.fennenex.palcomp3.R.string.share_content_text, name, link)
        it.story = StoryContent(name ?: "", null, null, null, type == Type.ARTIST_PAGE, true, null)
        it.setTracking("Share:" + type.name, id)
    }

    /** The playlist with its page's link (a dialog from [playlist]). */
    fun open(activity: Activity, playlist: com.fennenex.palcomp3.backend.graphql.models.Playlist, type: Type): ShareHelper =
        content(activity, type, playlist.id.toString(), playlist.name, String.format("https://www.music.example/playlists/%d/", playlist.id))

    /** The album's dialog (an options sheet's share). */
    fun open(activity: Activity, mainArgs: ArtistInfoArgs, secondaryArgs: AlbumInfoArgs, type: Type) = newAlbumDialog(activity, mainArgs, secondaryArgs, type)

    /** The artist's dialog (an options sheet's share). */
    fun openForArtist(activity: Activity, mainArgs: ArtistInfoArgs, type: Type) = newArtistDialog(activity, mainArgs, type)

    companion object {
        /** A new dialog, to [open] with a playlist. */
        val playlist: ShareHelper get() = ShareHelper()

        /** A new dialog, to [open] with an album or [openForArtist]. */
        val instance: ShareHelper get() = ShareHelper()

        /** The artist with its page's link. */
        fun newArtistDialog(activityContext: Activity, artistInfoArgs: ArtistInfoArgs, infoDialogType: Type): ShareHelper =
            artistInfoArgs.artist.let { artist ->
                ShareHelper().content(activityContext, infoDialogType, artist.dns, artist.name, String.format("https://www.music.example/%s/", artist.dns))
            }

        /** The album and its artist with the album page's link. */
        fun newAlbumDialog(activityContext: Activity, artistInfoArgs: ArtistInfoArgs, albumInfoArgs: AlbumInfoArgs, infoDialogType: Type): ShareHelper {
            val artist = artistInfoArgs.artist
            val album = albumInfoArgs.album
            return ShareHelper().content(activityContext, infoDialogType, artist.dns, album.name + " - " + artist.name,
                String.format("https://www.music.example/%s/discografia/%s/", artist.dns, album.dns))
        }

        fun create(activity: Activity, item: com.fennenex.palcomp3.models.SavablePlaylistItem, source: Source): ShareHelper =
            ShareHelper().also {
                it.activity = activity
                it.item = item
            }
    }
}
