/*
 * On every timer tick it stops, then releases, the shared StreamManager stream, ignoring the tick
 * value.
 */
package com.landaren.zennorio.main.page

import io.reactivex.functions.Consumer
import stream.StreamManager

object TimerTickConsumerAlt : Consumer<Long> {
    override fun accept(t: Long) {
        StreamManager.instance.let {
            it.stop()
            it.release()
        }
    }
}
