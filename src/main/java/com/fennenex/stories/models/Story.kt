/*
 * Holds one story's video, optional song, size, colours, view count and whether it was visualized,
 * and flattens them into an Android Parcel. The parcel constructor mirrors writeToParcel field by
 * field, so their orders must stay matched.
 */
package com.fennenex.stories.models

import android.os.Parcel
import android.os.Parcelable

data class Story(
    val id: Int?,
    val videoUrl: String?,
    val song: Song?,
    var visualized: Boolean,
    val height: Int,
    var width: Int,
    var color: String?,
    var color2: String?,
    var views: Int?
): Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Song.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(videoUrl)
        this.song?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // Stores the Boolean as 1 or 0, and the constructor reads any nonzero value back as true.
        parcel.writeInt(if (visualized) 1 else 0)
        parcel.writeInt(height)
        parcel.writeInt(width)
        parcel.writeString(color)
        parcel.writeString(color2)
        this.views?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Story> {
            override fun createFromParcel(parcel: Parcel) = Story(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Story>(size)
        }
    }
}
