/*
 * Routes log calls to the native writer returned by AstrolabeNativeWrapper.getInstance(), turning
 * each call into a numeric level, a module string, a tag and a message. The Logger overrides and
 * the fatal f variants send an empty module. The three-argument String overloads pass a module
 * chosen by the caller. The Throwable overloads fold the stack trace into the message text. No
 * state is kept here, so every call goes straight to the shared native instance.
 */
package com.landaren.astrolabe.log.milog

import android.util.Log

import app.log2.Logger

import com.landaren.astrolabe.utils.native_.AstrolabeNativeWrapper

class MiLog : Logger {

    fun flush() {
        AstrolabeNativeWrapper.getInstance().flush()
    }

    fun close() {
        AstrolabeNativeWrapper.getInstance().close()
    }

    /**
     * Verbose writes 0, the same number as kMLevelAll, because LogLevel defines kMLevelVerbose
     * from kMLevelAll.value.
     */
    override fun v(tag: String, msg: String) {
        AstrolabeNativeWrapper.getInstance().write(LogLevel.kMLevelVerbose.value, "", tag, msg)
    }

    override fun d(tag: String, msg: String) {
        AstrolabeNativeWrapper.getInstance().write(LogLevel.kMLevelDebug.value, "", tag, msg)
    }

    override fun i(tag: String, msg: String) {
        AstrolabeNativeWrapper.getInstance().write(LogLevel.kMLevelInfo.value, "", tag, msg)
    }

    override fun w(tag: String, msg: String) {
        AstrolabeNativeWrapper.getInstance().write(LogLevel.kMLevelWarn.value, "", tag, msg)
    }

    override fun e(tag: String, msg: String) {
        AstrolabeNativeWrapper.getInstance().write(LogLevel.kMLevelError.value, "", tag, msg)
    }

    /**
     * f is not part of Logger, so fatal level 5 can only be reached through a MiLog reference.
     */
    fun f(tag: String, msg: String) {
        AstrolabeNativeWrapper.getInstance().write(LogLevel.kMLevelFatal.value, "", tag, msg)
    }

    /**
     * The stack trace text is appended right after msg with nothing between them, so callers who
     * want it on its own line must end msg with a line break.
     */
    override fun v(tag: String, msg: String, tr: Throwable) {
        AstrolabeNativeWrapper.getInstance().write(
            LogLevel.kMLevelVerbose.value,
            "",
            tag,
            msg + Log.getStackTraceString(tr)
        )
    }

    override fun d(tag: String, msg: String, tr: Throwable) {
        AstrolabeNativeWrapper.getInstance().write(
            LogLevel.kMLevelDebug.value,
            "",
            tag,
            msg + Log.getStackTraceString(tr)
        )
    }

    override fun i(tag: String, msg: String, tr: Throwable) {
        AstrolabeNativeWrapper.getInstance().write(
            LogLevel.kMLevelInfo.value,
            "",
            tag,
            msg + Log.getStackTraceString(tr)
        )

    }

    override fun w(tag: String, msg: String, tr: Throwable) {
        AstrolabeNativeWrapper.getInstance().write(
            LogLevel.kMLevelWarn.value,
            "",
            tag,
            msg + Log.getStackTraceString(tr)
        )

    }

    override fun e(tag: String, msg: String, tr: Throwable) {
        AstrolabeNativeWrapper.getInstance().write(
            LogLevel.kMLevelError.value,
            "",
            tag,
            msg + Log.getStackTraceString(tr)
        )

    }

    fun f(tag: String, msg: String, tr: Throwable) {
        AstrolabeNativeWrapper.getInstance().write(
            LogLevel.kMLevelFatal.value,
            "",
            tag,
            msg + Log.getStackTraceString(tr)
        )

    }

    /**
     * Module overloads forward module as write's second argument. With three String arguments, a
     * call resolves here rather than to the Throwable form.
     */
    fun v(module: String, tag: String, msg: String) {
        AstrolabeNativeWrapper.getInstance().write(LogLevel.kMLevelVerbose.value, module, tag, msg)
    }

    fun d(module: String, tag: String, msg: String) {
        AstrolabeNativeWrapper.getInstance().write(LogLevel.kMLevelDebug.value, module, tag, msg)
    }

    fun i(module: String, tag: String, msg: String) {
        AstrolabeNativeWrapper.getInstance().write(LogLevel.kMLevelInfo.value, module, tag, msg)
    }

    fun w(module: String, tag: String, msg: String) {
        AstrolabeNativeWrapper.getInstance().write(LogLevel.kMLevelWarn.value, module, tag, msg)
    }

    fun e(module: String, tag: String, msg: String) {
        AstrolabeNativeWrapper.getInstance().write(LogLevel.kMLevelError.value, module, tag, msg)
    }

    fun f(module: String, tag: String, msg: String) {
        AstrolabeNativeWrapper.getInstance().write(LogLevel.kMLevelFatal.value, module, tag, msg)
    }
}
