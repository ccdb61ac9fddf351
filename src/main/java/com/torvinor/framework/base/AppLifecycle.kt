/*
 * Each method matches one activity callback by name and takes that callback's arguments, nullable
 * where the bridge may pass null; it has no onCreate.
 */
package com.torvinor.framework.base

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

/**
 * The game activity's lifecycle, which a module receives from the framework.
 */
interface AppLifecycle {
    fun onRestart()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onNewIntent(intent: Intent?)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onSaveInstanceState(outState: Bundle?)

    fun onBackPressed()

    fun onConfigurationChanged(newConfig: Configuration?)
}
