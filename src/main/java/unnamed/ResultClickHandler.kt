package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import com.fennenex.palcomp3.activities.LetrasArtistActivity
import com.fennenex.palcomp3.backend.letras.LetrasSearchItem
import com.fennenex.palcomp3.backend.search.ElasticSearchItem
import com.google.gson.Gson

/**
 * Opens what a search result stands for: the artist, album, playlist, podcast or episode screen of
 * an online hit, the lyrics-site artist screen of a lyrics hit, the library screens (or the player)
 * for a song of the device, and the "see more" list of a section. The screens are named by class
 * name: they come into the build with their own parts.
 */
class ResultClickHandler {

    fun openOnlineSong(view: View, activity: Activity, item: ElasticSearchItem) {
        val source = item.source ?: return
        activity.startActivity(screen(activity, "PlayerActivity")
            .putExtra("song_id", source.id ?: item.id)
            .putExtra("song_dns", source.dns)
            .putExtra("song_name", source.name)
            .putExtra("artist_dns", source.artist?.dns)
            .putExtra("artist_name", source.artist?.name)
            .putExtra("must_start_playing", true))
    }

    fun openOnlineArtist(view: View, activity: Activity, item: ElasticSearchItem) {
        val source = item.source ?: return
        activity.startActivity(screen(activity, "ArtistActivity")
            .putExtra("artist_dns", source.dns)
            .putExtra("artist_name", source.name)
            .putExtra("artist_image_url", source.photo))
    }

    fun openOnlineAlbum(view: View, activity: Activity, item: ElasticSearchItem) {
        val source = item.source ?: return
        activity.startActivity(screen(activity, "ArtistAlbumActivity")
            .putExtra("album_id", source.id?.toLongOrNull() ?: 0L)
            .putExtra("album_dns", source.dns)
            .putExtra("album_name", source.name)
            .putExtra("artist_dns", source.artist?.dns)
            .putExtra("artist_name", source.artist?.name))
    }

    fun openOnlinePlaylist(view: View, activity: Activity, item: ElasticSearchItem) {
        val source = item.source ?: return
        activity.startActivity(screen(activity, "PlaylistActivity")
            .putExtra("playlist_id", source.id?.toLongOrNull() ?: 0L)
            .putExtra("playlist_name", source.name)
            .putExtra("playlist_musics_count", source.musicsTotal?.toInt())
            .putExtra("playlist_dominant_color", source.dominantColor))
    }

    fun openPodcast(view: View, activity: Activity, item: ElasticSearchItem) {
        val source = item.source ?: return
        activity.startActivity(screen(activity, "PodcastActivity")
            .putExtra("podcast_id", (source.id ?: item.id)?.toLongOrNull())
            .putExtra("podcast_image", source.cover))
    }

    fun openPodcastEpisode(view: View, activity: Activity, item: ElasticSearchItem) {
        val source = item.source ?: return
        activity.startActivity(screen(activity, "PodcastEpisodeActivity")
            .putExtra("podcast_id", source.podcastId?.toLongOrNull())
            .putExtra("podcast_episode_id", (source.id ?: item.id)?.toLongOrNull()))
    }

    /** Plays the library song from its file, alone in the queue. */
    fun openLibrarySong(activity: Activity, item: MusicTrack, songDataSource: SongDataSource, podcastEpisodeDataSource: PodcastEpisodeDataSource) {
        PlaylistNavigator.from(activity, listOf(songDataSource.toPlayable(item))).play()
    }

    fun openLibraryAlbum(view: View, activity: Activity, item: MusicTrack) {
        activity.startActivity(screen(activity, "LibraryAlbumActivity")
            .putExtra("album_id", item.album.mediaId)
            .putExtra("album_name", item.album.name)
            .putExtra("artist_name", item.artist.name))
    }

    fun openLibraryArtist(view: View, activity: Activity, item: MusicTrack, songDataSource: SongDataSource, podcastEpisodeDataSource: PodcastEpisodeDataSource) {
        activity.startActivity(screen(activity, "LibraryArtistActivity")
            .putExtra("android_artist_id", item.artist.mediaId)
            .putExtra("artist_name", item.artist.name))
    }

    fun openLetrasSong(view: View, activity: Activity, item: LetrasSearchItem) {
        activity.startActivity(letrasArtist(activity, item).putExtra("letras_song_id", item.idMusic))
    }

    fun openLetrasAlbum(view: View, activity: Activity, item: LetrasSearchItem) {
        activity.startActivity(letrasArtist(activity, item).putExtra("album_dns", item.albumUrl).putExtra("album_name", item.txt)
            .putExtra("artist_type", LetrasArtistActivity.Type.ALBUM))
    }

    fun openLetrasArtist(view: View, activity: Activity, item: LetrasSearchItem) {
        activity.startActivity(letrasArtist(activity, item))
    }

    /**
     * Opens the full list of one section ([type]: the see-more code FilteredSearchResultFragment
     * reads), starting with the items already shown. The params go as SearchMoreResultsActivity.Params
     * (JSON under its class name, as ParamsManager.asJson() writes them).
     */
    fun seeMore(activity: Activity, query: String, type: Int, onlineSection: List<ElasticSearchItem>? = null,
                letrasSection: List<LetrasSearchItem>? = null) {
        val params = mapOf("query" to query, "type" to type, "firstOnlineResults" to onlineSection, "firstLetrasResults" to letrasSection)
        activity.startActivity(screen(activity, "SearchMoreResultsActivity")
            .putExtra("class $PACKAGE.SearchMoreResultsActivity\$Params", Gson().toJson(params)))
    }

    private fun letrasArtist(activity: Activity, item: LetrasSearchItem) = screen(activity, "LetrasArtistActivity")
        .putExtra("artist_dns", item.dns)
        .putExtra("artist_id", item.idArtist)
        .putExtra("artist_name", item.artist)
        .putExtra("artist_image_url", item.img)
        .putExtra("artist_type", LetrasArtistActivity.Type.ARTIST)

    private fun screen(activity: Activity, name: String) = Intent().setClassName(activity, "$PACKAGE.$name")

    companion object {
        private const val PACKAGE = "com.fennenex.palcomp3.activities"
    }
}
