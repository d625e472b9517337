package com.bravevan.domain.model.ui.stories

import android.os.Parcel
import android.os.Parcelable

/**
 * A category of a story with its relevance score. Parceled in declaration order.
 */
data class Category(
    val id: String? = null,
    val name: String? = null,
    val score: Double? = null,
    /** The taxonomy the category belongs to, e.g. iab_content_taxonomy. */
    val taxonomy: String? = null,
) : Parcelable {

    /**
     * The write order must match createFromParcel. score goes through writeValue, which records
     * null, and is read back with readValue and cast to Double?.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeValue(score)
        parcel.writeString(taxonomy)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
    }
}
