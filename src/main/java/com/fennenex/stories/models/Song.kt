/*
 * Holds a song's name and dns string and flattens them into an Android Parcel. The constructor
 * reads the two strings back in the order writeToParcel writes them.
 */
package com.fennenex.stories.models

import android.os.Parcel
import android.os.Parcelable

data class Song(
    val name: String?,
    val dns: String?
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(dns)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Song> {
            override fun createFromParcel(parcel: Parcel) = Song(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Song>(size)
        }
    }
}
