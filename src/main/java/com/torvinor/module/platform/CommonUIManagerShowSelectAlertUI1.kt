package com.torvinor.module.platform

import com.landaren.combo.plugin.ui.DefaultActivityLikeListener

/**
 * Forwards the back press of the select alert to its action.
 */
internal class CommonUIManagerShowSelectAlertUI1(private val action: CommonUIManagerShowSelectAlertUIAction1) :
    DefaultActivityLikeListener() {
    /**
     * Back goes through the wrapper, so the UI stack is interrupted too.
     */
    override fun onBackPressed() {
        action.onBackPressed()
    }
}
