/*
 * Holds one author for JSON decoding and Parcel transfer; id and name are written in that order
 * and read back the same way.
 */
package com.bravevan.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** One author of a story. */
@Serializable
data class StoryItemBy(
    @JvmField val id: String? = null,
    @JvmField val name: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryItemBy> = object : Parcelable.Creator<StoryItemBy> {
            // Reading is positional: the first readString is the id, the second the name.
            override fun createFromParcel(parcel: Parcel): StoryItemBy = StoryItemBy(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<StoryItemBy?> = arrayOfNulls(size)
        }
    }
}
