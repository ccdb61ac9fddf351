/*
 * An RxJava error consumer that drops every Throwable without logging or rethrowing it.
 */
package com.landaren.zennorio.main.page

import io.reactivex.functions.Consumer

object NoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
