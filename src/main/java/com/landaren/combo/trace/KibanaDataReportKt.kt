/*
 * Holds process-wide values shared by the trace code: the application context, stored by
 * H5LogProxy.init, and two shared date formatters. Each accessor checks the file-level redirect
 * hook first. It passes null as the receiver, since these are top-level members.
 */
package com.landaren.combo.trace

import android.annotation.SuppressLint
import android.content.Context
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.text.SimpleDateFormat
import java.util.TimeZone

internal const val KIBANA_CHINA = "https://report-cn.example/"

internal const val KIBANA_OS = "https://report-os.example/"

internal const val KIBANA_DEV_OS = "https://report-dev-os.example/"

internal const val KIBANA_DEV = "https://report-dev.example/"

/**
 * The JVM name keeps this getter from clashing with the getApplicationContext function below,
 * which compiles to the same signature.
 */
@get:JvmName("applicationContextProperty")
var applicationContext: Context
    get() {
        return if (m__m?.isRedirect(0) == true) {
            m__m?.invocationDispatch(0, null, arrayOf()) as Context
        } else {
            // Reading this before anything has set it throws, because the backing field is
            // lateinit.
            _applicationContext
        }
    }
    set(value) {
        if (m__m?.isRedirect(1) == true) {
            m__m?.invocationDispatch(
                1,
                null,
                arrayOf(value)
            )
        } else {
            _applicationContext = value
        }
    }

/** The application context in the function form most callers use. */
fun getApplicationContext(): Context = applicationContext

val mTimestampDataFormat: SimpleDateFormat
    get() = if (m__m?.isRedirect(2) == true)
        m__m?.invocationDispatch(2, null, arrayOf()) as SimpleDateFormat else
        timestampFormat

val tkTimeDataFormat: SimpleDateFormat
    get() = if (m__m?.isRedirect(3) == true) m__m?.invocationDispatch(
        3,
        null, arrayOf()
    ) as SimpleDateFormat else
        tkTimeFormat

@SuppressLint("SimpleDateFormat")
private val timestampFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
        this.timeZone = TimeZone.getTimeZone("GMT")
    }

@SuppressLint("SimpleDateFormat")
private val tkTimeFormat =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").apply {
        this.timeZone = TimeZone.getTimeZone("GMT+8:00")
    }

// Hotfix redirect hook, assigned by the patch runtime.
@JvmField
var m__m: RuntimeDirector? = null
private lateinit var _applicationContext: Context
