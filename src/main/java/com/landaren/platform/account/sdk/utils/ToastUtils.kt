/*
 * Forwards text to the host's toast handler, and does nothing when no app context or handler is
 * set or the text is empty.
 */
package com.landaren.platform.account.sdk.utils

import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper

internal object ToastUtils {
    fun show(text: String) {
        val context = PorteInfo.applicationContext ?: return
        if (text.isEmpty()) {
            return
        }
        PorteCustomUIHelper.toastHandler?.invoke(context, text)
    }
}
