/*
 * Listener for the native alert that hands back presses to the given IAlertAction; its other
 * callbacks keep DefaultActivityLikeListener behaviour.
 */
package com.torvinor.module.platform

import com.landaren.combo.plugin.ui.DefaultActivityLikeListener

internal class CommonUIManagerShowNativeAlert1(private val alterAction: CommonUIManager.IAlertAction) :
    DefaultActivityLikeListener() {
    override fun onBackPressed() {
        alterAction.onBackPressed()
    }
}
