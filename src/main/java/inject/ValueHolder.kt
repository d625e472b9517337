package inject

/** Holds one value the object graph hands to a view model. */
class ValueHolder<T>(val value: T)
