package com.landaren.combo.plugin.ui

import android.content.Intent

/**
 * One UI of the SDK, addressed by its id ([eventId]): shown and closed, updated element by
 * element, told of messages and of its activity's callbacks.
 */
interface IComboUIEvent {
    /** A message for the shown UI (an interaction result, an error to show). */
    fun notifyMessage(msgType: Int, msgParams: String)

    /** Redraws the given elements. */
    fun updateUI(elements: List<ComboElement>)

    fun elements(): List<ComboElement>

    fun showUI()

    fun closeUI()

    fun eventId(): String

    fun onBackPressed()

    fun onDestroyed()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
