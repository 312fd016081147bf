/*
 * Holds an artist with its genre and story list, and lets it travel through an Android Parcel. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * change together. Nullable numbers and the list carry a leading 1/0 presence flag, and stories
 * are written and read through Story's own parcel code.
 */
package com.fennenex.stories.models

import android.os.Parcel
import android.os.Parcelable

data class Artist(
    val id: Long?,
    val dns: String?,
    val name: String?,
    val thumbnailUrl: String?,
    val genreId: Int?,
    val genreDns: String?,
    val genreName: String?,
    val stories: List<Story>?
): Parcelable {

    /**
     * Gives the index of the first story not yet visualized, or the last index when all are. For
     * example, [true,false,true] gives 1 and [true,true] gives 1. A null list gives 0, but an
     * empty list gives -1.
     */
    val firstIndexToPlay: Int get() {
        var i = this.stories?.indexOfFirst { !it.visualized } ?: 0
        return if (i == -1) this.stories?.lastIndex ?: 0 else i
    }

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else mutableListOf<Story>().apply {
            // Reads the count that writeToParcel stored before the stories, then one Story for
            // each entry.
            repeat (parcel.readInt()) {
                add(Story.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 and then the value, or only 0 when the id is null.
        this.id?.let {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } ?: parcel.writeInt(0)
        parcel.writeString(dns)
        parcel.writeString(name)
        parcel.writeString(thumbnailUrl)
        genreId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(genreDns)
        parcel.writeString(genreName)
        this.stories?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Artist> {
            override fun createFromParcel(parcel: Parcel) = Artist(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Artist>(size)
        }
    }
}
