package injection

/** A map of the object graph, handed on as one value. */
class ImmutableMapHolder<K, V>(val map: Map<K, V>)
