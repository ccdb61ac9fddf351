/*
 * Decides whether the home-page background needs fetching. It compares the md5 and blur md5 stored
 * for this screen resolution with those in the received UIConfig. When either is missing or
 * differs, it downloads both images through Glide and leaves saving the files and the new md5s to
 * BackgroundDownloadCallback.
 */
package com.landaren.zennorio.main.page

import app.log.SoraLog
import app.util.ImageUtils2
import com.landaren.zennorio.bean.UIConfig
import com.landaren.zennorio.commonlib.bean.BaseBean
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class BackgroundDataCallback(private val resolution: String, private val page: MainGameHomePage) : (BaseBean<UIConfig>) -> Unit {
    companion object {
        /**
         * When this is set and reports a redirect for the method, handleUiConfig passes its
         * argument to invocationDispatch and skips its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(bean: BaseBean<UIConfig>) {
        handleUiConfig(bean)
    }

    fun handleUiConfig(bean: BaseBean<UIConfig>) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("706c382b", 0)) {
            runtimeDirector.invocationDispatch("706c382b", 0, this, bean)
            return
        }
        val currentMd5 = SPUtils.getSP().getString("key_md5_kv_recentest_downloaded_new_style" + resolution, "")
        val currentBlurMd5 = SPUtils.getSP().getString("key_kv_md5_to_blur_md5_new_style" + currentMd5, "")
        val downloadMd5 = bean.data?.bgImage?.md5.orEmpty()
        val downloadBlurMd5 = bean.data?.bgImage?.blurMd5.orEmpty()
        SoraLog.instance.debug("fetchMainPageBackground: currentMd5 = $currentMd5, downloadMd5 = $downloadMd5, currentBlurMd5 = $currentBlurMd5" + ", downloadBlurMd5 = $downloadBlurMd5")
        // Example: stored "a"/"b" against received "a"/"c" fails on the blur check and triggers a
        // download; only two equal, non-empty pairs skip it.
        if (currentMd5.isNullOrEmpty() || currentBlurMd5.isNullOrEmpty() || currentMd5 != downloadMd5 || currentBlurMd5 != downloadBlurMd5) {
            // A response lacking either md5 leaves the stored background and its preference keys
            // untouched.
            if (downloadMd5.isEmpty() || downloadBlurMd5.isEmpty()) {
                return
            }
            // Reaching here means both md5s are non-empty, which orEmpty only allows when data and
            // bgImage are non-null.
            ImageUtils2.downloadImagesWithGlide(page.activity, bean.data!!.bgImage!!.url, bean.data!!.bgImage!!.blurUrl, BackgroundDownloadCallback(page, downloadMd5, bean, resolution, downloadBlurMd5))
        }
    }

}
