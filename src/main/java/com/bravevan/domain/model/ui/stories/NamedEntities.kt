/*
 * Moves a named person or place through a Parcel as four nullable strings followed by the score,
 * written and read in the same order.
 */
package com.bravevan.domain.model.ui.stories

import android.os.Parcel
import android.os.Parcelable

/**
 * A named person or place in a story; type "location" marks a place. Parceled in declaration order.
 */
data class NamedEntities(
    val id: String? = null,
    val uid: String? = null,
    val name: String? = null,
    val type: String? = null,
    val score: Double = 0.0,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeString(type)
        // score is a non-null Double that defaults to 0.0, so it uses the plain
        // writeDouble/readDouble pair, unlike the nullable scores of the other taxonomy types; if
        // it becomes nullable, both sides must change together.
        parcel.writeDouble(score)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NamedEntities> {
        override fun createFromParcel(parcel: Parcel): NamedEntities {
            return NamedEntities(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<NamedEntities?> = arrayOfNulls(size)
    }
}
