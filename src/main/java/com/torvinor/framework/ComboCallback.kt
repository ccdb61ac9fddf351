package com.torvinor.framework

/**
 * Receives the results and notifications the SDK sends to the game, each under its function name.
 */
interface ComboCallback {
    fun onResult(channel: String?, data: String?)
}
