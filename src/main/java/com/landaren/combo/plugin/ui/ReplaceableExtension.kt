/*
 * Copies a ComboElement's visibility, click action, text and hint onto a TextView.
 */
package com.landaren.combo.plugin.ui

import android.view.View
import android.widget.TextView
import org.json.JSONObject

@JvmField
val EMPTY = JSONObject()

fun View.applyComboElement(element: ComboElement) {
    // Views that are not a TextView are left unchanged.
    if (this is TextView) {
        visibility = if (element.visible) View.VISIBLE else View.GONE
        setOnClickListener {
            // Each click passes the shared EMPTY object and no callback.
            element.invocation.invoke(EMPTY, null)
        }
        text = element.text
        hint = element.hintText
    }
}
