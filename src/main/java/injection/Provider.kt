package injection

/** Hands out an instance of the graph when asked. */
typealias Provider<T> = javax.inject.Provider<T>
