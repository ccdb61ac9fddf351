package observable

import io.reactivex.Observable as Observable2
import io.reactivex.Observer as Observer2

abstract class ValueObservable<T : Any> : Observable2<T>() {
    abstract fun prepare(observer: Observer2<in T>)

    abstract fun produceValue(): T

    /**
     * Every subscriber receives the current value right after prepare has wired it up.
     */
    public override fun subscribeActual(observer: Observer2<in T>) {
        prepare(observer);
        observer.onNext(produceValue());
    }

    /**
     * Use this when subscribers should only see later values.
     */
    fun toObservable(): Observable2<T> {
        return Forwarder();
    }

    // Subscribes without emitting the current value first.
    inner class Forwarder : Observable2<T>() {
        public override fun subscribeActual(observer: Observer2<in T>) {
            prepare(observer);
        }
    }
}
