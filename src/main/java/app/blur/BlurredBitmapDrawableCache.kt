/*
 * Keeps process-wide blurred backgrounds in companion-object state: a map of BitmapDrawables keyed
 * by Activity class name, one current drawable, and a separate home KV Bitmap. refreshBlur drops
 * the activity's entry, then blurs the view asynchronously with Blurry and stores the result
 * through cacheBlurredBitmap, which fills both the map slot and the current drawable.
 * restoreDrawable makes an activity's stored drawable current again. The deprecated KV methods
 * return the cached bitmap if there is one, otherwise blur the view and cache the result after
 * calling the callback.
 */
package app.blur

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import app.log.SoraLog
import jp.wasabeef.blurry.Blurry

/**
 * 模糊背景缓存管理类
 * 
 * 功能：
 * 1. 管理多页面模糊背景的缓存
 * 2. 首页 KV 背景专用缓存
 * 
 * - 使用按 Activity 类名区分的缓存，避免跨页面污染
 */
class BlurredBitmapDrawableCache {
    companion object {
        /**
         * Keyed by the fully qualified class name, so all instances of one Activity class share a
         * slot and a later store replaces the earlier one.
         */
        private val drawablesByActivity: MutableMap<String, BitmapDrawable> = mutableMapOf()

        /**
         * Holds the drawable most recently stored or restored, from whichever Activity it came.
         */
        private var blurredDrawable: BitmapDrawable? = null

        val instance: BlurredBitmapDrawableCache = BlurredBitmapDrawableCache()
        
        fun cacheBlurredBitmap(activity: Activity, bitmap: Bitmap?) {
            // A null result from a failed capture leaves both caches untouched, so the previous
            // entries stay current.
            if (bitmap == null) return
            val newBitmapDrawable = BitmapDrawable(activity.resources, bitmap)

            val drawableName = activity::class.java.name
            drawablesByActivity[drawableName] = newBitmapDrawable

            blurredDrawable = newBitmapDrawable
        }

        private var blurredBitmap: Bitmap? = null
        
        private fun onBlurredBitmapReady(callback: (Bitmap?) -> Unit, bitmap: Bitmap?) {
            callback(bitmap)
            // The callback runs even for null, but only a non-null bitmap replaces the cache, so a
            // failed blur keeps the old bitmap.
            if (bitmap == null) return
            blurredBitmap = bitmap
        }
    }
    
    fun getDrawableForActivity(activity: Activity): BitmapDrawable? {
        val drawableName = activity::class.java.name
        return drawablesByActivity[drawableName]
    }

    /**
     * 获取首页 KV 模糊后的 Bitmap
     */
    fun getBlurredBitmap(): Bitmap? {
        return blurredBitmap
    }

    fun getCachedDrawable(): BitmapDrawable? {
        return blurredDrawable
    }

    fun putDrawable(activity: Activity, bitmapDrawable: BitmapDrawable) {
        val drawableName = activity::class.java.name
        drawablesByActivity[drawableName] = bitmapDrawable

        blurredDrawable = bitmapDrawable
    }

    fun setBlurredBitmap(bitmap: Bitmap?) {
        blurredBitmap = bitmap
    }

    fun setBlurredDrawable(blurredBitmapDrawable: BitmapDrawable) {
        blurredDrawable = blurredBitmapDrawable
    }
    
    /**
     * 重新生成模糊背景，并替换缓存内容
     * 
     * @param activity 当前 Activity，用于生成 Drawable
     * @param view 要进行模糊处理的 View
     */
    fun refreshBlur(activity: Activity, view: View) {
        // 清楚可能存在的缓存的内容
        drawablesByActivity.remove(activity::class.java.name)
        Blurry.with(activity).radius(
            4
        ).sampling(
            16
        ).color(
            Color.parseColor("#1A000000")
        ).capture(
            view
        ).getAsync {
            // Runs when Blurry delivers the bitmap; until then getDrawableForActivity returns null
            // for this activity because its entry was removed above.
            cacheBlurredBitmap(activity, it)
        }
    }
    
    /**
     * 将该 Activity 已缓存的模糊背景恢复为当前模糊背景
     * 
     * @param activity 当前 Activity
     */
    fun restoreDrawable(activity: Activity) {
        drawablesByActivity[activity::class.java.name]?.let {
            blurredDrawable = it
        }
    }

    /**
     * 更新首页 KV 模糊背景
     * 
     * @param context Context
     * @param view 要进行模糊处理的 View
     * @param callback 回调函数，返回模糊后的 Bitmap
     */
    @Deprecated("禁用 - 模糊半径太大，低内存机型会OOM")
    fun updateHomeKVBitmap(context: Context, view: View, callback: (Bitmap?) -> Unit = {}) {
        SoraLog.d("updateHomeKVBlurredBitmapCache")
        Blurry.with(context).radius(
            200
        ).color(
            Color.TRANSPARENT
        ).capture(
            view
        ).getAsync {
            onBlurredBitmapReady(callback, it)
        }
    }
    
    /**
     * 加载首页 KV Bitmap
     */
    @Deprecated("禁用 - 模糊半径太大，低内存机型会OOM")
    fun loadHomeKVBitmap(context: Context, view: View, callback: (Bitmap?) -> Unit) {
        // A cache hit calls the callback before this method returns, while a miss calls it later
        // from the async blur.
        if (blurredBitmap != null) {
            SoraLog.d("getHomeKVBlurredBitmap use cache")
            callback(blurredBitmap)
            return
        }
        
        // 若无缓存，则加载首页 KV Bitmap
        updateHomeKVBitmap(context, view, callback)
    }
}
