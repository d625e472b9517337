package converters

import com.bravevan.model.EmbedType

/** Stores an EmbedType by its constant name (column embed_type). */
object EmbedTypeConverter {

    /**
     * Null stays null; a name with no matching constant throws IllegalArgumentException from
     * valueOf.
     */
    @JvmStatic
    fun toEmbedType(name: String?): EmbedType? = name?.let { EmbedType.valueOf(it) }
}
