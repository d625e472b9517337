/*
 * Wraps a story's basic description for both JSON decoding and Parcel transfer; the parcel carries
 * only the one nullable string.
 */
package com.bravevan.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** The description of a story (stored in description_basic). */
@Serializable
data class StoryDescription(
    @JvmField val basic: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(basic)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Makes CREATOR a static field that Android can find when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StoryDescription> = object : Parcelable.Creator<StoryDescription> {
            // A null description written by writeString reads back as null.
            override fun createFromParcel(parcel: Parcel): StoryDescription = StoryDescription(parcel.readString())

            override fun newArray(size: Int): Array<StoryDescription?> = arrayOfNulls(size)
        }
    }
}
