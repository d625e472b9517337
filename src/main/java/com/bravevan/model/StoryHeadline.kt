/*
 * Holds the headline variants of a story for JSON decoding and Parcel transfer. The seven strings
 * are written in declaration order, and CREATOR passes seven positional readString calls to the
 * constructor, so both must keep the same order.
 */
package com.bravevan.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** The headline variants of a story (stored in the headlines_* columns). */
@Serializable
data class StoryHeadline(
    @JvmField val basic: String? = null,
    @JvmField val mobile: String? = null,
    @JvmField val nativeHeadline: String? = null,
    @JvmField val print: String? = null,
    @JvmField val tablet: String? = null,
    @JvmField val web: String? = null,
    @JvmField val metaTitle: String? = null,
) : Parcelable {

    /** The headline to show: the basic one, else the first other variant that is set. */
    val text: String?
        get() = basic ?: web ?: mobile ?: tablet ?: nativeHeadline ?: print ?: metaTitle

    /**
     * text is a getter without a backing field, so it is neither parceled nor serialized and is
     * recomputed from the variants; for example, basic null, web "Story A" and mobile "Story B"
     * give "Story A".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(basic)
        parcel.writeString(mobile)
        parcel.writeString(nativeHeadline)
        parcel.writeString(print)
        parcel.writeString(tablet)
        parcel.writeString(web)
        parcel.writeString(metaTitle)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryHeadline> = object : Parcelable.Creator<StoryHeadline> {
            override fun createFromParcel(parcel: Parcel): StoryHeadline = StoryHeadline(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
            )

            override fun newArray(size: Int): Array<StoryHeadline?> = arrayOfNulls(size)
        }
    }
}
