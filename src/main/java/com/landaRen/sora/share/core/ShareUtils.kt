package com.landaren.sora.share.core

import android.content.Context
import android.content.pm.PackageManager

/**
 * Share helpers: the app's manifest meta-data (platform keys, file provider).
 */
object ShareUtils {
    @JvmStatic
    fun getMetaData(context: Context, key: String): String? = runCatching {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    }.getOrNull()

    @JvmStatic
    fun readMetaData(context: Context, key: String): String? = getMetaData(context, key)
}
