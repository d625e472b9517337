/*
 * Carries one auxiliary of a story through a Parcel: writeToParcel writes the three nullable
 * strings in declaration order, and CREATOR reads them back in the same order, so both lists must
 * change together.
 */
package com.bravevan.domain.model.ui.stories

import android.os.Parcel
import android.os.Parcelable

/**
 * An auxiliary of a story taxonomy. Parceled in declaration order.
 */
data class Auxiliaries(
    val id: String? = null,
    val uid: String? = null,
    val name: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(uid)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes it the static field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<Auxiliaries> {
        override fun createFromParcel(parcel: Parcel): Auxiliaries {
            return Auxiliaries(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Auxiliaries?> = arrayOfNulls(size)
    }
}
