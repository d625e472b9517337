/*
 * Carries a story's classification lists and its primary section between Android components as a
 * Parcelable. writeToParcel writes the ten fields in constructor order, each starting with an int
 * flag: 0 for null, 1 for present. Lists then get a size and each item's own writeToParcel.
 * createFromParcel reads the flags back in the same order and passes lists to readItems with each
 * element type's CREATOR. Parcel reads are positional, so any change to the field order on one
 * side misaligns every later read.
 */
package com.bravevan.domain.model.ui.stories

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field may be null. Null differs from an empty list: an empty list writes flag 1 and size
 * 0, and reads back as an empty list.
 */
data class Taxonomy(
    val tags: ArrayList<Tags>?,
    val topics: ArrayList<Topics>?,
    val auxiliaries: ArrayList<Auxiliaries>?,
    val keywords: ArrayList<Keywords>?,
    val sections: ArrayList<Sections>?,
    val namedEntities: ArrayList<NamedEntities>?,
    val primarySection: PrimarySection?,
    val categories: ArrayList<Category>?,
    val contentTopics: ArrayList<ContentTopic>?,
    val entities: ArrayList<Entity>?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The reader checks this flag before it reads a size, so null fields write nothing more.
        if (tags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the items so readItems knows how many records to read; three
            // tags write 1, 3, then three tag records.
            parcel.writeInt(tags.size)
            for (item in tags) item.writeToParcel(parcel, flags)
        }
        if (topics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(topics.size)
            for (item in topics) item.writeToParcel(parcel, flags)
        }
        if (auxiliaries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(auxiliaries.size)
            for (item in auxiliaries) item.writeToParcel(parcel, flags)
        }
        if (keywords == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(keywords.size)
            for (item in keywords) item.writeToParcel(parcel, flags)
        }
        if (sections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sections.size)
            for (item in sections) item.writeToParcel(parcel, flags)
        }
        if (namedEntities == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(namedEntities.size)
            for (item in namedEntities) item.writeToParcel(parcel, flags)
        }
        // primarySection is a single object, so it gets only the flag and then its own fields,
        // with no size.
        if (primarySection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            primarySection.writeToParcel(parcel, flags)
        }
        if (categories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categories.size)
            for (item in categories) item.writeToParcel(parcel, flags)
        }
        if (contentTopics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contentTopics.size)
            for (item in contentTopics) item.writeToParcel(parcel, flags)
        }
        if (entities == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(entities.size)
            for (item in entities) item.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returning 0 means no special objects, such as file descriptors, are flagged in the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as Taxonomy.CREATOR, the static field Android looks
     * up to rebuild the class.
     */
    companion object CREATOR : Parcelable.Creator<Taxonomy> {
        override fun createFromParcel(parcel: Parcel): Taxonomy {
            // Kotlin evaluates constructor arguments left to right, so each readInt takes the flag
            // of the next field in the order writeToParcel used.
            return Taxonomy(
                if (parcel.readInt() == 0) null else readItems(parcel, Tags.CREATOR),
                if (parcel.readInt() == 0) null else readItems(parcel, Topics.CREATOR),
                if (parcel.readInt() == 0) null else readItems(parcel, Auxiliaries.CREATOR),
                if (parcel.readInt() == 0) null else readItems(parcel, Keywords.CREATOR),
                if (parcel.readInt() == 0) null else readItems(parcel, Sections.CREATOR),
                if (parcel.readInt() == 0) null else readItems(parcel, NamedEntities.CREATOR),
                if (parcel.readInt() == 0) null else PrimarySection.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else readItems(parcel, Category.CREATOR),
                if (parcel.readInt() == 0) null else readItems(parcel, ContentTopic.CREATOR),
                if (parcel.readInt() == 0) null else readItems(parcel, Entity.CREATOR)
            )
        }

        override fun newArray(size: Int): Array<Taxonomy?> {
            return arrayOfNulls(size)
        }

        // Reads a size-prefixed list whose items were written with their own writeToParcel.
        private fun <T> readItems(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T> {
            // A negative size makes the ArrayList constructor throw IllegalArgumentException
            // before any item is read.
            val size = parcel.readInt()
            val list = ArrayList<T>(size)
            var index = 0
            // Reads exactly size records; a size of 2 makes two createFromParcel calls, each
            // consuming one item's fields.
            while (index != size) {
                list.add(creator.createFromParcel(parcel))
                index++
            }
            return list
        }
    }
}
