package com.landaren.zennorio.main.page

import ib.g_2

object NoOpSuccessConsumer : g_2<Any> {
    /**
     * Discards the value; accepting it has no effect.
     */
    override fun accept(t: Any) {
    }
}
