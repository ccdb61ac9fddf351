/*
 * Small helpers for the user agreement views: a localized string lookup and a visibility check
 * over configurable UI elements, each reroutable through the redirector.
 */
package com.torvinor.module.ua.utils

import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object UPTools {

    // Hotfix hook: when set, calls may be dispatched to a patch
    @JvmField
    var redirector: RuntimeDirector? = null

    fun getString(key: String): String {
        val redirector = redirector
        if (null != redirector && redirector.isRedirect(0)) {
            return redirector.invocationDispatch(0, this, arrayOf<Any?>(key)) as String
        } else {
            return MultiLangManager.getString(key)
        }
    }

    fun checkElementVisibility(elementsManager: IElementsManager?, vararg idArray: String): Boolean {
        val redirector = redirector
        if (null != redirector && redirector.isRedirect(1)) {
            return redirector.invocationDispatch(1, this, arrayOf<Any?>(elementsManager, idArray)) as Boolean
        } else {
            // Returns false at the first id whose element is not visible, or at the first id when
            // elementsManager is null. With no ids at all, the loop does nothing and the result is
            // true, even for a null manager.
            idArray.forEach {
                if (elementsManager == null || !elementsManager.getElement(it).visible) {
                    return false
                }
            }
            return true
        }
    }

}
