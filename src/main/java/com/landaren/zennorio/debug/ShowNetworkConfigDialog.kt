/*
 * Opens ServerSelectDialog on the top activity, with SaveNetworkConfig as the callback that stores
 * the chosen values.
 */
package com.landaren.zennorio.debug

import app.debugtools.ServerSelectDialog
import app.topactivity.TopActivityHolder

object ShowNetworkConfigDialog : (() -> Unit) {
    override fun invoke() {
        ServerSelectDialog(TopActivityHolder.getTopActivity()!!, SaveNetworkConfig).show()
    }
}
