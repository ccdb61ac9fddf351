/*
 * An RxJava Observable base whose direct subscribers are prepared and then immediately get one
 * freshly produced value; toObservable returns a view whose subscribers are only prepared, with no
 * value emitted at subscription.
 */
package observable

import io.reactivex.Observable
import io.reactivex.Observer

abstract class ValueObservable<T : Any> : Observable<T>() {
    abstract fun prepare(observer: Observer<in T>)

    abstract fun produceValue(): T

    public override fun subscribeActual(observer: Observer<in T>) {
        prepare(observer);
        observer.onNext(produceValue());
    }

    fun toObservable(): Observable<T> {
        // Each call makes a new inner Forwarder that shares this instance's prepare.
        return Forwarder();
    }

    // Subscribes without emitting the current value first.
    inner class Forwarder : Observable<T>() {
        public override fun subscribeActual(observer: Observer<in T>) {
            prepare(observer);
        }
    }
}
