package app.ui.common

import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A MutableLiveData for one-off events: each value set is delivered once, to the first observer that
 * sees it, so an event is not replayed when a screen observes again (e.g. after rotation).
 */
open class LiveEvent<T> : MutableLiveData<T>() {

    /**
     * One flag is shared by all observers, so with two observers only the first one to see a value
     * gets it.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag is set before the value is dispatched, so observers see the value as pending.
        pending.set(true)
        super.setValue(value)
    }

    /** Sends [value] now on the main thread; from another thread it is posted to the main thread. */
    fun send(value: T) {
        // postValue later calls setValue on the main thread, which sets the flag. Values posted
        // before that dispatch deliver only the last one.
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    /** Posts [value] to the main thread. */
    fun post(value: T) = postValue(value)
}

/** Sends a Unit event. */
fun LiveEvent<Unit>.trigger() = send(Unit)
