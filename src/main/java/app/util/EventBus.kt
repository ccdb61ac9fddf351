/*
 * Shares one serialized subject, where post pushes events and getEvents filters them by class for
 * subscribers.
 */
package app.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object EventBus {
    @JvmStatic
    val instance: EventBus get() = this

    /**
     * A PublishSubject replays nothing, so subscribers get only events posted after they
     * subscribe.
     */
    val eventSubject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: AppEvent) {
        eventSubject.onNext(event)
    }

    inline fun <reified T : Any> getEvents(): Observable<T> {
        return getEventsOfType(T::class.java)
    }

    @Deprecated("use inline fun instead")
    fun <T> getEventsOfType(eventType: Class<T>): Observable<T> {
        return eventSubject.ofType(eventType)
    }
}
