/*
 * Decides, for RxJava retryWhen, whether each failure is retried: emitting an item resubscribes
 * the source, and an error ends the stream with that failure. One retryCount is shared by all
 * failure kinds and lasts for the life of the instance.
 */
package com.landaren.combo.net.rxadapter

import rx.functions.Func1
import rx.Observable
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * description: retry count
 * [attempts] Observable
 */
class RetryWithDelay : Func1<Observable<out Throwable?>, Observable<*>> {

    /**
     * Example: two non-HTTP failures raise it to 2, so a following 500 makes it 3 and fails at
     * once without waiting.
     */
    private var retryCount = 0

    override fun call(attempts: Observable<out Throwable?>): Observable<*> {
        return attempts.flatMap<Any> { throwable ->
            if (throwable !is HttpException) {
                retryCount++
                return@flatMap if (retryCount <= 3) {
                    Observable.just("retry normal")
                } else {
                    Observable.error<Any>(throwable)
                }
            }

            val code = throwable.code()
            when (code) {
                // Matched before the 400..499 range, so a 429 is never retried.
                429 -> return@flatMap Observable.error<Any>(throwable)
                in 400..499 -> {
                    retryCount++
                    return@flatMap if (retryCount <= 1) {
                        // Allows one retry after a random delay of 1 to 2000 ms.
                        Observable.timer(
                            (1..2000).random(Random.Default).toLong(),
                            TimeUnit.MILLISECONDS
                        )
                    } else {
                        Observable.error<Any>(throwable)
                    }
                }
                in 500 until 600 -> {
                    retryCount++
                    return@flatMap if (retryCount <= 1) {
                        Observable.timer(
                            (1..2000).random(Random.Default).toLong(),
                            TimeUnit.MILLISECONDS
                        )
                    } else {
                        Observable.error<Any>(throwable)
                    }
                }
                else -> {
                    // Status codes outside 400 to 599 get up to three immediate retries.
                    retryCount++
                    return@flatMap if (retryCount <= 3) {
                        Observable.just("retry normal http exception")
                    } else {
                        Observable.error<Any>(throwable)
                    }
                }
            }
        }
    }
}
