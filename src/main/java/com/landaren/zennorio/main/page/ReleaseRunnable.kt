/*
 * When run, it releases the shared StreamManager instance without calling stop first.
 */
package com.landaren.zennorio.main.page

import stream.StreamManager

object ReleaseRunnable : Runnable {
    override fun run() {
        StreamManager.instance.release()
    }
}
