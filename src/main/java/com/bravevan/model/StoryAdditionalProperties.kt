/*
 * Holds a story's image addresses, decoded by kotlinx.serialization and passed between screens as
 * a Parcel. writeToParcel writes url, image and imageUrl in that order, and CREATOR reads them
 * back by position in the same way.
 */
package com.bravevan.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** Extra properties of a story or content item: the image addresses. */
@Serializable
data class StoryAdditionalProperties(
    @JvmField val url: String? = null,
    @JvmField val image: String? = null,
    @JvmField val imageUrl: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(image)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryAdditionalProperties> = object : Parcelable.Creator<StoryAdditionalProperties> {
            override fun createFromParcel(parcel: Parcel): StoryAdditionalProperties =
                StoryAdditionalProperties(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<StoryAdditionalProperties?> = arrayOfNulls(size)
        }
    }
}
