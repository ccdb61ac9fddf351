/*
 * A single volatile tag is read on every call, so a tag set by init on one thread is seen by logs
 * written on other threads. Each method maps to the matching android.util.Log level, and a null
 * message is logged as an empty string.
 */
package com.torvinor.framework.utils

import android.content.Context
import android.util.Log

/**
 * The SDK's logger: every line goes to logcat under one tag, set by [init] ("TorviNor" from the
 * Initializer); before init the tag is "Combo".
 */
object ComboLog {

    @Volatile
    private var tag: String = "Combo"

    @JvmStatic
    fun init(context: Context?, tag: String) {
        // An empty tag is ignored and the previous tag is kept; the context is not used.
        if (tag.isNotEmpty()) {
            this.tag = tag
        }
    }

    @JvmStatic
    fun v(msg: String?) {
        Log.v(tag, msg.orEmpty())
    }

    @JvmStatic
    fun d(msg: String?) {
        Log.d(tag, msg.orEmpty())
    }

    @JvmStatic
    fun d(msg: String?, t: Throwable?) {
        Log.d(tag, msg.orEmpty(), t)
    }

    @JvmStatic
    fun i(msg: String?) {
        Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun i(msg: String?, t: Throwable?) {
        Log.i(tag, msg.orEmpty(), t)
    }

    @JvmStatic
    fun w(msg: String?) {
        Log.w(tag, msg.orEmpty())
    }

    @JvmStatic
    fun w(t: Throwable?) {
        Log.w(tag, t)
    }

    @JvmStatic
    fun w(msg: String?, t: Throwable?) {
        Log.w(tag, msg.orEmpty(), t)
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(tag, msg.orEmpty())
    }

    @JvmStatic
    fun e(msg: String?, t: Throwable?) {
        Log.e(tag, msg.orEmpty(), t)
    }
}
