/*
 * Chooses the uploader from the current ConfigCenter configuration: AWSUploader when isOversea is
 * set, OSSUploader otherwise. It returns null instead of failing when the chosen class cannot be
 * loaded (NoClassDefFoundError). As a function type it serves directly as UploaderInvoke's lazy
 * initializer, and m__m index 0 can replace the choice.
 */
package com.landaren.combo.upload

import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.upload.cn.OSSUploader
import com.landaren.combo.upload.os.AWSUploader
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object RealInvoker : () -> UploadInterface? {
    // Set by the hotfix runtime to redirect calls to a patch
    @JvmField
    var m__m: RuntimeDirector? = null
    override fun invoke(): UploadInterface? {
        val director = m__m
        if (director != null && director.isRedirect(0)) return director.invocationDispatch(0, this, arrayOf<Any?>()) as UploadInterface?
        return if (ConfigCenter.currentConfig().isOversea) {
            try {
                AWSUploader()
            } catch (e: NoClassDefFoundError) {
                null
            }
        } else {
            try {
                OSSUploader()
            } catch (e: NoClassDefFoundError) {
                null
            }
        }
    }
}
