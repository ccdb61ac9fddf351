/*
 * On each timer tick it stops the shared StreamManager instance, then releases it, in that order.
 */
package com.landaren.zennorio.main.page

import io.reactivex.functions.Consumer
import stream.StreamManager

object TimerTickConsumer : Consumer<Long> {
    override fun accept(t: Long) {
        StreamManager.instance.let {
            it.stop()
            it.release()
        }
    }
}
