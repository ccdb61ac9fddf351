package app.util

import Ca.e_2
import Ca.i_2
import X9.z_2

object EventBus {
    val eventSubject: i_2<Any> = e_2.n8<Any>().l8()

    fun post(event: AppEvent) {
        eventSubject.onNext(event)
    }

    /**
     * Reified T supplies the Class at the call site, avoiding the deprecated explicit overload.
     */
    inline fun <reified T : Any> getEvents(): z_2<T> {
        return getEventsOfType(T::class.java)
    }

    @Deprecated("use inline fun instead")
    fun <T : Any> getEventsOfType(eventType: Class<T>): z_2<T> {
        return eventSubject.d4(eventType)
    }
}
