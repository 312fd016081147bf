/*
 * A link to an artist's profile on one network. getPath takes the link's URL path without its
 * leading and trailing slash. getUserName strips network-specific prefixes from that path to get
 * an account name, or returns null for the networks whose names are not taken from links.
 */
package com.fennenex.palcomp3.backend.graphql.models

import android.net.Uri
import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class SocialNetwork : ProGuardSafe {

    /**
     * NONE is kept when the JSON has no type field.
     */
    @SerializedName("type")
    var type : NetworkType = NetworkType.NONE

    @SerializedName("link")
    var link : String = ""

    enum class NetworkType {
        @SerializedName("FACEBOOK")
        FACEBOOK,

        @SerializedName("YOUTUBE")
        YOUTUBE,

        @SerializedName("SOUNDCLOUD")
        SOUNDCLOUD,

        @SerializedName("INSTAGRAM")
        INSTAGRAM,

        @SerializedName("TWITTER")
        TWITTER,

        @SerializedName("ITUNES")
        ITUNES,

        @SerializedName("SPOTIFY")
        SPOTIFY,

        @SerializedName("DEEZER")
        DEEZER,

        @SerializedName("GOOGLEPLAY")
        GOOGLEPLAY,

        @SerializedName("SNAPCHAT")
        SNAPCHAT,

        @SerializedName("NONE")
        NONE
    }

    /**
     * Removes at most one slash from each end, so a path of "/name/" gives "name". If the link has
     * no path, or parsing throws, the result is "" and any exception's stack trace is printed.
     */
    fun getPath(): String {
        return try {
            Uri.parse(link)?.path?.removePrefix("/")?.removeSuffix("/") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getUserName() : String? {
        return when(type) {
            NetworkType.FACEBOOK -> {getPath()}
            NetworkType.TWITTER -> {getPath()}
            // For example, a path of "add/name" becomes "name".
            NetworkType.SNAPCHAT -> {getPath().removePrefix("add/")}
            NetworkType.INSTAGRAM -> {getPath()}
            // Drops the store/music/artist/ prefix and keeps the rest of the path as the name.
            NetworkType.GOOGLEPLAY -> {getPath().removePrefix("store/music/artist/")}
            // Both prefixes are tried in turn, so "user/name" and "channel/name" each become
            // "name".
            NetworkType.YOUTUBE -> {getPath().removePrefix("user/").removePrefix("channel/")}
            NetworkType.SOUNDCLOUD -> {getPath()}
            // These four networks give no name from the link.
            NetworkType.ITUNES -> null
            NetworkType.SPOTIFY -> null
            NetworkType.DEEZER -> null
            NetworkType.NONE -> null
        }
    }
}
