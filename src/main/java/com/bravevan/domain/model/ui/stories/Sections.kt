/*
 * Passes a section of a story through a Parcel: id then name, read back by CREATOR in that order;
 * changing the order in only one of the two lists would swap the values.
 */
package com.bravevan.domain.model.ui.stories

import android.os.Parcel
import android.os.Parcelable

/**
 * A section a story is filed in. Parceled in declaration order.
 */
data class Sections(
    val id: String? = null,
    val name: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Sections> {
        override fun createFromParcel(parcel: Parcel): Sections {
            return Sections(
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * Used when an Array<Sections> is unparceled; its slots start as null.
         */
        override fun newArray(size: Int): Array<Sections?> = arrayOfNulls(size)
    }
}
