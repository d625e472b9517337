package app.ui.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes [liveData] for as long as [owner] is active, passing on only non-null values. */
fun <T> observeNonNull(owner: LifecycleOwner, liveData: LiveData<T>, observer: (T) -> Unit) {
    // Null values are skipped, not passed on. The observer stays registered until the owner is
    // destroyed.
    liveData.observe(owner) { value -> value?.let(observer) }
}

/** Observes [liveData] with this owner's lifecycle, passing on only non-null values. */
@JvmName("observeNonNullOn")
fun <T> LifecycleOwner.observeNonNull(liveData: LiveData<T>, observer: (T) -> Unit) {
    // Both functions compile to static methods with the same parameters; the JvmName keeps their
    // JVM signatures apart.
    observeNonNull(this, liveData, observer)
}
