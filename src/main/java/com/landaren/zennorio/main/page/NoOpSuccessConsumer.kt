/*
 * An RxJava consumer that accepts any emitted value and discards it unread.
 */
package com.landaren.zennorio.main.page

import io.reactivex.functions.Consumer

object NoOpSuccessConsumer : Consumer<Any> {
    override fun accept(t: Any) {
    }
}
