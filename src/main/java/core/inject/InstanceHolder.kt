package core.inject

import javax.inject.Provider

/** Hands out the object graph's instance of T when it is asked for, not when the holder is made. */
class InstanceHolder<T>(private val provider: Provider<T>) {

    /**
     * Each read calls the provider, so two reads give one instance only if the provider is scoped.
     */
    val instance: T
        get() = provider.get()
}
