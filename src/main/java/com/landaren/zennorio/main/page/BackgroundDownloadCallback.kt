/*
 * Saves a freshly downloaded background pair and records how to find it again. Both files are
 * copied into the main KV store under their md5s and old files are trimmed through
 * RemoveFileCallback. Three preference mappings are then written: resolution to latest md5, md5 to
 * blur md5, and md5 to the set of resolutions using it; BackgroundDataCallback compares these keys
 * and RemoveFileCallback clears them. Last, during instant launch or sped-up start, it may
 * schedule a main KV refresh on the page. Any exception ends the work silently and skips every
 * step after it.
 */
package com.landaren.zennorio.main.page

import android.view.View
import app.zennorio.config.ZennoRioConfig
import app.log.SoraLog
import app.startup.MainKvFiles
import app.util.putString2
import app.util.putStringSet2
import com.landaren.zennorio.bean.UIConfig
import com.landaren.zennorio.commonlib.bean.BaseBean
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import launch.InstantLaunchManager
import java.io.File

class BackgroundDownloadCallback(private val page: MainGameHomePage, private val md5: String, private val bean: BaseBean<UIConfig>, private val resolution: String, private val blurMd5: String) : (File?, File?) -> Unit {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(file: File?, blurFile: File?): Unit = onBackgroundDownloaded(file, blurFile)

    fun onBackgroundDownloaded(file: File?, blurFile: File?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("63eddf8", 0)) {
            runtimeDirector.invocationDispatch("63eddf8", 0, this, file, blurFile)
            return
        }
        try {
            SoraLog.instance.debug("Glide load image done.")
            // With either file missing nothing is stored, so the md5s kept in preferences still
            // differ from the response and the next check downloads again.
            if (file == null || blurFile == null) {
                return
            }
            // Both copies overwrite any file already present under the same name.
            file.copyTo(MainKvFiles.getMainKvFile(page.activity, md5), true)
            blurFile.copyTo(
                MainKvFiles.getBlurFile(
                    page.activity,
                    bean.data!!.bgImage!!.blurMd5
                ), true
            )
            // Trimming runs before the new keys are written, because RemoveFileCallback deletes
            // the latest-md5 key of every resolution tied to an evicted md5 and could otherwise
            // erase the entry written just below.
            MainKvFiles.trimMainKvFiles(page.activity, RemoveFileCallback(page))
            putString2(
                SPUtils.getSP(),
                "key_md5_kv_recentest_downloaded_new_style" + resolution,
                md5
            )
            putString2(
                SPUtils.getSP(),
                "key_kv_md5_to_blur_md5_new_style" + md5,
                blurMd5
            )

            val kvMd5ToResolutionSet = SPUtils.getSP()
                .getStringSet("key_kv_md5_to_resolution_new_style" + md5, emptySet())
            // The set is copied before adding because the set returned by SharedPreferences must
            // not be modified in place. Example: md5 x stored for 1080x1920 and now fetched for
            // 1440x2560 is saved with both resolutions.
            val mutableSet = kvMd5ToResolutionSet?.toMutableSet()
            mutableSet?.add(resolution)

            SoraLog.instance.debug("fetchMainPageBackground: save KV_MD5_TO_RESOLUTION, key = key_kv_md5_to_resolution_new_style$md5, value = $mutableSet")
            putStringSet2(
                SPUtils.getSP(),
                "key_kv_md5_to_resolution_new_style" + md5,
                mutableSet ?: emptySet()
            )
            SoraLog.instance.debug("fetchMainPageBackground: download file done, md5 = $md5, deviceScreenResolution = $resolution")
            SoraLog.instance.debug("fetchMainPageBackground: mIsInstantLaunching = ${InstantLaunchManager.isInstantLaunching()}, flInstantLaunch.visibility = ${page.binding.flInstantLaunch.visibility == View.VISIBLE}")
            // Continues only when the instant launch module is on and currently launching, or when
            // speed-up start is on.
            if ((!ZennoRioConfig.module_instantLaunch || !InstantLaunchManager.isInstantLaunching()) && !ZennoRioConfig.module_speedUpStart) {
                return
            }
            if (page.binding.flInstantLaunch.visibility == View.VISIBLE && page.binding.flNotice.visibility != View.VISIBLE) {
                // 立即启动中触发了主KV刷新
                page.binding.flInstantLaunch.post {
                    // Posting to the view runs the refresh on the UI thread after the view's
                    // pending work.
                    refreshMainKv(page)
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * The redirect hook receives null in place of this, and the page is passed explicitly.
     */
    private fun refreshMainKv(page: MainGameHomePage) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("63eddf8", 1)) {
            runtimeDirector.invocationDispatch("63eddf8", 1, null, page)
            return
        }
        SoraLog.instance.debug("fetchMainPageBackground: call replaceMainKVIfNeed, setCurrent = false")
        page.replaceMainKVIfNeed(false)
    }

}
