/*
 * Holds an embedded media item for JSON decoding and Parcel transfer. writeToParcel writes html,
 * type, url and thumbnailUrl in order, and CREATOR reads them back in that order.
 */
package com.bravevan.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** An embedded media item of a story (stored in the embed_* columns). */
@Serializable
data class StoryEmbed(
    @JvmField var html: String? = null,
    @JvmField val type: EmbedType? = null,
    @JvmField var url: String? = null,
    @JvmField val thumbnailUrl: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(html)
        // The enum is written by name. On reading, EmbedType.valueOf needs that name to match a
        // constant exactly or it throws IllegalArgumentException; a null type skips the lookup.
        parcel.writeString(type?.name)
        parcel.writeString(url)
        parcel.writeString(thumbnailUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryEmbed> = object : Parcelable.Creator<StoryEmbed> {
            override fun createFromParcel(parcel: Parcel): StoryEmbed = StoryEmbed(
                parcel.readString(),
                parcel.readString()?.let { EmbedType.valueOf(it) },
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<StoryEmbed?> = arrayOfNulls(size)
        }
    }
}
