/*
 * Moves a story entity through a Parcel: writeToParcel writes its eight fields in declaration
 * order, and CREATOR reads them back in exactly that order. Adding, removing or reordering a field
 * means changing both lists, or later values shift into the wrong fields.
 */
package com.bravevan.domain.model.ui.stories

import android.os.Parcel
import android.os.Parcelable

/**
 * An entity of a story; value lists its kinds, comma-separated. Parceled in declaration order.
 */
data class Entity(
    val id: String? = null,
    val uid: String? = null,
    val name: String? = null,
    val alternateName: String? = null,
    val value: String? = null,
    val score: Double? = null,
    /** The entity's kind and sub-kind (a custom entity has a subtype). */
    val category: String? = null,
    val subtype: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeString(alternateName)
        parcel.writeString(value)
        // score is nullable, so it goes through writeValue, which stores a type tag and lets null
        // come back as null; the strings rely on writeString keeping null.
        parcel.writeValue(score)
        parcel.writeString(category)
        parcel.writeString(subtype)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Entity> {
        override fun createFromParcel(parcel: Parcel): Entity {
            return Entity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Entity?> = arrayOfNulls(size)
    }
}
