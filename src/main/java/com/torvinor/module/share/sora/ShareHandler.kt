/*
 * Turns a JSON share request into a call on the ShareLogger platform library and reports the
 * outcome through IShareModule.IShareCallback. share() checks that init() has registered the
 * platform classes, wraps the caller's callback so every result is also logged through H5LogProxy,
 * and passes the JSON to doShare. doShare maps the numeric input code to a library platform string
 * with getSharePlatform. It then either builds a MysShareBean or BiliShareAction for the
 * bean-based codes, or falls through to doCommonShare for text, image and link shares. Several
 * methods reread share_config.json from the app assets on every call, and usableShareChannels
 * derives the list of offered input codes from that file's top-level keys.
 */
package com.torvinor.module.share.sora

import com.landaren.sora.share.core.ImageEntity
import com.landaren.sora.share.core.ShareCallback
import com.landaren.sora.share.core.ShareLogger
import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.utils.ComboLog
import com.torvinor.openapi.ComboApplication
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.ImageUtils
import com.landaRen.support.utils.Utility
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.interf.IShareModule
import com.landaren.combo.trace.H5LogProxy
import com.landaren.platform.utilities.LogRetentionHelper
import com.landaren.sora.share.core.BiliShareAction
import com.landaren.sora.share.core.MysShareBean
import com.landaren.sora.share.core.Platform
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * 分享处理器
 */
class ShareHandler private constructor() {

    /**
     * A single shared handler: instance is read from HandlerHolder, whose object initializer
     * creates the one ShareHandler the first time the holder is touched.
     */
    companion object {

        var instance: ShareHandler = HandlerHolder.getHolder()
    }

    /**
     * Set only by init, and only after registerPlatforms returns without throwing; share refuses
     * every request while it is false.
     */
    var isInit = false

    object HandlerHolder {
        private val holder = ShareHandler()
        fun getHolder(): ShareHandler {
            return holder
        }
    }

    /**
     * Adds each path to the bean in one of three ways. A Base64 data string is written to a file
     * at getDefaultPath and added as a local image, a network URL is added by URL, and anything
     * else is treated as a local file path. The list index goes into the file name so that images
     * decoded in the same second get distinct files.
     */
    private fun addImage(bean: MysShareBean, list: List<String>) {
        for ((i, imagePath) in list.withIndex()) {
            if (ImageUtils.isBase64Image(imagePath)) {
                var format = ImageUtils.getBase64ImageFormat(imagePath)
                // 没获取到 format 统一处理为png
                if (format == null) {
                    format = "png"
                }
                val defaultPath = getDefaultPath(i, format)
                // If writing fails, the image is only logged and skipped, so the bean can end up
                // holding fewer images than the list.
                if (Utility.convertBase64ToFile(imagePath, defaultPath)) {
                    bean.addImage(SDKConfig.instance.activity, defaultPath)
                } else {
                    ComboLog.d("Not supported Base64 converted to storage file $imagePath")
                }
            } else {
                if (Utility.isNetworkResource(imagePath)) {
                    bean.addImageUrl(imagePath)
                } else {
                    bean.addImage(SDKConfig.instance.activity, imagePath)
                }
            }
        }
    }

    /**
     * Dispatches the generic share types: 1 text, 2 images, 3 link. Any other type value matches
     * no branch, so neither the library nor the callback is called and the caller gets no result.
     */
    private fun doCommonShare(
        type: Int,
        platform: Int,
        sharePlatform: String,
        callback: ShareCallback,
        content: String,
        shareImages: List<ImageEntity>,
        title: String,
        url: String,
        urlCover: String = "",
        customCallback: IShareModule.IShareCallback?
    ) {
        when (type) {
            // 文本
            1 -> {
                ShareLogger.shareText(
                    SDKConfig.instance.activity,
                    sharePlatform,
                    callback,
                    content
                )
            }
            // 图片
            2 -> {
                // An empty image list is reported as a failure straight to the caller's callback
                // instead of reaching the library.
                if (shareImages.isEmpty()) {
                    customCallback?.onShareResult(
                        ShareResult.SHARE_SHARE_FAILED,
                        "share failed | image empty",
                        "platform" to platform,
                        "type" to type
                    )
                } else {
                    ShareLogger.shareImages(
                        SDKConfig.instance.activity,
                        sharePlatform,
                        callback,
                        shareImages,
                        true,
                        content,
                        title
                    )
                }
            }
            // 链接
            3 -> {
                // The first image, if there is one, serves as the link thumbnail.
                val imageEntity =
                    if (shareImages.isNotEmpty()) shareImages[0] else null
                var image: ImageEntity? = null
                // Only for the library string "21" (input code 22) does url_cover take part: a
                // network-URL cover replaces the first image, and any other cover value is
                // ignored.
                if (sharePlatform == getSharePlatform(22)) {
                    image = if (Utility.isNetworkResource(urlCover)) {
                        ImageEntity.fromUrl(urlCover)
                    } else {
                        imageEntity
                    }
                } else {
                    image = imageEntity
                }

                var urlNew = url
                // On oversea configs the URL passes through
                // LogRetentionHelper.addLrsagQueryIfMinor before sharing; otherwise it is shared
                // unchanged.
                if (ConfigCenter.currentConfig().isOversea()) {
                    urlNew = LogRetentionHelper.addLrsagQueryIfMinor(url)
                }
                ShareLogger.shareLink(
                    SDKConfig.instance.activity,
                    sharePlatform,
                    callback,
                    title,
                    content,
                    image,
                    urlNew
                )
            }
        }
    }

    /**
     * Parses the request, logs a start event, then routes it in this order: the "21" config gate,
     * the bean builders for the isHyperionShare and isHoYoLabShare codes and for code 20, and
     * finally doCommonShare for every other code. Any exception anywhere in this body ends in the
     * catch below. That includes a missing platform or type key, and an unknown code rejected by
     * getSharePlatform.
     */
    private fun doShare(shareData: String, customCallback: IShareModule.IShareCallback?) {
        try {
            val jsonObject = JSONObject(shareData)
            // platform and type use getInt, so a missing or non-numeric value throws into the
            // catch; the other fields use optString and become empty strings when absent.
            val platform = jsonObject.getInt("platform")
            val type = jsonObject.getInt("type")
            var content = jsonObject.optString("content")
            val title = jsonObject.optString("title")
            val url_title = jsonObject.optString("url_title")
            var url = jsonObject.optString("url")
            val urlCover = jsonObject.optString("url_cover")
            // Resolved before the start event is recorded, so an unknown code aborts without
            // logging that event.
            val sharePlatform = getSharePlatform(platform)

            // The start event carries the raw input code, not the resolved library string.
            val map = hashMapOf(
                "module" to "share",
                "function" to "share_start_call",
                "share_platform" to platform,
                "share_type" to type
            )
            H5LogProxy.recordEvent(map)

            // The library string "21" comes only from input code 22. The share continues only when
            // the DouYin section of share_config.json is an object with use_intent false. A
            // missing section counts as true and stops the share with a failure result, and an
            // unreadable asset throws into the outer catch.
            if (sharePlatform == "21") {  //抖音
                val configStr =
                    ComboApplication.getContext()
                        .assets.open("share_config.json").bufferedReader()
                        .use { it.readText() }
                val configJson = JSONObject(configStr)
                val tjson = configJson.optJSONObject("DouYin")
                val isIm = if (tjson != null) {
                    tjson.optBoolean("use_intent")
                } else {
                    true
                }

                if (isIm) {
                    customCallback?.onShareResult(
                        ShareResult.SHARE_SHARE_FAILED,
                        "share failed | channel not support douyin im share",
                        "platform" to platform,
                        "type" to type
                    )
                    return
                }
            }


            val hyperionShare = isHyperionShare(platform)
            val hoyolabShare = isHoYoLabShare(platform)
            val douyinIm = (platform == 20)
            // Codes in this set get a callback that reports success as soon as the library signals
            // that the share started; see getShareCallback.
            val showSuccessDirectly =
                hyperionShare || hoyolabShare || hyperionShare || platform == 21 || platform == 22 || platform == 23 || platform == 24 || platform == 26 || platform == 27
            val callback = getShareCallback(platform, type, shareData, showSuccessDirectly, customCallback)

            // hyperion分享扩展字段
            val images = jsonObject.optString("images")
            val forum = jsonObject.optString("forum")
            val topics = jsonObject.optString("topics")
            val post = jsonObject.optString("post")
            val instant = jsonObject.optString("instant")
            val source = jsonObject.optString("source")
            val templateId = jsonObject.optString("template_id")
            val eventId = jsonObject.optString("event_id")
            val categoryId = jsonObject.optString("category_id")
            val filterTemplates = jsonObject.optString("filter_templates")
            // Built only for codes that isHyperionShare or isHoYoLabShare accept, and each of
            // those codes has a branch in getShareBean.
            val shareBean: MysShareBean? = if (hyperionShare || hoyolabShare) {
                getShareBean(
                    platform,
                    content,
                    title,
                    url_title,
                    images,
                    url,
                    forum,
                    topics,
                    post,
                    instant,
                    source,
                    eventId,
                    categoryId,
                    templateId,
                    filterTemplates
                )

            } else {
                null
            }

            // For code 20 the images are converted as in addImage, but into a plain path list.
            // Base64 strings that fail to write are dropped without logging, and network URLs are
            // kept as plain paths. Content and images are set only when non-empty, and only the
            // first topic is used.
            val duoyinBean = if (douyinIm) {
                val topicsList = GsonUtils.toList(topics, String::class.java)
                val imagePaths = GsonUtils.toList(images, String::class.java)
                val imagePathsConvert: MutableList<String> = mutableListOf()
                for ((i, imagePath) in imagePaths.withIndex()) {
                    if (ImageUtils.isBase64Image(imagePath)) {
                        var format = ImageUtils.getBase64ImageFormat(imagePath)
                        // 没获取到 format 统一处理为png
                        if (format == null) {
                            format = "png"
                        }
                        val defaultPath = getDefaultPath(i, format)
                        if (Utility.convertBase64ToFile(imagePath, defaultPath)) {
                            imagePathsConvert.add(defaultPath)
                        }
                    } else {
                        imagePathsConvert.add(imagePath)
                    }
                }

                val bean = BiliShareAction.create()
                if (content.isNotEmpty()) {
                    bean.content = content
                }
                if (imagePathsConvert.isNotEmpty()) {
                    bean.setImages(imagePathsConvert)
                }
                if (!topicsList.isNullOrEmpty()) {
                    bean.setTopic(topicsList[0])
                }
                bean
            } else {
                null
            }
            // Each bean-based route returns after handing off, so these codes never reach
            // doCommonShare.
            if (hyperionShare) {
                shareBean?.let { ShareLogger.shareHyperion(SDKConfig.instance.activity, callback, it) }
                return
            }

            if (hoyolabShare) {
                shareBean?.let { ShareLogger.shareHoYoLab(SDKConfig.instance.activity, callback, it) }
                return
            }
            if (douyinIm) {
                duoyinBean?.let {
                    ShareLogger.shareDouyinIm(
                        SDKConfig.instance.activity,
                        callback,
                        it
                    )
                }
                return
            }
            // 用|分隔的tags
            if (platform == 21 || platform == 23) {
                val topicsList = GsonUtils.toList(topics, String::class.java)
                content = topicsList.joinToString("|")
            }

            // For code 23, empty content falls back to the app's label from PackageManager; any
            // failure there is logged and the content stays empty.
            if (platform == 23 && content.isNullOrEmpty()) {
                try {
                    val pm = ComboApplication.getContext().getPackageManager();
                    val appInfo = pm.getApplicationInfo(ComboApplication.getContext().getPackageName(), 0 );
                    content = pm.getApplicationLabel(appInfo).toString()
                }catch (e : Throwable){
                    ComboLog.w("tiktok get application label error",e)
                }

            }
            // Resolved only at this point, so Base64 images are written to files only for requests
            // that reach doCommonShare.
            val shareImages = getShareImages(jsonObject.optJSONArray("images"))

            doCommonShare(
                type,
                platform,
                sharePlatform,
                callback,
                content,
                shareImages,
                title,
                url,
                urlCover,
                customCallback
            )
        } catch (e: Exception) {
            // The same "not JSON" failure is sent for every exception caught here, not only parse
            // errors.
            ComboLog.d("Caught error when share", e)
            customCallback?.onShareResult(
                ShareResult.SHARE_SHARE_FAILED,
                "share failed | parameters are not the type of json"
            )
        }
    }


    /**
     * Builds share_pic_<yyyyMMdd_HHmmss>_<index>.<format>. The file goes in the app-specific
     * external files directory when external storage is mounted, otherwise in the internal
     * filesDir. For example, index 1 with format "jpg" gives share_pic_<timestamp>_1.jpg. The
     * timestamp has one-second resolution, so two requests in the same second with the same index
     * and format get the same path.
     */
    private fun getDefaultPath(index: Int, format: String): String {
        val timestamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.US
        ).format(Date())
        val fileName = "share_pic_" + timestamp + "_" + index + "." + format
        ComboLog.d("fileName: $fileName")

        return if (TextUtils.equals(
                Environment.getExternalStorageState(),
                Environment.MEDIA_MOUNTED
            )
        ) {
            SDKConfig.instance.activity.getExternalFilesDir(null)?.absolutePath + "/" + fileName
        } else {
            SDKConfig.instance.activity.filesDir?.absolutePath + "/" + fileName
        }
    }

    /**
     * Uses the same three-way split as addImage but returns an ImageEntity; null means writing the
     * Base64 data to a file failed, and getShareImages drops that entry.
     */
    private fun getImageEntity(index: Int, imagePath: String): ImageEntity? {
        var imageEntity: ImageEntity? = null
        if (ImageUtils.isBase64Image(imagePath)) {
            val format = ImageUtils.getBase64ImageFormat(imagePath)
            val filePath = getDefaultPath(index, format ?: "png")
            if (Utility.convertBase64ToFile(imagePath, filePath)) {
                imageEntity = ImageEntity.fromLocal(filePath)
            } else {
                ComboLog.d("Not supported Base64 converted to storage file")
            }
        } else if (Utility.isNetworkResource(imagePath)) {
            imageEntity = ImageEntity.fromUrl(imagePath)
        } else {
            imageEntity = ImageEntity.fromLocal(imagePath)
        }
        return imageEntity
    }

    /**
     * Loads each platform class by name and instantiates it through its no-argument constructor. A
     * class that is absent from the build, fails to construct, or is not a Platform is logged and
     * skipped. The returned list therefore holds only the platform modules that are actually
     * packaged.
     */
    private fun getPlatforms(): List<Platform> {
        val platforms: MutableList<Platform> = mutableListOf()
        val classNames = listOf(
            "com.landaren.sora.share.weibo.WeiboPlatform",
            "com.landaren.sora.share.qq.QQPlatform",
            "com.landaren.sora.share.twitter.TwitterPlatform",
            "com.landaren.sora.share.kakao.KakaoStoryPlatform",
            "com.landaren.sora.share.qq.QZonePlatform",
            "com.landaren.sora.share.facebook.FacebookPlatform",
            "com.landaren.sora.share.instagram.InstagramPlatform",
            "com.landaren.sora.share.whatsapp.WhatsAppPlatform",
            "com.landaren.sora.share.hyperion.HyperionPlatform",
            "com.landaren.sora.share.hoyolab.HoyolabPlatform",
            "com.landaren.sora.share.bilibili.BiliSharePlatform",
            "com.landaren.sora.share.weixin.bypass.WeiXinBypassFriendPlatform",
            "com.landaren.sora.share.weixin.bypass.WeiXinBypassTimelinePlatform",
            "com.landaren.sora.share.qq.bypass.QQByPassPlatform",
            "com.landaren.sora.share.douyin.DouyinPlatform",
            "com.landaren.sora.share.douyin.DouyinIMPlatform",
            "com.landaren.sora.share.douyin.DouyinIntentPlatform",
            "com.landaren.sora.share.tiktok.TikTokPlatform",
            "com.landaren.sora.share.facebook.intent.FacebookIntentPlatform",
            "com.landaren.sora.share.xhs.XHSPlatform",
            "com.landaren.sora.share.kuaishou.KuaishouPlatform",
            "com.landaren.sora.share.kuaishou.KuaishouIMPlatform",
            "com.landaren.sora.share.line.LinePlatform",
            "com.landaren.sora.share.discord.DiscordPlatform",
        )

        for (className in classNames) {
            try {
                val platform = Class.forName(className).newInstance() as Platform
                platforms.add(platform)
            } catch (e: Throwable) {
                ComboLog.d("Fail to add platform($className)!")
            }
        }
        return platforms
    }

    /**
     * Builds the MysShareBean for the bean-based codes, grouped by request kind: post (14, 17),
     * instant (18), picture (19), forward (12, 15), comment (13, 16) and template (25). Any other
     * code yields null.
     */
    private fun getShareBean(
        platform: Int,
        content: String?,
        title: String?,
        url_title: String?,
        images: String?,
        url: String?,
        forum: String?,
        topics: String?,
        post: String?,
        instant: String?,
        source: String?,
        eventId: String?,
        categoryId: String?,
        templateId: String?,
        filterTemplates: String?
    ): MysShareBean? {
        // packageName always goes to the bean factory, while tipPackageName is later written to
        // bean.packageName and can be replaced from config.
        val packageName = ComboApplication.getContext().packageName
        var tipPackageName = ComboApplication.getContext().packageName
        // HoYoLab 的 gameId
        var gameId: String = ""
        // MiHoYoMYS 的 gameId
        var mysGameId: String = ""
        var appId: String = ""

        // 在 share_config.json 中读取包名和tips text
        val shareConfig = try {
            val configStr: String =
                ComboApplication.getContext().assets.open("share_config.json").bufferedReader()
                    .use { it.readText() }
            JSONObject(configStr)
        } catch (e: Exception) {
            ComboLog.d("Caught error when share", e)
            null
        }

        shareConfig?.let {
            val hoyolab = shareConfig.optJSONObject("HoYoLab")
            // Once the config parses, tipPackageName becomes HoYoLab.backToGameTip, or an empty
            // string when that section or key is absent. The package-name default survives only
            // when the config itself failed to load.
            tipPackageName = hoyolab?.optString("backToGameTip") ?: ""
            gameId = hoyolab?.optString("gameId") ?: ""
            try {
                val mihoyomys = shareConfig.optJSONObject("MiHoYoMYS")
                appId = mihoyomys?.optString("appId") ?: ""
                mysGameId = mihoyomys?.optString("gameId") ?: ""
            } catch (e: Exception) {
                ComboLog.d("Caught error when share", e)
            }
        }

        // The list-valued fields arrive as JSON text and are parsed here once for all branches.
        val topicsList = GsonUtils.toList(topics, String::class.java)
        val imagePaths = GsonUtils.toList(images, String::class.java)
        val filterTemplatesList = GsonUtils.toList(filterTemplates, String::class.java)
        val bean: MysShareBean? = when (platform) {
            // post
            14, 17 -> {
                // post is passed to the post request factory, and a null value becomes an empty
                // string.
                val bean = MysShareBean.createPostRequest(packageName,post?:"")
                if (content?.isNotEmpty() == true) {
                    bean.setText(content)
                }
                addImage(bean, imagePaths)
                bean.packageName = tipPackageName
                bean
            }

            // instant
            18 -> {
                // Instant requests take appId and topics but no game id or HoYoLab configuration.
                val bean = MysShareBean.createInstantRequest(packageName)
                if (appId.isNotEmpty())
                    bean.setAppId(appId)
                if (content?.isNotEmpty() == true) {
                    bean.setText(content)
                }
                if (!topicsList.isNullOrEmpty()) {
                    for (topic in topicsList) {
                        bean.addTopic(topic)
                    }
                }
                addImage(bean, imagePaths)
                bean.packageName = tipPackageName
                bean
            }

            // draw
            19 -> {
                // Picture requests can also reference an existing post and instant when those ids
                // are non-empty.
                val bean = MysShareBean.createPicRequest(packageName)
                if (appId.isNotEmpty())
                    bean.setAppId(appId)
                if (content?.isNotEmpty() == true) {
                    bean.setText(content)
                }
                if (post?.isNotEmpty() == true) {
                    bean.setPost(post)
                }
                if (instant?.isNotEmpty() == true) {
                    bean.setInstant(instant)
                }
                addImage(bean, imagePaths)
                bean.packageName = tipPackageName
                bean
            }

            // forward
            12, 15 -> {
                val bean = MysShareBean.createForwardRequest(packageName)
                if (title?.isNotEmpty() == true) {
                    bean.setTitle(title)
                }
                if (content?.isNotEmpty() == true) {
                    bean.setText(content)
                }
                if (url?.isNotEmpty() == true) {
                    var urlNew = url
                    // Applies the same oversea URL rule as the link branch of doCommonShare.
                    if (ConfigCenter.currentConfig().isOversea()) {
                        urlNew = LogRetentionHelper.addLrsagQueryIfMinor(url)
                    }
                    val linkTitle = url_title ?: title ?: ""
                    bean.setUrlAndTitle(urlNew, linkTitle)
                }
                if (forum?.isNotEmpty() == true) {
                    bean.setForum(forum)
                }
                if (!topicsList.isNullOrEmpty()) {
                    for (topic in topicsList) {
                        bean.addTopic(topic)
                    }
                }
                if (appId.isNotEmpty())
                    bean.setAppId(appId)
                // mysGameId comes from the MiHoYoMYS section and is separate from the HoYoLab
                // gameId passed to setConfig.
                if (mysGameId.isNotEmpty())
                    bean.setGameId(mysGameId)
                addImage(bean, imagePaths)
                bean.packageName = tipPackageName
                // Only code 15 in this branch, code 16 among comments, and every template request
                // carry the HoYoLab configuration (gameId, templateId, eventId, source,
                // categoryId); codes 12 and 13 do not.
                if (platform == 15) {
                    bean.setConfig(
                        gameId,
                        templateId,
                        eventId,
                        source,
                        categoryId
                    )
                }
                bean
            }

            // comment
            13, 16 -> {
                val bean = MysShareBean.createCommentRequest(packageName)
                if (title?.isNotEmpty() == true) {
                    bean.setTitle(title)
                }
                if (content?.isNotEmpty() == true) {
                    bean.setText(content)
                }
                if (forum?.isNotEmpty() == true) {
                    bean.setForum(forum)
                }
                if (!topicsList.isNullOrEmpty()) {
                    for (topic in topicsList) {
                        bean.addTopic(topic)
                    }
                }
                if (appId.isNotEmpty())
                    bean.setAppId(appId)
                if (mysGameId.isNotEmpty())
                    bean.setGameId(mysGameId)
                addImage(bean, imagePaths)
                bean.packageName = tipPackageName
                if (platform == 16) {
                    bean.setConfig(
                        gameId,
                        templateId,
                        eventId,
                        source,
                        categoryId
                    )
                }
                bean
            }

            // template
            25 -> {
                // Template requests always call setConfig, and also register each entry of
                // filter_templates.
                val bean =
                    MysShareBean.createTemplateRequest(packageName)
                if (content?.isNotEmpty() == true) {
                    bean.setText(content)
                }
                if (!topicsList.isNullOrEmpty()) {
                    for (topic in topicsList) {
                        bean.addTopic(topic)
                    }
                }
                if (!filterTemplatesList.isNullOrEmpty()) {
                    for (template in filterTemplatesList) {
                        bean.addFilterTemplate(template)
                    }
                }
                addImage(bean, imagePaths)
                bean.packageName = tipPackageName
                bean.setConfig(
                    gameId,
                    templateId,
                    eventId,
                    source,
                    categoryId
                )
                bean
            }
            else -> {
                null
            }
        }
        return bean
    }

    /**
     * Adapts the library's ShareCallback to the caller's callback and tags every result with the
     * input code and type. When justCallbackSuccess is true, onShareStart reports code 0 at once
     * and sets hasReceiver. After that, cancel and success are never forwarded and failure is
     * suppressed, while not-installed and unsupported results still go through. For example, code
     * 21 followed by a library failure yields only the one success result.
     */
    private fun getShareCallback(
        platformNum: Int,
        type: Int,
        shareData: String,
        justCallbackSuccess: Boolean = false,
        comboCallback: IShareModule.IShareCallback?
    ) = object : ShareCallback {
        // Becomes true only in onShareStart when justCallbackSuccess is set; onShareFailure reads
        // it, so a failure arriving before any start is still reported.
        var hasReceiver = false
        override fun onPlatformNotInstall(platform: String) {
            comboCallback?.onShareResult(
                ShareResult.SHARE_SHARE_NOT_INSTALLED,
                "share failed | App not installed",
                "platform" to platformNum,
                "type" to type
            )
        }

        override fun onShareCancel(platform: String) {
            if (!justCallbackSuccess) {
                comboCallback?.onShareResult(
                    ShareResult.SHARE_SHARE_CANCEL,
                    "share failed | sharing cancelled",
                    "platform" to platformNum,
                    "type" to type
                )
            }
        }

        override fun onShareFailure(platform: String, code: Int, msg: String) {
            ComboLog.d("onShareFailure(code:$code,msg:$msg)")
            if (hasReceiver) {
                ComboLog.d("onShareFailure return due to just success call")
                return
            }
            comboCallback?.onShareResult(
                ShareResult.SHARE_SHARE_FAILED,
                "share failed | $code |$msg",
                "platform" to platformNum,
                "type" to type
            )
        }

        override fun onShareStart(platform: String) {
            ComboLog.d("onShareStart")
            if (justCallbackSuccess) {
                comboCallback?.onShareResult(
                    0,
                    "share success just call back success",
                    "platform" to platformNum,
                    "type" to type
                )
                hasReceiver = true
            }
        }

        override fun onShareSuccess(platform: String) {
            if (!justCallbackSuccess) {
                comboCallback?.onShareResult(
                    0,
                    "share success",
                    "platform" to platformNum,
                    "type" to type
                )
            }
        }

        override fun onShareUnSupported(platform: String, shareType: String, msg: String) {
            comboCallback?.onShareResult(
                ShareResult.SHARE_SHARE_FAILED,
                "share failed because of unsupported platform($platformNum)| $msg",
                "platform" to platformNum,
                "type" to type
            )
        }
    }

    /**
     * A null array, as when the request has no images key, gives an empty list. Each string is
     * resolved by getImageEntity with its array index, and unresolved entries are left out.
     */
    private fun getShareImages(images: JSONArray?): List<ImageEntity> {
        val shareImages: MutableList<ImageEntity> = mutableListOf()
        images?.let {
            for (index in 0 until images.length()) {
                val imagePath = images.getString(index)
                val imageEntity: ImageEntity? = getImageEntity(index, imagePath)
                imageEntity?.let { shareImages.add(imageEntity) }
            }
        }
        return shareImages
    }

    /**
     * Maps the caller's numeric code to the library's platform string, and several input codes
     * share one string; for example 12, 13, 14, 18 and 19 all become "12". Codes 8, 2 and 21
     * reread share_config.json on every call. For instance, 21 yields "20" only when the DouYin
     * section exists with use_intent false, and "22" otherwise or on any error. Unknown codes
     * throw IllegalArgumentException.
     */
    private fun getSharePlatform(androidValue: Int): String {
        val sharePlatForm: String = when (androidValue) {
            // Facebook
            8 -> {
                try {
                    val content: String = ComboApplication.getContext().assets.open(
                        "share_config.json"
                    ).bufferedReader().use { it.readText() }
                    val jsonObject = JSONObject(content)
                    val facebook = jsonObject.optJSONObject("Facebook")
                    // Facebook with use_intent true selects "24"; anything else, including a read
                    // or parse error, stays "8".
                    if (facebook != null && facebook.optBoolean("use_intent")) "24"
                    else "8"
                } catch (e: Exception) {
                    "8"
                }
            }
            // SinaWeibo
            1 -> "1"
            // Wechat
            3 -> "16"
            // WechatMoments
            7 -> "17"
            // Twitter
            4 -> "4"
            // Instagram
            9 -> "9"
            // KakaoStory
            5 -> "5"
            // QQ
            2 -> {
                try {
                    val content: String = ComboApplication.getContext().assets.open(
                        "share_config.json"
                    ).bufferedReader().use { it.readText() }
                    val jsonObject = JSONObject(content)
                    // getJSONObject and getBoolean throw when the QQ section or key is missing,
                    // and the catch then picks "18", the same result as BypassApproval true. Only
                    // an explicit false yields "2".
                    val isQqByPass = jsonObject.getJSONObject("QQ").getBoolean("BypassApproval")
                    if (isQqByPass) {
                        "18"
                    } else {
                        "2"
                    }
                } catch (e: Exception) {
                    ComboLog.d("Caught error when share", e)
                    "18"
                }
            }
            // QZone
            6 -> "6"
            // WhatsApp
            10 -> "10"
            // FacebookMessenger
            11 -> "11"
            // MiHoYoMYS
            12, 13, 14, 18, 19 -> "12"
            // Bilibili
            20 -> "15"
            // DouYin
            21 -> {
                try {
                    val content: String = ComboApplication.getContext().assets.open(
                        "share_config.json"
                    ).bufferedReader().use { it.readText() }
                    val jsonObject = JSONObject(content)
                    val douyin = jsonObject.optJSONObject("DouYin")
                    if (douyin != null && !douyin.optBoolean("use_intent"))
                        "20" else "22"
                } catch (e: Exception) {
                    "22"
                }
            }
            22 ->{
                    "21"
            }
            // HoYoLab
            15, 16, 17, 25 -> "14"
            // tiktok
            23 ->{
                "23"
            }
            // xhs
            24 ->{
                "26"
            }
            // kuaishou
            26->{
                "27"
            }
            27->{
                "28"
            }
            // line
            28 ->{
                "29"
            }
            // discord
            29 ->{
                "30"
            }

            else -> throw IllegalArgumentException("Not found platform: $androidValue")
        }
        return sharePlatForm
    }

    /**
     * 初始化
     */
    fun init(context: Context) {
        try {
            if (!isInit) {
                ShareLogger.registerPlatforms(
                    context,
                    getPlatforms()
                )
                isInit = true
            }
        } catch (e: Exception) {
            ComboLog.d("Initialization failed", e)
        }
    }

    /**
     * Rejects calls made before init, and null input, with an immediate failure that skips the
     * event log; otherwise it hands doShare a wrapping callback.
     */
    fun share(
        jsonData: String?,
        callback: IShareModule.IShareCallback?
    ) {
        if (isInit) {
            ComboLog.i("share")
            if (jsonData == null) {
                callback?.onShareResult(
                    ShareResult.SHARE_SHARE_FAILED,
                    "share failed | empty parameters"
                )
            } else {
                doShare(jsonData, object : IShareModule.IShareCallback {
                    // Every result produced by doShare is logged as a share_result_callback event
                    // and then forwarded unchanged. platform and type are read from the vararg
                    // pairs, so results sent without them, such as the failure from the catch in
                    // doShare, are logged with -1 for both.
                    override fun onShareResult(code: Int, msg: String, vararg data: Pair<String, Any>) {
                        val map = if (data.isEmpty()) {
                            emptyMap<String, Any?>()
                        } else {
                            data.toMap()
                        }
                        val platform = map["platform"] as? Int ?: -1
                        val type = map["type"] as? Int ?: -1
                        val logMap = hashMapOf(
                            "module" to "share",
                            "function" to "share_result_callback",
                            "share_platform" to platform,
                            "share_type" to type,
                            "tk_code" to code,
                            "tk_message" to msg
                        )
                        H5LogProxy.recordEvent(logMap)
                        callback?.onShareResult(code, msg, *data)
                    }
                })
            }
        } else {
            callback?.onShareResult(
                ShareResult.SHARE_SHARE_FAILED,
                "share failed | not initialized successfully"
            )
        }
    }

    /**
     * Returns, as a JSON array string, the input codes the caller may offer, based on which
     * top-level keys share_config.json contains. A key's value matters only for DouYin, and any
     * read or parse error yields "[]".
     */
    fun usableShareChannels(): String {
        val codeChannels: JSONArray = JSONArray()
        try {
            val content: String = ComboApplication.getContext().assets.open(
                "share_config.json"
            ).bufferedReader().use { it.readText() }
            val jsonObject = JSONObject(content)
            if (jsonObject.has("SinaWeibo")) {
                codeChannels.put(1)
            }
            if (jsonObject.has("QQ")) {
                codeChannels.put(2)
            }
            if (jsonObject.has("Wechat")) {
                codeChannels.put(3)
            }
            if (jsonObject.has("Twitter")) {
                codeChannels.put(4)
            }
            if (jsonObject.has("KakaoStory")) {
                codeChannels.put(5)
            }
            if (jsonObject.has("QZone")) {
                codeChannels.put(6)
            }
            if (jsonObject.has("WechatMoments")) {
                codeChannels.put(7)
            }

            // WechatByPass enables the same codes 3 and 7 as the Wechat and WechatMoments keys.
            if (jsonObject.has("WechatByPass")) {
                codeChannels.put(3)
                codeChannels.put(7)
            }

            if (jsonObject.has("Facebook")) {
                codeChannels.put(8)
            }
            if (jsonObject.has("Instagram")) {
                codeChannels.put(9)
            }
            if (jsonObject.has("WhatsApp")) {
                codeChannels.put(10)
            }
            if (jsonObject.has("FacebookMessenger")) {
                codeChannels.put(11)
            }
            // One config key can enable several codes, matching the groups that getSharePlatform
            // folds into a single library string.
            if (jsonObject.has("MiHoYoMYS")) {
                codeChannels.put(12)
                codeChannels.put(13)
                codeChannels.put(14)
                codeChannels.put(18)
                codeChannels.put(19)
            }
            if (jsonObject.has("HoYoLab")) {
                codeChannels.put(15)
                codeChannels.put(16)
                codeChannels.put(17)
                codeChannels.put(25)
            }
            if (jsonObject.has("Bilibili")) {
                codeChannels.put(20)
            }
            // use_intent defaults to true when the DouYin value is not an object. Code 21 is
            // offered when use_intent is false or the device runs API 24 (Android N) or higher,
            // and code 22 only when use_intent is false. For example, use_intent true on API 23
            // offers neither code, and on API 24 offers only 21.
            if (jsonObject.has("DouYin")) {
                val douyin = jsonObject.optJSONObject("DouYin")
                val isIm = if(douyin != null){
                    douyin.optBoolean("use_intent")
                }else{
                    true
                }
                if(!isIm || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    codeChannels.put(21)
                }
                if(!isIm){
                    codeChannels.put(22)
                }
            }
            if (jsonObject.has("tiktok")) {
                codeChannels.put(23)
            }
            if (jsonObject.has("xhs")) {
                codeChannels.put(24)
            }
            // Both kuaishou codes come from one key; 27 is added before 26.
            if (jsonObject.has("kuaishou")) {
                codeChannels.put(27)
                codeChannels.put(26)
            }
            if (jsonObject.has("line")) {
                codeChannels.put(28)
            }
            if (jsonObject.has("discord")) {
                codeChannels.put(29)
            }

            return codeChannels.toString()
        } catch (e: Exception) {
            ComboLog.d("Caught error when share", e)
        }
        return JSONArray().toString()
    }

    private fun isWeChatShare(platform: Int): Boolean {
        return platform == 3 || platform == 7
    }

    /**
     * These five codes go to the hyperion bean route; getSharePlatform maps the same five to "12"
     * and usableShareChannels offers them under the MiHoYoMYS key.
     */
    private fun isHyperionShare(platform: Int): Boolean {
        return platform == 14 || platform == 12
                || platform == 13 || platform == 18
                || platform == 19
    }

    /**
     * These four codes go to the HoYoLab bean route; getSharePlatform maps them to "14" and
     * usableShareChannels offers them under the HoYoLab key.
     */
    private fun isHoYoLabShare(platform: Int): Boolean {
        return platform == 25 ||
                platform == 15
                || platform == 16
                || platform == 17
    }
}
