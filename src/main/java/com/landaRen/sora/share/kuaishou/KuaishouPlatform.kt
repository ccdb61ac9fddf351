package com.landaren.sora.share.kuaishou

import android.app.Activity
import android.content.Context
import android.os.Build
import com.google.auto.service.AutoService
import V2.d_2
import V2.f
import V2.g_2
import Y2.c_2
import com.landaren.sora.share.core.ImageCompressTask
import com.landaren.sora.share.core.ImageEntity
import com.landaren.sora.share.core.PackageViewDescriptorImpl
import com.landaren.sora.share.core.Platform
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import kuaishou.KwaiIMFactory
import java.io.File

/**
 * #Platform
 *
 * @Desc 快手发布 Kuaishou Publish
 *
 */
@AutoService(Platform::class)
class KuaishouPlatform : Platform {

    private var api: c_2? = null

    override fun init(context: Context) {
        // Repeated init calls keep the first api. Later contexts are ignored.
        if (api == null) {
            api = KwaiIMFactory.create(context)
        }
    }

    override fun identity(): String {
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
            val request = d_2.a_2()
            request.b = api?.i()
            request.a = "MultiPictureEdit"
            request.f(arrayOf("kwai_app", "nebula_app"))
            request.e = f()

            PackageViewDescriptorImpl(
                    transform = { imageEntity: ImageEntity ->
                        ImageEntity.ShareImageHelper.getShareablePath(
                                imageEntity,
                                activity,
                                keepName = true,
                                listOf("com.smile.gifmaker", "com.kuaishou.nebula")
                        )
                    },
                    onComplete = {
                        if (!it.isNullOrEmpty()) {
                            val tmpList = ArrayList<String>()
                            // Null or empty paths are dropped. For example, three images with one
                            // failed path send two paths.
                            it.forEach { path ->
                                if (!path.isNullOrEmpty()) {
                                    tmpList.add(path)
                                }
                            }
                            request.e.a = tmpList

                            // When this check fails, nothing is sent and -5 is logged.
                            if (api?.b(activity, request) == true) {
                                api?.h(request, activity)

                                ShareLogger.logFinish()
                            } else {
                                ShareLogger.logError(-5, "kuaishou not support multi picture, please update")
                            }
                        } else {
                            ShareLogger.logError(-2, "get image uri failed")
                        }
                    }
            ).collect(images)
        } else if (images.size == 1) {
            val request = g_2.a_2()
            request.b = api?.i()
            request.a = "SinglePictureEdit"
            request.f(arrayOf("kwai_app", "nebula_app"))
            request.e = f()

            // Only the single picture route compresses its image.
            ImageCompressTask(
                    activity,
                    listOf("com.smile.gifmaker", "com.kuaishou.nebula"),
                    isCompress = true
            ) { imagePath ->
                if (!imagePath.isNullOrEmpty()) {
                    val externalPath = ArrayList<String>()
                    var currentPath: String = imagePath
                    // 复制一份图片到外部目录
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        val sdcardFile = File(currentPath)
                        val outputFile = File(activity.getExternalFilesDir(null), sdcardFile.name)
                        if (outputFile.absolutePath != sdcardFile.absolutePath) {
                            sdcardFile.copyTo(outputFile, overwrite = true)
                        }
                        currentPath = outputFile.absolutePath
                    }
                    externalPath.add(currentPath)
                    request.e.a = externalPath
                    api?.h(request, activity)

                    ShareLogger.logFinish()
                } else {
                    ShareLogger.logError(-2, "get image uri failed")
                }
            }.execute(images[0])
        } else {
            ShareLogger.logError(-2, "image is null")
        }
    }
}
