/*
 * Static entry points, kept by @Keep and exposed to Java through @JvmStatic, that forward uploader
 * setup and uploads to the implementation RealInvoker picks. That implementation is created on the
 * first use of realInvoker. When it is null, initUploader does nothing and both upload methods
 * return null. Each entry point, and the realInvoker getter, first yields to m__m when its index
 * is redirected.
 */
package com.landaren.combo.upload

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
object UploaderInvoke {
    // Set by the hotfix runtime to redirect calls to a patch
    @JvmField
    var m__m: RuntimeDirector? = null
    /**
     * Default lazy is synchronized, so RealInvoker runs at most once and its result, null
     * included, is kept for all later calls.
     */
    private val realInvokerLazy = lazy(RealInvoker)
    private val realInvoker: UploadInterface?
        get() {
            val director = m__m
            if (director != null && director.isRedirect(3)) return director.invocationDispatch(3, this, arrayOf<Any?>()) as UploadInterface?
            return realInvokerLazy.value
        }

    @JvmStatic
    fun initUploader(
        keyId: String,
        secret: String,
        token: String,
        endPoint: String,
        bucket: String,
        intExpiration: Int
    ) {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, null, arrayOf<Any?>(keyId, secret, token, endPoint, bucket, intExpiration))
            return
        }
        realInvoker?.initUpload(
            keyId,
            secret,
            token,
            endPoint,
            bucket,
            intExpiration
        )
    }

    @JvmStatic
    fun uploadFile(taskId: Int, filePath: String, fileId: String): String? {
        val director = m__m
        if (director != null && director.isRedirect(1)) return director.invocationDispatch(1, null, arrayOf<Any?>(taskId, filePath, fileId)) as String?
        return realInvoker?.uploadFile(
            taskId,
            filePath,
            fileId
        )
    }

    @JvmStatic
    fun uploadBuffer(taskId: Int, buffer: ByteWrapper, fileId: String): String? {
        val director = m__m
        if (director != null && director.isRedirect(2)) return director.invocationDispatch(2, null, arrayOf<Any?>(taskId, buffer, fileId)) as String?
        return realInvoker?.uploadBuffer(
            taskId,
            buffer,
            fileId
        )
    }
}
