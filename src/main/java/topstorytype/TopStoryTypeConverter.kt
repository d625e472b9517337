package topstorytype

import com.bravevan.model.TopStoryType

/** Stores a TopStoryType by its constant name (column topStoryType). */
object TopStoryTypeConverter {

    /**
     * Null stays null; a name matching no constant makes valueOf throw IllegalArgumentException.
     */
    @JvmStatic
    fun toTopStoryType(name: String?): TopStoryType? = name?.let { TopStoryType.valueOf(it) }
}
