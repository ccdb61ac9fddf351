/*
 * Calls ShareLogger's share methods directly with a recording ShareCallback and checks which
 * callbacks each platform id gives. registerPlatforms sets the platforms a test shares through. A
 * registered platform whose app is missing answers with a failure or not-installed. An id the test
 * has not registered is reported unsupported.
 */
package com.landaren.sora.share.core

import android.app.Activity
import android.app.Application
import com.landaren.sora.share.weixin.bypass.WeiXinBypassBasePlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareLoggerTest {

    /**
     * Built for each test instance, so each test shares from its own fresh activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val results = mutableListOf<String>()
    /**
     * Each callback appends one line naming the callback, the platform id and any code or type.
     * Asserting the whole list therefore also proves that no other callback fired.
     */
    private val callback = object : ShareCallback {
        override fun onShareStart(platform: String) { results += "start $platform" }
        override fun onShareSuccess(platform: String) { results += "success $platform" }
        override fun onShareCancel(platform: String) { results += "cancel $platform" }
        override fun onShareFailure(platform: String, code: Int, msg: String) { results += "failure $platform $code" }
        override fun onPlatformNotInstall(platform: String) { results += "not installed $platform" }
        override fun onShareUnSupported(platform: String, shareType: String, msg: String) { results += "unsupported $platform $shareType" }
    }

    @Test
    fun sharingTextToWeChatWithoutWeChatReportsAFailureAndOpensNothing() {
        ShareLogger.registerPlatforms(RuntimeEnvironment.getApplication(), listOf(WeiXinBypassBasePlatform()))

        ShareLogger.shareText(activity, "16", callback, "hello")

        // Exactly one failure with code -1, rather than not-installed, and no activity is started.
        assertEquals(listOf("failure 16 -1"), results)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun platformsLoadedByNameAnswerNotInstalledWithoutTheirApps() {
        // As the share module does: platforms are found by class name.
        val platforms = listOf("com.landaren.sora.share.qq.bypass.QQByPassPlatform", "com.landaren.sora.share.douyin.DouyinIntentPlatform")
            .map { Class.forName(it).getDeclaredConstructor().newInstance() as Platform }
        // Each class is created by reflection through its no-argument constructor and cast to
        // Platform, so both must have such a constructor.
        ShareLogger.registerPlatforms(RuntimeEnvironment.getApplication(), platforms)

        ShareLogger.shareText(activity, "18", callback, "hello")
        // The image share needs a real file; createImage writes a 4×4 PNG into the cache
        // directory.
        ShareLogger.shareImages(activity, "22", callback, listOf(ImageEntity.fromLocal(createImage().absolutePath)), false, "", "")
        // The answers can arrive after the calls return. The looper is idled once, then again
        // every 20 ms for up to 5 s, until two results are in.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 5_000
        while (results.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }

        // Order matters: the text share's answer must come before the image share's.
        assertEquals(listOf("not installed 18", "not installed 22"), results)
    }

    /**
     * Always writes to the same shot.png, replacing any earlier file.
     */
    private fun createImage(): java.io.File {
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "shot.png")
        val bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun aPlatformThatIsNotRegisteredIsReportedUnsupported() {
        // Id 99 was not registered in this test, so the link share is refused as unsupported, with
        // share type 3 reported.
        ShareLogger.shareLink(activity, "99", callback, "title", "text", null, "https://example.invalid/")

        assertEquals(listOf("unsupported 99 3"), results)
    }
}
