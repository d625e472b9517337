package com.bravevan.domain.model.ui.stories

import android.os.Parcel
import android.os.Parcelable

/**
 * A tag of a story; text is the tag itself (e.g. "@subscriberexclusive"). Parceled in declaration order.
 */
data class Tags(
    val name: String? = null,
    val text: String? = null,
) : Parcelable {

    /**
     * name then text, matching createFromParcel. The "@..." tag value is in text, not name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Tags> {
        override fun createFromParcel(parcel: Parcel): Tags {
            return Tags(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Tags?> = arrayOfNulls(size)
    }
}
