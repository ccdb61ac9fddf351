package com.landaren.zennorio.main.page

import ib.g_2

object NoOpErrorConsumer : g_2<Throwable> {
    /**
     * Swallows the error, so nothing is logged or rethrown.
     */
    override fun accept(t: Throwable) {
    }
}
