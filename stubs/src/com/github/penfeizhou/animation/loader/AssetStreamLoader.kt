// Stand-in for the APNG library's asset loader (com.github.penfeizhou.android.animation, not
// available here): opens a file of the app's assets.
package com.github.penfeizhou.animation.loader

import android.content.Context
import java.io.InputStream

class AssetStreamLoader(private val context: Context, private val assetName: String) {
    /** The asset's bytes, or null when the app has no such asset. */
    fun obtain(): InputStream? = try {
        context.assets.open(assetName)
    } catch (e: java.io.IOException) {
        null
    }
}
