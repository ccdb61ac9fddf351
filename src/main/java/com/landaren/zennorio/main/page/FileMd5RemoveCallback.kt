/*
 * Clears download bookkeeping for one file md5: it reads the resolution set saved under that md5,
 * removes the recent-download key for each resolution, then removes the set key itself.
 */
package com.landaren.zennorio.main.page

import com.landaren.zennorio.commonlib.utils.SPUtils
import ext.removeKey
import log.LogUtil

internal object FileMd5RemoveCallback : (String) -> Unit {

    override fun invoke(fileMd5: String) {
        val kvMd5ToResolutionSet =
            SPUtils.getPreferences().getStringSet(
                "key_kv_md5_to_resolution" + fileMd5,
                HashSet<String>()
            )
        LogUtil.log("removeFileCallback: kvMd5ToResolutionSet = $kvMd5ToResolutionSet")
        if (kvMd5ToResolutionSet != null) {
            kvMd5ToResolutionSet.forEach {
                SPUtils.getPreferences()
                    .removeKey("key_md5_kv_recentest_downloaded" + it)
                LogUtil.log("removeFileCallback: removeKey, md5 = $fileMd5, resolution = $it")
            }
            // The set key is removed last, after its members have been used; for example, md5 "a1"
            // holding {"720"} removes the "720"-suffixed key first, then the "a1"-suffixed one.
            SPUtils.getPreferences()
                .removeKey("key_kv_md5_to_resolution" + fileMd5)
        }
    }
}
