package com.landaren.zennorio.main.page

import ib.g_2
import stream.StreamManager

object TimerTickConsumerAlt : g_2<Long> {
    override fun accept(t: Long) {
        StreamManager.instance.let {
            it.stop()
            it.release()
        }
    }
}
