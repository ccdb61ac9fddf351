/*
 * Contract for stackable overlay views: entry params plus a back callback.
 */
package com.landaren.wolf.ui

interface KernelView {

    var eventListener: OnBackListener?

    fun setEntryParams(params: Any) {}

    fun interface OnBackListener {
        fun onBack()
    }
}
