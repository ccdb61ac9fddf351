package com.landaRen.sdk.webview.entity

/** Where a web view sits on the screen, in pixels. */
class GameFrame(val x: Int, val y: Int, val width: Int, val height: Int)
