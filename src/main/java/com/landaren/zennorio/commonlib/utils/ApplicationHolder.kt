package com.landaren.zennorio.commonlib.utils

import android.app.Application
import android.content.Context

// The application, set once by CloudApplication.attachBaseContext, under the names the tree reads it by.

/**
 * Must be assigned before any helper here that reads it, or access throws
 * UninitializedPropertyAccessException.
 */
lateinit var APPLICATION: Application

fun setApplication(application: Application) {
    APPLICATION = application
}

fun getApplication(): Application = APPLICATION

@get:JvmName("application")
val application: Application get() = APPLICATION

fun getAppContext(): Context = APPLICATION.applicationContext

/** Whether the application has been set yet. */
fun isApplicationAttached(): Boolean = ::APPLICATION.isInitialized
