/*
 * Maps a GraphQL disc to an album model and converts it to the CoreAlbum type used elsewhere.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import unnamed.CoreAlbum
import unnamed.CoreId
import unnamed.CoreImage

class Album : ProGuardSafe {

    /**
     * Selection text covering the disc fields that toCore reads, apart from the artist ID.
     */
    companion object {
        const val GRAPHQL_FIELDS_FOR_DATABASE = """
            discID
            name
            slug
            picture { url url2x url3x dominant_color }
            """
    }

    enum class DiscType : ProGuardSafe { @SerializedName("SINGLE_EP") SINGLE_EP, @SerializedName("ALBUM") ALBUM }
    /**
     * The JSON "id" becomes relayId, while the numeric "discID" becomes id.
     */
    @SerializedName("id") var relayId: String = ""
    @SerializedName("discID") var id: Long = 0L
    @SerializedName("artistID") var artistId: Long = 0L
    /**
     * Filled from the JSON "slug".
     */
    @SerializedName("slug") var dns: String = ""
    @SerializedName("name") var name: String = ""
    /**
     * Each date part is optional and stays null when it is missing.
     */
    @SerializedName("day") var day: Int? = null
    @SerializedName("month") var month: Int? = null
    @SerializedName("year") var year: Int? = null
    @SerializedName("picture") var picture: Image = Image()
    @SerializedName("artist") var artist: Artist? = null
    @SerializedName("tracks") var tracks: GraphQLConnection<AlbumTrack>? = null
    @SerializedName("type") var type: DiscType? = null

    /**
     * Copies only the IDs, name, dns and picture. The picture's url, url2x and url3x become the
     * ldpi, hdpi and xhdpi URLs, and its date, artist, tracks and type are left out.
     */
    fun toCore() = CoreAlbum(
        id = CoreId(numericId = id),
        name = name,
        dns = dns,
        artistId = CoreId(numericId = artistId),
        picture = CoreImage(
            urlLdpi = picture.url,
            urlHdpi = picture.url2x,
            urlXhdpi = picture.url3x,
            dominantColor = picture.dominantColor
        )
    )
}
