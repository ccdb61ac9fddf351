package com.landaRen.sdk.webview.common.system.software.keyboard

/** Told when the soft keyboard shows, hides or changes height. */
interface OnKeyboardChangedListener {
    fun onChange(visible: Boolean, height: Int, orientation: Int, navigationHeight: Int)
}
