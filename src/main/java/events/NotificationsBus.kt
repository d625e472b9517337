package events

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app-wide event bus: publish hands an event to every current subscriber; an event published
 * while nobody subscribes is dropped.
 */
class NotificationsBus {

    /**
     * No replay: the 64 extra slots only let tryEmit succeed without suspending; once full,
     * tryEmit returns false and the event is lost.
     */
    private val events = MutableSharedFlow<NotificationEvent>(extraBufferCapacity = 64)

    fun publish(event: NotificationEvent) {
        events.tryEmit(event)
    }

    /** Suspends for as long as the caller's scope lives, passing each event to [onEvent]. */
    suspend fun subscribe(onEvent: suspend (NotificationEvent) -> Unit) {
        events.collect { onEvent(it) }
    }

    suspend fun collect(collector: FlowCollector<NotificationEvent>) {
        events.collect(collector)
    }
}
