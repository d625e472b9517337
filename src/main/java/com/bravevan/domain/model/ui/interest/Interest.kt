package com.bravevan.domain.model.ui.interest

import android.os.Parcel
import android.os.Parcelable

/**
 * An alert interest shown to the reader (a topic, place, category, entity or team of a story).
 * Parceled in declaration order.
 */
data class Interest(
    val id: String,
    val name: String,
    val type: InterestType?,
    val score: Double?,
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel. type goes as its enum name
     * and score through writeValue, so both can be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type?.name)
        parcel.writeValue(score)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Interest> {
        /**
         * A null id or name reads back as empty. An unknown type name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): Interest = Interest(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString()?.let { InterestType.valueOf(it) },
            parcel.readValue(Double::class.java.classLoader) as Double?,
        )

        override fun newArray(size: Int): Array<Interest?> = arrayOfNulls(size)
    }
}
