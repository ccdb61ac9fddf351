/*
 * Clears what BackgroundDownloadCallback recorded for a main KV md5 that is being removed. It
 * reads the set of resolutions that used this md5, drops each resolution's latest-download key and
 * then the set itself. It then looks up the md5's blur md5, deletes that blur file if it exists
 * and removes the mapping. Once a resolution's key is gone, BackgroundDataCallback finds an empty
 * stored md5 and downloads again.
 */
package com.landaren.zennorio.main.page

import app.log.SoraLog
import app.startup.MainKvFiles
import app.util.remove2
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.deleteRecursively
import com.landaren.zennorio.commonlib.utils.isExistingFile
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class RemoveFileCallback(private val page: MainGameHomePage) : (String) -> Unit {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(fileMd5: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("71ff4485", 0)) {
            runtimeDirector.invocationDispatch("71ff4485", 0, this, fileMd5)
            return
        }
        val kvMd5ToResolutionSet = SPUtils.getSP()
            .getStringSet("key_kv_md5_to_resolution_new_style" + fileMd5, hashSetOf<String>())
        SoraLog.instance.debug("removeFileCallback: fileMd5 = $fileMd5, kvMd5ToResolutionSet = $kvMd5ToResolutionSet")
        // An absent key yields the empty default set, so nothing is removed for resolutions and
        // only the set key itself is cleared.
        if (kvMd5ToResolutionSet != null) {
            kvMd5ToResolutionSet.forEach {
                remove2(
                    SPUtils.getSP(),
                    "key_md5_kv_recentest_downloaded_new_style" + it
                )
                SoraLog.instance.debug("removeFileCallback: removeKey, md5 = $fileMd5, resolution = $it")
            }
            remove2(
                SPUtils.getSP(),
                "key_kv_md5_to_resolution_new_style" + fileMd5
            )
        }
        val kvMd5ToBlurMd5: String? = SPUtils.getSP().getString("key_kv_md5_to_blur_md5_new_style" + fileMd5, "")
        SoraLog.instance.debug("removeFileCallback: kvMd5ToBlurMd5 = $kvMd5ToBlurMd5")
        if (!kvMd5ToBlurMd5.isNullOrEmpty()) {
            // Failures while locating or deleting the blur file are ignored, so the mapping below
            // is still removed.
            try {
                val kvMd5ToBlurMd5File = MainKvFiles.getBlurFile(page.activity, kvMd5ToBlurMd5)
                if (kvMd5ToBlurMd5File.isExistingFile) {
                    SoraLog.instance.debug("removeFileCallback: kvMd5ToBlurMd5File = ${kvMd5ToBlurMd5File.name}, isRegularFile, call delete")
                    kvMd5ToBlurMd5File.deleteRecursively()
                }
            } catch (e: java.lang.Exception) {
            }
            remove2(SPUtils.getSP(), "key_kv_md5_to_blur_md5_new_style" + fileMd5)
        }
    }

}
