package app.mapping

/** Maps a model to its text form, or null when it has none. */
interface ModelMapper {
    /**
     * Takes Any, so the implementation checks the type.
     */
    fun map(model: Any): String?
}
