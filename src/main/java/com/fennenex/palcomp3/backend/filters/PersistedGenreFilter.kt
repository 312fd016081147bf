/*
 * Holds a genre filter as a name and a dns. It can travel in a Parcel or be stored as a
 * "genre#name:dns" string, and parseSavedPattern reverses toSavedPattern.
 */
package com.fennenex.palcomp3.backend.filters

import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Pattern

data class PersistedGenreFilter(val name: String, val dns: String) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. A null string is read back as "".
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(dns)
    }

    override fun describeContents(): Int = 0

    /**
     * Parcelable looks for a static CREATOR, which naming the companion CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<PersistedGenreFilter> {
        /**
         * Both groups need at least one character, so an empty name or dns fails to match. The
         * first group is lazy and stops at the first colon.
         */
        private val PATTERN = Pattern.compile("^genre#(.+?):(.+?)$")

        override fun createFromParcel(parcel: Parcel): PersistedGenreFilter {
            return PersistedGenreFilter(parcel)
        }

        /**
         * Example: "genre#Rock:rock-br" gives name "Rock" and dns "rock-br". Input that doesn't
         * fit the whole pattern returns null.
         */
        fun parseSavedPattern(savedPattern: String): PersistedGenreFilter? {
            val matcher = PATTERN.matcher(savedPattern)
            return if (matcher.matches()) {
                val name = matcher.group(1)
                val dns = matcher.group(2)
                PersistedGenreFilter(name, dns)
            } else {
                null
            }
        }

        fun toSavedPattern(filter: PersistedGenreFilter): String {
            // A name that contains a colon comes back split at that colon when parseSavedPattern
            // reads it.
            return String.format("genre#%s:%s", filter.name, filter.dns)
        }

        override fun newArray(size: Int): Array<PersistedGenreFilter?> {
            return arrayOfNulls(size)
        }
    }
}
