package app.di

import injection.ImmutableMapHolder
import injection.Provider

/** Base of the view-model component: the providers of the view models it builds, by class name. */
abstract class ViewModelComponentBase {

    abstract fun getProviders(): ImmutableMapHolder<String, Provider<*>>

    abstract fun getEmptyMap(): Map<*, *>
}
