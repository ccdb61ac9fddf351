/*
 * Uploads a byte buffer or a local file to an OSS bucket under the given fileId and reports the
 * outcome as a JSON string built by buildReturnJson. initUpload must run first, because it creates
 * the client and stores the bucket and retry count that every later upload reads. uploadBuffer and
 * uploadFile use a single put for data up to PART_SIZE bytes and a multipart upload above that.
 * Both paths run their Rx chain on the caller's thread and retry failed attempts. Each sends one
 * success or failure record to KibanaDataReport and returns the JSON the subscriber last set.
 */
package com.landaren.combo.upload.cn

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest
import com.alibaba.sdk.android.oss.model.PartETag
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.UploadPartRequest

import com.torvinor.openapi.ComboApplication
import com.landaren.combo.trace.KibanaDataReport
import com.landaren.combo.upload.ByteWrapper
import com.landaren.combo.upload.UploadInterface

import rx.Observable

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

internal class OSSUploader: UploadInterface {

    companion object {
        /**
         * 100 * 1024 = 102400 bytes, both the split threshold and the size of each part.
         */
        const val PART_SIZE = 100 * 1024
    }

    /**
     * Null until initUpload runs. While it is null, both upload paths return a failure JSON
     * instead of calling the service.
     */
    private var client: OSSClient? = null
    private var bucketName = ""
    /**
     * Zero is the value before initUpload, and it means a failed attempt is not repeated.
     */
    private var retry = 0L

    override fun initUpload(keyId: String,
                            secret: String,
                            token: String,
                            endPoint: String,
                            bucket: String,
                            retryCount: Int) {
        // ComboApplication.getContext() supplies the Android context the client is built with.
        // Calling initUpload again replaces the client and settings for later uploads.
        client = OSSClient(ComboApplication.getContext(),
            endPoint,
            OSSStsTokenCredentialProvider(keyId, secret, token))
        this.bucketName = bucket
        // Passed to Rx retry, which resubscribes up to this many times after the first failure.
        this.retry = retryCount.toLong()
    }

    override fun uploadBuffer(taskId: Int, buffer: ByteWrapper, fileId: String): String {
        // An empty buffer is rejected before any request. uploadFile does not do this, so an
        // existing empty file goes through simpleUpload.
        if (buffer.data.isEmpty()) {
            return buildReturnJson(taskId, false, fileId, "buffer is empty.")
        }
        // Exactly PART_SIZE bytes still goes through a single put. Only larger data is split.
        return if (buffer.data.size > PART_SIZE) {
            // For a 250000 byte buffer this gives parts of 102400, 102400 and 45200 bytes.
            // ByteArrayInputStream.read fills the whole buffer while enough bytes remain.
            deliverPartUpload(taskId, ByteArrayInputStream(buffer.data), fileId)
        } else {
            simpleUpload(taskId, PutObjectRequest(bucketName, fileId, buffer.data), fileId)
        }
    }

    override fun uploadFile(taskId: Int, filePath: String, fileId: String): String {
        val file = File(filePath)
        if (!file.exists()) {
            return buildReturnJson(taskId, false, fileId, "file is not exist.")
        }
        // In the small case the whole file is loaded into memory with readBytes. In the large case
        // a stream is opened, and deliverPartUpload is responsible for closing it.
        return if (file.length() > PART_SIZE) {
            deliverPartUpload(taskId, FileInputStream(file), fileId)
        } else {
            simpleUpload(taskId, PutObjectRequest(bucketName, fileId, file.readBytes()), fileId)
        }
    }

    /**
     * Only delegates to the default implementation in UploadInterface, which defines the JSON
     * layout.
     */
    override fun buildReturnJson(taskId: Int, success: Boolean, fileId: String, errorMsg: String): String {
        return super.buildReturnJson(taskId, success, fileId, errorMsg)
    }

    private fun simpleUpload(taskId: Int, request: PutObjectRequest, fileId: String): String {
        var returnJson = buildReturnJson(taskId, false, fileId, "upload failed")
        // No scheduler is applied, so the block and the subscribe callbacks run on the calling
        // thread, and returnJson is already set when this method returns.
        Observable.create<String> {
            val result = client?.putObject(request)
            // A null client gives a null result, which is treated as a network error and retried.
            if (result?.statusCode == 200) {
                it.onNext(buildReturnJson(taskId, true, fileId, ""))
            }
            else{
                it.onError(Exception("network error"))
            }
        }
            .retry(retry)
            .subscribe({
                // Runs once per call, after retries have settled, so a call sends one record and
                // not one per attempt.
                KibanaDataReport.getInstance().report(mapOf(
                    "module" to "upload",
                    "file" to fileId,
                    "result" to true,
                    "taskId" to taskId,
                    "type" to "simple"))
                returnJson = it
            }, {
                KibanaDataReport.getInstance().report(mapOf(
                    "module" to "upload",
                    "file" to fileId,
                    "result" to false,
                    "taskId" to taskId,
                    "type" to "simple",
                    "reason" to it.message))
                // An error without a message keeps the default "upload failed" result.
                it.message?.let { reason -> returnJson = buildReturnJson(taskId, false, fileId, reason) }
            })
        // Holds the success JSON, a JSON carrying the error message, or the default failure.
        return returnJson
    }

    /**
     * Owns inputStream and closes it in the finally block on every exit. An exception from
     * initMultipartUpload is not caught here, so it reaches the caller after the stream is closed.
     */
    private fun deliverPartUpload(taskId: Int, inputStream: InputStream, fileId: String): String {
        // 上传
        var returnJson = buildReturnJson(taskId, false, fileId, "upload failed")
        // Without initUpload the client is null: nothing is uploaded, the default failure is
        // returned, and the stream is still closed below.
        try {
        client?.apply {
            // The upload is initialised once, outside the Observable, so every retry reuses this
            // uploadId.
            val init = initMultipartUpload(InitiateMultipartUploadRequest(bucketName, fileId))
            // The same uploadId ties every part and the completion request to this one multipart
            // upload.
            val uploadId = init.uploadId

            Observable.create<String> { subscriber ->
                var readCount: Int
                val readBuffer = ByteArray(PART_SIZE)
                // The part list and the counter are created inside the block. Each subscription,
                // including a retry, therefore starts from part 1 with an empty list.
                val etagList = mutableListOf<PartETag>()
                var partNumber = 1 // 每个分片的唯一标识
                while (true) {
                    readCount = inputStream.read(readBuffer)
                    // -1 marks the end of the stream, and only then is the upload completed with
                    // the collected parts.
                    if (readCount == -1) {
                        // 拼接文件
                        etagList.sortWith(object : Comparator<PartETag> {
                            override fun compare(o1: PartETag?, o2: PartETag?): Int {
                                return o1!!.partNumber - o2!!.partNumber
                            }
                        })
                        val complete =
                            completeMultipartUpload(
                                CompleteMultipartUploadRequest(
                                    bucketName,
                                    fileId,
                                    uploadId,
                                    etagList
                                )
                            )
                        // As in the simple path, only status 200 counts as success.
                        if (complete.statusCode == 200) {
                            subscriber.onNext(buildReturnJson(taskId, true, fileId, ""))
                        } else {
                            subscriber.onError(Exception("network error"))
                        }
                        // 任务完成，返回
                        break
                    }

                    // 开始分片上传
                    val uploadPartRequest = UploadPartRequest()
                    uploadPartRequest.setBucketName(bucketName)
                    uploadPartRequest.setUploadId(uploadId)
                    uploadPartRequest.setObjectKey(fileId)
                    uploadPartRequest.setPartNumber(partNumber)
                    // 读取不足一个分片时只上传实际读取的部分
                    val contentBuffer = if (readCount == PART_SIZE) readBuffer else readBuffer.copyOf(readCount)
                    uploadPartRequest.setPartContent(contentBuffer)
                    val result = uploadPart(uploadPartRequest)
                    // Pairs the eTag returned for each part with its number.
                    // completeMultipartUpload needs every pair to join the parts in order.
                    etagList.add(PartETag(uploadPartRequest.partNumber, result.eTag))
                    partNumber++
                }
            }
                .retry(retry)
                .subscribe({
                    KibanaDataReport.getInstance().report(mapOf(
                        "module" to "upload",
                        "file" to fileId,
                        "result" to true,
                        "taskId" to taskId,
                        "type" to "multi"))
                    returnJson = it
                }, {
                    KibanaDataReport.getInstance().report(mapOf(
                        "module" to "upload",
                        "file" to fileId,
                        "result" to false,
                        "taskId" to taskId,
                        "type" to "multi",
                        "reason" to it.message))
                    // An error without a message keeps the default "upload failed" result.
                    it.message?.let { reason -> returnJson = buildReturnJson(taskId, false, fileId, reason) }
                })
        }
        } finally {
        // A failure while closing is ignored and does not change the returned result.
        try {
            inputStream.close()
        } catch (e: Exception) {
        }
        }
        // Holds the subscriber's last value. If the client was null, it is still the default
        // failure.
        return returnJson
    }

}
