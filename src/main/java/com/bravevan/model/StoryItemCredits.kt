/*
 * Holds a story's authors for JSON decoding and Parcel transfer, handing each author to
 * StoryItemBy's own parceling.
 */
package com.bravevan.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/** The credits of a story; only the authors (stored in _creditsby). */
@Serializable
data class StoryItemCredits(
    @JvmField val by: List<StoryItemBy>? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeTypedList writes the size and then each element; a null list is written as -1,
        // which createTypedArrayList reads back as null rather than as an empty list.
        parcel.writeTypedList(by)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryItemCredits> = object : Parcelable.Creator<StoryItemCredits> {
            override fun createFromParcel(parcel: Parcel): StoryItemCredits =
                StoryItemCredits(parcel.createTypedArrayList(StoryItemBy.CREATOR))

            override fun newArray(size: Int): Array<StoryItemCredits?> = arrayOfNulls(size)
        }
    }
}
