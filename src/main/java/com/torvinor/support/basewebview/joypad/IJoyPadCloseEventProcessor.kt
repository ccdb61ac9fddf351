/*
 * A single-method callback that runs on a joypad close event and returns a Boolean.
 */
package com.torvinor.support.basewebview.joypad

fun interface IJoyPadCloseEventProcessor {
    fun onJoyPadCloseEvent(): Boolean
}
