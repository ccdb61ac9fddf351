/*
 * Uploads to S3-compatible storage: initUpload builds the S3 client from session credentials and
 * an endpoint and stores the bucket, and both upload methods then put an object whose key is
 * extContent. Every outcome, including bad input, a missing client or a thrown exception, is
 * returned as a string from buildReturnJson rather than thrown.
 */
package com.landaren.combo.upload.os

import com.amazonaws.auth.AWSStaticCredentialsProvider
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.client.builder.AwsClientBuilder
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3ClientBuilder
import com.amazonaws.services.s3.model.ObjectMetadata
import com.amazonaws.services.s3.model.PutObjectRequest
import com.landaren.combo.upload.ByteWrapper
import com.landaren.combo.upload.UploadInterface
import java.io.ByteArrayInputStream
import java.io.File

/**
 * The overseas uploader: puts the file or buffer into the bucket through the S3 client, with the
 * same result JSON as the mainland uploader.
 */
internal class AWSUploader : UploadInterface {

    /**
     * Stays null until initUpload runs; uploads made before then return a failure result from put.
     */
    private var client: AmazonS3? = null
    private var bucketName = ""

    override fun initUpload(
        accessKeyId: String,
        accessKeySecret: String,
        securityToken: String,
        endPoint: String,
        bucketName: String,
        process: Int
    ) {
        client = AmazonS3ClientBuilder.standard()
            .withCredentials(AWSStaticCredentialsProvider(BasicSessionCredentials(accessKeyId, accessKeySecret, securityToken)))
            .withEndpointConfiguration(AwsClientBuilder.EndpointConfiguration(endPoint, null))
            .build()
        this.bucketName = bucketName
    }

    override fun uploadFile(taskId: Int, filePath: String, extContent: String): String {
        val file = File(filePath)
        if (!file.exists()) {
            return buildReturnJson(taskId, false, extContent, "file is not exist.")
        }
        // extContent is the object key in the bucket as well as the id echoed back in the result.
        return put(taskId, extContent, PutObjectRequest(bucketName, extContent, file))
    }

    override fun uploadBuffer(taskId: Int, buffer: ByteWrapper, extContent: String): String {
        if (buffer.data.isEmpty()) {
            return buildReturnJson(taskId, false, extContent, "buffer is empty.")
        }
        // Gives the client the stream's length up front, for example 1024 for a 1024-byte buffer,
        // because an input stream does not carry its own length.
        val metadata = ObjectMetadata().apply { contentLength = buffer.data.size.toLong() }
        return put(taskId, extContent, PutObjectRequest(bucketName, extContent, ByteArrayInputStream(buffer.data), metadata))
    }

    private fun put(taskId: Int, fileId: String, request: PutObjectRequest): String {
        // Without a client from initUpload, the upload is reported as "upload failed" and nothing
        // is sent.
        val s3 = client ?: return buildReturnJson(taskId, false, fileId, "upload failed")
        return try {
            s3.putObject(request)
            buildReturnJson(taskId, true, fileId, "")
        } catch (e: Exception) {
            // Any exception from putObject becomes a failure result carrying its message, or
            // "upload failed" when the message is null.
            buildReturnJson(taskId, false, fileId, e.message ?: "upload failed")
        }
    }
}
