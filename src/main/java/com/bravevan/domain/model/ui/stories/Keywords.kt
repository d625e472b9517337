/*
 * Passes a taxonomy keyword through a Parcel, writing the keyword and then the score, and reading
 * them back in the same order.
 */
package com.bravevan.domain.model.ui.stories

import android.os.Parcel
import android.os.Parcelable

/**
 * A keyword of a story taxonomy. Parceled in declaration order.
 */
data class Keywords(
    val keyword: String? = null,
    val score: Double? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(keyword)
        // writeValue keeps a null score apart from 0.0; createFromParcel reads it with readValue
        // and casts it to Double?.
        parcel.writeValue(score)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Keywords> {
        override fun createFromParcel(parcel: Parcel): Keywords {
            return Keywords(
                parcel.readString(),
                parcel.readValue(Double::class.java.classLoader) as Double?,
            )
        }

        override fun newArray(size: Int): Array<Keywords?> = arrayOfNulls(size)
    }
}
