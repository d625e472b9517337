/*
 * Passes a story's primary section through a Parcel as two nullable strings, id then name; CREATOR
 * reads them in the same order, and writeString lets a null come back as null.
 */
package com.bravevan.domain.model.ui.stories

import android.os.Parcel
import android.os.Parcelable

/**
 * The primary section of a story. Parceled in declaration order.
 */
data class PrimarySection(
    val id: String? = null,
    val name: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion's name makes it the static CREATOR field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<PrimarySection> {
        override fun createFromParcel(parcel: Parcel): PrimarySection {
            return PrimarySection(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PrimarySection?> = arrayOfNulls(size)
    }
}
