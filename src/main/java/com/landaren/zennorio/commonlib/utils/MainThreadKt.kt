package com.landaren.zennorio.commonlib.utils

import android.os.Handler
import android.os.Looper

private val mainThreadHandler = Handler(Looper.getMainLooper())

/** Runs [block] on the main thread after [delayMillis] ms. */
fun runOnMainDelayed(delayMillis: Long, block: () -> Unit) {
    mainThreadHandler.postDelayed(block, delayMillis)
}

/** The code of the game server a streaming session reports with: this build's code as written. */
fun String.getServerCode(): String = this
