/*
 * Declares in-app web view operations: showing and loading pages, closing by id, checking a URL,
 * memory and test hooks, on-screen joypad settings, and user-agent additions. It has no default
 * code and no state.
 */
package com.landaren.combo.interf

import android.app.Activity

interface IWebViewModule : IComboModuleInterfaceRoot {
    fun show(url: String)

    /**
     * params defaults to an empty string and googleCallback may be null, so a page can be loaded
     * without either.
     */
    fun load(activity: Activity, url: String, title: String, params: String = "", googleCallback: ((String)->Unit)?)

    fun close(id: String)

    fun canOpenUseInnerWebView(url: String?): Boolean

    fun getRuntimeMem(): String

    fun beginTest()

    fun setJoYPadEnable(value: String?)

    fun setJoYPadExchange(value: String?)

    fun setJoYPadCloseEnable(close: Boolean)

    fun setJoYPadCloseButtonType(type: String?)

    fun setJoYPadType(type: String?)

    fun appendGlobalUserAgent(k: String)

    fun appendUserAgent(k: String, v: String)

    fun setGlobalUserAgentAppend(k: String)
}
