/*
 * Declares the operations an uploader provides. initUpload takes credentials, an endpoint, a
 * bucket and an int. uploadFile and uploadBuffer then send a file path or a ByteWrapper for a task
 * id and return a String.
 */
package com.landaren.combo.upload

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

interface UploadInterface {

    companion object {
        // Set by the hotfix runtime to redirect calls to a patch
        var m__m: RuntimeDirector? = null
    }

    fun initUpload(
        accessKeyId: String,
        accessKeySecret: String,
        securityToken: String,
        endPoint: String,
        bucketName: String,
        process: Int
    )

    fun uploadFile(taskId: Int, filePath: String, extContent: String): String

    fun uploadBuffer(
        taskId: Int,
        buffer: ByteWrapper,
        extContent: String
    ): String

    /**
     * Packs a task result into a JSON string; for example, 7, true, "f1", "" gives task_id 7,
     * success true, file_id f1 and an empty error_msg. A redirected call passes null as the target
     * and this instance as the first argument.
     */
    fun buildReturnJson(
        taskId: Int,
        success: Boolean,
        fileId: String,
        errorMsg: String
    ): String {
        val director = m__m
        if (director != null && director.isRedirect(0)) return director.invocationDispatch(0, null, arrayOf<Any?>(this, taskId, success, fileId, errorMsg)) as String
        val response = JSONObject()
        response.put("task_id", taskId)
        response.put("success", success)
        response.put("file_id", fileId)
        response.put("error_msg", errorMsg)
        return response.toString()
    }
}
