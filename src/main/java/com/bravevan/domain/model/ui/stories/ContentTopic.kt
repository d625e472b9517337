/*
 * Passes a content topic through a Parcel: writeToParcel stores id, label and score in that order,
 * and CREATOR rebuilds the topic by reading them in the same order.
 */
package com.bravevan.domain.model.ui.stories

import android.os.Parcel
import android.os.Parcelable

/**
 * A content topic of a story with its relevance score. Parceled in declaration order.
 */
data class ContentTopic(
    val id: String? = null,
    val label: String? = null,
    val score: Double? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        // writeValue stores a type tag with the value, so a null score survives and readValue
        // returns it as null.
        parcel.writeValue(score)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContentTopic> {
        override fun createFromParcel(parcel: Parcel): ContentTopic {
            return ContentTopic(
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Double::class.java.classLoader) as Double?,
            )
        }

        override fun newArray(size: Int): Array<ContentTopic?> = arrayOfNulls(size)
    }
}
