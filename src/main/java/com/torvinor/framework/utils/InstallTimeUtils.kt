/*
 * Caches the app's first install time, in whole seconds, in memory for the life of the process.
 */
package com.torvinor.framework.utils

import android.content.Context

object InstallTimeUtils {

    private var installTimeSeconds : Long? = null

    private const val MILLIS_PER_SECOND:Long = 1000

    fun getInstallTime(context: Context):Long{
        if (installTimeSeconds != null){
            return installTimeSeconds!!
        }
        var seconds = 0L
        try{
            // Integer division truncates, so 5,999 ms becomes 5 s. On failure 0 is cached too, and
            // later calls return 0 without retrying.
            seconds = context.packageManager.getPackageInfo(context.packageName,0).firstInstallTime / MILLIS_PER_SECOND
        }catch (e: Exception){
            ComboLog.w(e)
        }

        installTimeSeconds = seconds
        return installTimeSeconds!!
    }

    fun getInstallTimeString(context: Context):String?{
        val time = getInstallTime(context)
        // A failed lookup's 0 becomes null here.
        return if (time > 0){
            time.toString()
        } else{
            null
        }
    }
}
