package com.landaren.zennorio.main.page

import ib.g_2
import stream.StreamManager

object TimerTickConsumer : g_2<Long> {
    /**
     * The tick value is ignored; every emitted tick stops and then releases the stream.
     */
    override fun accept(t: Long) {
        StreamManager.instance.let {
            it.stop()
            it.release()
        }
    }
}
