/*
 * Holds one artist as Gson decodes it from a GraphQL response, with each property bound to a JSON
 * key by its SerializedName annotation. Properties missing from the response keep their defaults:
 * ids are 0, strings are empty, and nested objects and connections are null. The Status enum
 * attaches title and message string resources to each server state. The helper methods read the
 * decoded properties to derive a colour, the active state and the story state, or to build the
 * core and stories artist models.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import unnamed.ColorUtils
import unnamed.CoreArtist
import unnamed.CoreGenre
import unnamed.CoreId
import unnamed.ImageUrls

class Artist : ProGuardSafe {

    /**
     * Selection set for artist queries whose results feed the database; status, stories, city and
     * the other connections are not selected, so artists fetched with it keep those null, isActive
     * returns false and hasAllStoriesViewed returns true for them.
     */
    companion object {
        const val GRAPHQL_FIELDS_FOR_DATABASE = """
            artistID
            total_plays
            name
            slug
            genre { name slug genreID }
            cover { croppedURL dominantColor }
            highlight_image {
                medium { url url2x url3x dominant_color }
                large { url url2x url3x dominant_color }
            }
            highlight {
                thumbnails {
                    medium { dominant_color url url2x url3x }
                }
            }
            thumbnail { url url2x url3x dominant_color }
            profileColor
            """
    }

    /**
     * Maps each server status string to string resources a screen can show; ACTIVE has neither id
     * and SUSPENDED has a title but no message, so callers must handle null ids. A status string
     * not listed here decodes to a null status, not to a constant.
     */
    enum class Status(val titleResId: Int?, val messageResId: Int?) : ProGuardSafe {
        @SerializedName("ACTIVE")
        ACTIVE(null, null),
        @SerializedName("SUSPENDED")
        SUSPENDED(R.string.artist_suspended_suspended_title, null),
        @SerializedName("REMOVED_BY_MODERATION")
        REMOVED_BY_MODERATION(R.string.artist_suspended_removed_by_moderation_title, R.string.artist_suspended_removed_by_moderation_message),
        @SerializedName("WITHOUT_MUSIC")
        WITHOUT_MUSIC(R.string.artist_suspended_without_music_title, R.string.artist_suspended_without_music_message),
        @SerializedName("REMOVED_BY_USER")
        REMOVED_BY_USER(R.string.artist_suspended_removed_by_user_title, R.string.artist_suspended_removed_by_user_message),
        @SerializedName("UNRELEASED")
        UNRELEASED(R.string.artist_suspended_unreleased_title, R.string.artist_suspended_unreleased_message)
    }

    /**
     * Numeric artist id from artistID; it stays 0 when the key is missing, and both conversion
     * methods pass it on.
     */
    @SerializedName("artistID")
    var id = 0L

    /**
     * Separate from id: this reads the node id key as text and is empty when absent.
     */
    @SerializedName("id")
    var relayId = ""

    @SerializedName("state")
    var state: State? = null

    @SerializedName("ads")
    var ads = true

    /**
     * Holds the slug key, which both conversion methods pass on as dns.
     */
    @SerializedName("slug")
    var dns = ""

    @SerializedName("status")
    var status: Status? = null

    @SerializedName("name")
    var name = ""

    @SerializedName("city")
    var city: City? = null

    @SerializedName("genre")
    var genre: Genre? = null

    @SerializedName("cover")
    var cover: Cover? = null

    @SerializedName("thumbnail")
    var thumbnail: Image? = null

    @SerializedName("highlight_image")
    var highlightImage: HighlightImage? = null

    @SerializedName("highlight")
    var highlight: Highlight? = null

    @SerializedName("superDestaque")
    var superHighlight: SuperHighlight? = null

    @SerializedName("release")
    var release: String? = null

    @SerializedName("country")
    var country: Country? = null

    @SerializedName("social")
    var socialNetworks: GraphQLConnection<SocialNetwork>? = null

    @SerializedName("contact")
    var contact: Contact? = null

    @SerializedName("total_plays")
    var totalPlays: Int = 0

    @SerializedName("week_plays")
    var weeklyPlays: Int = 0

    @SerializedName("profileColor")
    var profileColor: String? = null

    @SerializedName("discs")
    var albums: GraphQLConnection<Album>? = null

    @SerializedName("relatedPlaylists")
    var playlists: GraphQLConnection<Playlist>? = null

    @SerializedName("members")
    var members: GraphQLConnection<Member>? = null

    @SerializedName("musics")
    var songs: GraphQLConnection<Song>? = null

    @SerializedName("calendar")
    var schedule: GraphQLConnection<ArtistEvent>? = null

    @SerializedName("strikes")
    var strikes: GraphQLConnection<Strike>? = null

    @SerializedName("albums")
    var photoAlbums: GraphQLConnection<PhotoAlbum>? = null

    @SerializedName("photos")
    var photos: GraphQLConnection<Photo>? = null

    @SerializedName("stories")
    var stories: GraphQLConnection<Story>? = null

    // Falls back to the large highlight image colour when the profile colour can't be parsed
    fun getDominantColor(): Int? = ColorUtils.parseColor(profileColor) ?: ColorUtils.parseColor(highlightImage?.large?.dominantColor)

    /**
     * A null status, as after a query that does not select it, counts as not active.
     */
    fun isActive() = status == Status.ACTIVE

    /**
     * True when stories or their nodes are null, and also for an empty node list, since all over
     * no elements is true; three stories with one unviewed give false.
     */
    fun hasAllStoriesViewed(): Boolean =
            stories?.nodes?.all { it.visualized } ?: true

    /**
     * Builds the core model: image takes the cover's cropped URL and uses its full URL for both
     * url and fallbackUrl, while thumbnail maps url, url2x and url3x to croppedUrl, url and
     * fallbackUrl. backgroundColor and highlightImage both come from the medium highlight
     * thumbnail, and a missing genre gives a null genreFilter.
     */
    fun toCore(): CoreArtist =
            CoreArtist(id = CoreId(id = id),
                    name = name,
                    dns = dns,
                    image = ImageUrls(croppedUrl = cover?.croppedUrl,
                        url = cover?.fullUrl,
                        fallbackUrl = cover?.fullUrl),
                    thumbnail = ImageUrls(croppedUrl = thumbnail?.url,
                        url = thumbnail?.url2x,
                        fallbackUrl = thumbnail?.url3x),
                    backgroundColor = ImageUrls(croppedUrl = highlight?.thumbnails?.medium?.url,
                        url = highlight?.thumbnails?.medium?.url2x,
                        fallbackUrl = highlight?.thumbnails?.medium?.url3x),
                    highlightImage = ImageUrls(croppedUrl = highlight?.thumbnails?.medium?.url,
                        url = highlight?.thumbnails?.medium?.url2x,
                        fallbackUrl = highlight?.thumbnails?.medium?.url3x),
                    genreFilter = genre?.let { CoreGenre(name = it.name, dns = it.dns, id = it.id) },
                    totalPlays = totalPlays
            )

    /**
     * Converts for the stories module and drops any story whose toStoriesStory returns null; a
     * null stories connection or node list gives a null stories list, not an empty one.
     */
    fun toStoriesArtist(): com.fennenex.stories.models.Artist =
            com.fennenex.stories.models.Artist(id = id,
                    dns = dns,
                    name = name,
                    thumbnailUrl = thumbnail?.url,
                    genreId = genre?.id,
                    genreDns = genre?.dns,
                    genreName = genre?.name,
                    stories = stories?.nodes?.mapNotNullTo(ArrayList()) { it.toStoriesStory() })

}
