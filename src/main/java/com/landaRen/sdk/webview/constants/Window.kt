package com.landaRen.sdk.webview.constants

/** Window settings the game passes to the web pages it opens. */
class Window {

    /** The orientation a web activity is opened in, as the game names it. */
    enum class WinDirection(private val value: String) {
        LANDSCAPE("landscape"),
        PORTRAIT("portrait");

        fun get(): String = value
    }
}
