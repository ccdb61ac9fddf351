/*
 * Publishes images to the Kuaishou app through its media-edit requests, and init must create the
 * KwaiOpenAPI first. share fills an image list from the share data according to the share type,
 * then picks a route by the list's size. Two or more images are turned into file paths by
 * ImageBatchLoader and sent as a multi-picture request. A single image goes through
 * ImageCompressTask and is sent as a single-picture request. Both routes send only from their
 * callbacks and log finish right after sending, while each failure path logs an error code
 * instead.
 */
package com.landaren.sora.share.kuaishou

import android.app.Activity
import android.content.Context
import android.os.Build
import com.google.auto.service.AutoService
import app.share.media.MediaParams
import app.share.media.MultiPictureEdit
import app.share.media.SinglePictureEdit
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI
import com.landaren.sora.share.core.ImageBatchLoader
import com.landaren.sora.share.core.ImageCompressTask
import com.landaren.sora.share.core.ImageEntity
import com.landaren.sora.share.core.Platform
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import java.io.File

/**
 * #Platform
 *
 * @Desc 快手发布 Kuaishou Publish
 *
 */
@AutoService(Platform::class)
class KuaishouPlatform : Platform {

    /**
     * Stays null until init, and share checks it before any request is built.
     */
    private var api: KwaiOpenAPI? = null

    override fun init(context: Context) {
        // Repeated init calls keep the first api. Later contexts are ignored.
        if (api == null) {
            api = KwaiOpenAPI(context)
        }
    }

    override fun identity(): String {
        // A fixed id, different from the "28" returned by the IM platform.
        return "27"
    }

    override fun share(activity: Activity, shareType: String, data: ShareData) {
        // Sharing before init logs -3 and returns.
        if (api == null) {
            ShareLogger.logError(-3, "init first")
            return
        }

        // Type "2" adds the single image and type "5" adds the whole list. A null image or list
        // leaves this empty, which ends in the "image is null" error below.
        val images = mutableListOf<ImageEntity>()

        when (shareType) {
            "2" -> {
                // 单图
                data.image?.let {
                    images.add(it)
                }
            }
            "5" -> {
                data.images?.let {
                    images.addAll(it)
                }
            }
            else -> {
                ShareLogger.logUnsupported(shareType, "Kuaishou Publish don't support this shareType!")
                return
            }
        }
        // 多图
        if (images.size > 1) {
            // Used when there are two or more images. Like the single route, it lists both app
            // variants in the platform array.
            val request = MultiPictureEdit.Request2()
            request.sessionId = api?.openAPISessionId
            request.transaction = "MultiPictureEdit"
            request.setPlatformArray(arrayOf("kwai_app", "nebula_app"))
            request.params = MediaParams()

            // Each image is turned into a share path for the two target packages. The callback
            // gets the resulting path list and goes on only when at least one path is non-null and
            // non-empty; otherwise it logs -2.
            ImageBatchLoader(
                    loader = { imageEntity: ImageEntity ->
                        imageEntity.getSharePath(
                                activity,
                                true,
                                listOf("com.smile.gifmaker", "com.kuaishou.nebula")
                        )
                    },
                    callback = {
                        if (!it.isNullOrEmpty() && it.any { path -> !path.isNullOrEmpty() }) {
                            val tmpList = ArrayList<String>()
                            // Null or empty paths are dropped. For example, three images with one
                            // failed path send two paths.
                            it.forEach { path ->
                                if (!path.isNullOrEmpty()) {
                                    tmpList.add(path)
                                }
                            }
                            // The paths are set before the support check, because
                            // isAppSupportEditMedia receives the whole request.
                            request.params.paths = tmpList

                            // When this check fails, nothing is sent and -5 is logged.
                            if (api?.isAppSupportEditMedia(activity, request) == true) {
                                // A null api makes the check above compare null with true, so it
                                // counts as unsupported and nothing is sent.
                                api?.sendReq(request, activity)

                                ShareLogger.logFinish()
                            } else {
                                ShareLogger.logError(-5, "kuaishou not support multi picture, please update")
                            }
                        } else {
                            ShareLogger.logError(-2, "get image uri failed")
                        }
                    }
            ).load(images)
        } else if (images.size == 1) {
            // Used only when the list holds exactly one image.
            val request = SinglePictureEdit.Request2()
            request.sessionId = api?.openAPISessionId
            request.transaction = "SinglePictureEdit"
            request.setPlatformArray(arrayOf("kwai_app", "nebula_app"))
            request.params = MediaParams()

            // Only the single picture route compresses its image.
            ImageCompressTask(
                    activity,
                    listOf("com.smile.gifmaker", "com.kuaishou.nebula"),
                    keepOriginal = false
            ) { imagePath ->
                if (!imagePath.isNullOrEmpty()) {
                    val externalPath = ArrayList<String>()
                    // Starts as the compressed path. Below Android N it is replaced by a copy in
                    // the app's external files directory under the same file name, and that copy
                    // overwrites any earlier one. From N onward the compressed path is sent
                    // unchanged.
                    var currentPath: String = imagePath
                    // 复制一份图片到外部目录
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        val sdcardFile = File(currentPath)
                        val outputFile = File(activity.getExternalFilesDir(null), sdcardFile.name)
                        // Skipping the copy when both paths are equal keeps a file from being
                        // copied onto itself.
                        if (outputFile.absolutePath != sdcardFile.absolutePath) {
                            sdcardFile.copyTo(outputFile, overwrite = true)
                        }
                        currentPath = outputFile.absolutePath
                    }
                    externalPath.add(currentPath)
                    request.params.paths = externalPath
                    api?.sendReq(request, activity)

                    ShareLogger.logFinish()
                } else {
                    ShareLogger.logError(-2, "get image uri failed")
                }
            }.execute(images[0])
        } else {
            // Reached when the list is empty, either for type "2" with a null image or for type
            // "5" with a null or empty list.
            ShareLogger.logError(-2, "image is null")
        }
    }
}
