/*
 * Sends each share request to the platform registered under the identity it names, and relays the
 * platform's later reports to that request's callback. share records the platform, type and
 * callback in shared state before it dispatches. Every report method reads that state, so a report
 * that arrives after a newer share goes to the newer callback.
 */
package com.landaren.sora.share.core

import android.app.Activity
import android.content.Context
import android.util.Log

/**
 * The share SDK's entry: keeps the registered platforms, sends each share request to the
 * platform it names, and passes what the platform then reports (start, success, cancel,
 * failure, not installed, unsupported) to the request's [ShareCallback]. Platforms report under
 * several names; each group below ends in the same callback.
 *
 * Share types: "1" text, "2" one image, "3" link, "4" community post, "5" several images,
 * "6" video-platform action.
 */
object ShareLogger {
    private const val TAG = "ShareLogger"

    private val platforms = LinkedHashMap<String, Platform>()
    /**
     * These track only the most recent request. Each share overwrites them and nothing here clears
     * them.
     */
    private var currentPlatform: String = ""
    private var currentType: String = ""
    private var currentCallback: ShareCallback? = null

    @JvmStatic
    fun registerPlatforms(context: Context, list: List<Platform>) {
        // init runs before the platform is stored. If init throws, that platform stays
        // unregistered and the loop stops. A duplicate identity replaces the earlier platform.
        for (platform in list) {
            platform.init(context)
            platforms[platform.identity()] = platform
        }
    }

    @JvmStatic
    fun isRegistered(platform: String): Boolean = platforms.containsKey(platform)

    @JvmStatic
    fun shareText(activity: Activity, platform: String, callback: ShareCallback, text: String) =
        share(activity, platform, callback, "1", ShareData(summary = text))

    /**
     * multiImage picks type "5" over "2". The first image also fills image, which stays null for
     * an empty list.
     */
    @JvmStatic
    fun shareImages(activity: Activity, platform: String, callback: ShareCallback, images: List<ImageEntity>,
                    multiImage: Boolean, content: String, title: String) =
        share(activity, platform, callback, if (multiImage) "5" else "2",
            ShareData(summary = content, title = title, image = images.firstOrNull(), images = images, isMultiImage = multiImage))

    /**
     * A null image leaves both image and images null. Otherwise images is a one-item list.
     */
    @JvmStatic
    fun shareLink(activity: Activity, platform: String, callback: ShareCallback, title: String, content: String,
                  image: ImageEntity?, url: String) =
        share(activity, platform, callback, "3",
            ShareData(summary = content, title = title, targetUrl = url, image = image, images = image?.let { listOf(it) }))

    /**
     * Sent to identity "12" as type "4" with only the bean set, so text, title and link stay
     * empty. shareHoYoLab differs only in using "14".
     */
    @JvmStatic
    fun shareHyperion(activity: Activity, callback: ShareCallback, bean: MysShareBean) =
        share(activity, "12", callback, "4", ShareData(bean = bean))

    @JvmStatic
    fun shareHoYoLab(activity: Activity, callback: ShareCallback, bean: MysShareBean) =
        share(activity, "14", callback, "4", ShareData(bean = bean))

    /**
     * The action's content is copied into summary, so text and description read it as well.
     */
    @JvmStatic
    fun shareDouyinIm(activity: Activity, callback: ShareCallback, action: BiliShareAction) =
        share(activity, "15", callback, "6", ShareData(summary = action.content, action = action))

    private fun share(activity: Activity, platform: String, callback: ShareCallback, type: String, data: ShareData) {
        // State is written before the lookup, so even the unregistered-platform report names this
        // platform and reaches this callback.
        currentPlatform = platform
        currentType = type
        currentCallback = callback
        val target = platforms[platform]
        if (target == null) {
            // A missing platform is reported as unsupported, not as a failure.
            onUnsupported(type, "platform $platform is not registered")
            return
        }
        // Only exceptions thrown inside target.share are caught. They become failure code -1 with
        // the message, or toString when the message is null.
        try {
            target.share(activity, type, data)
        } catch (e: Throwable) {
            Log.e(TAG, "share to $platform failed", e)
            onFailure(-1, e.message ?: e.toString())
        }
    }

    // ---- what the platforms report ----

    @JvmStatic
    fun onStart() {
        // Reports are dropped when no share has run yet, because currentCallback starts null.
        currentCallback?.onShareStart(currentPlatform)
    }

    @JvmStatic
    fun onSuccess() {
        currentCallback?.onShareSuccess(currentPlatform)
    }

    @JvmStatic
    fun onCancel() {
        currentCallback?.onShareCancel(currentPlatform)
    }

    @JvmStatic
    fun onFailure(code: Int, msg: String) {
        Log.w(TAG, "share to $currentPlatform failed: $code $msg")
        currentCallback?.onShareFailure(currentPlatform, code, msg)
    }

    @JvmStatic
    fun onNotInstalled() {
        currentCallback?.onPlatformNotInstall(currentPlatform)
    }

    @JvmStatic
    fun onUnsupported(shareType: String, msg: String) {
        currentCallback?.onShareUnSupported(currentPlatform, shareType, msg)
    }

    @JvmStatic fun logStart() = onStart()
    @JvmStatic fun logShareStarted() = onStart()

    @JvmStatic fun success() = onSuccess()
    @JvmStatic fun logSuccess() = onSuccess()
    /** A finished share had started: its start is reported first. */
    @JvmStatic fun logFinish() { onStart(); onSuccess() }
    @JvmStatic fun logShareFinished() = onSuccess()
    @JvmStatic fun logComplete() = onSuccess()
    @JvmStatic fun notifySuccess(extra: Any?, count: Int, data: Any?) = onSuccess()

    @JvmStatic fun logCancel() = onCancel()
    @JvmStatic fun notifyCancel(extra: Any?, count: Int, data: Any?) = onCancel()

    @JvmStatic fun fail(code: Int, msg: String) = onFailure(code, msg)
    @JvmStatic fun logError(code: Int, msg: String) = onFailure(code, msg)
    @JvmStatic fun logFailure(code: Int, msg: String) = onFailure(code, msg)
    /**
     * With no arguments, this reports failure -1 with a fixed message.
     */
    @JvmStatic fun logFailure() = onFailure(-1, "share failed")
    @JvmStatic fun log(code: Int, msg: String) = onFailure(code, msg)
    @JvmStatic fun notifyError(code: Int, msg: String, extra: Any?, type: Int, data: Any?) = onFailure(code, msg)

    @JvmStatic fun appNotInstalled() = onNotInstalled()
    @JvmStatic fun logNotInstalled() = onNotInstalled()

    @JvmStatic fun unsupported(shareType: String, msg: String) = onUnsupported(shareType, msg)
    @JvmStatic fun logUnsupported(shareType: String, msg: String) = onUnsupported(shareType, msg)
    @JvmStatic fun logWarning(shareType: String, msg: String) = onUnsupported(shareType, msg)
    /**
     * Reports the type recorded by the last share, for example "5" after a multi-image shareImages
     * call.
     */
    @JvmStatic fun logWarning() = onUnsupported(currentType, "not supported on this device")
    /**
     * This logError takes two Strings and reports unsupported, while the Int-and-String logError
     * reports failure. The argument types pick the overload.
     */
    @JvmStatic fun logError(shareType: String, msg: String) = onUnsupported(shareType, msg)
}
