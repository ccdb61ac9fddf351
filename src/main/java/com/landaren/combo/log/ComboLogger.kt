/*
 * Routes each log level to LogUtils under one fixed tag.
 */
package com.landaren.combo.log

import com.landaRen.support.utils.LogUtils

class ComboLogger constructor(private val tag: String) : ILogger {
    override fun d(message: String) {
        LogUtils.d(tag, message)
    }

    override fun e(message: String) {
        // Levels other than debug glue the tag straight onto the message with no separator, so
        // "combo" and "x" give "combox".
        LogUtils.e("$tag$message")
    }

    override fun i(message: String) {
        LogUtils.i("$tag$message")
    }

    override fun v(message: String) {
        LogUtils.v("$tag$message")
    }

    override fun w(message: String) {
        LogUtils.w("$tag$message")
    }
}
