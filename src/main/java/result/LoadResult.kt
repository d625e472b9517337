package result

/** The outcome of a load that a screen collects, carrying values of type [T] (e.g. the campaigns). */
interface LoadResult<out T>
