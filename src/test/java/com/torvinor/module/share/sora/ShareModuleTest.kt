/*
 * Robolectric tests of the share module reached through MHYCombo.shareModule. Each test sets
 * SDKConfig's activity and clears ShareHandler's process-wide init flag, and may report the game's
 * init as finished. It then shares a JSON request and checks what the callback received, with each
 * result flattened to a statusCode|message|extras string.
 */
package com.torvinor.module.share.sora

import android.app.Activity
import com.landaren.combo.MHYCombo
import com.landaren.combo.interf.IShareModule
import com.torvinor.framework.base.SDKConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ShareModuleTest {

    private val results = ArrayList<String>()

    private val callback = object : IShareModule.IShareCallback {
        override fun onShareResult(statusCode: Int, message: String, vararg extras: Pair<String, Any>) {
            // Extras become key=value pairs joined by commas: a result with platform 3 and type 1
            // ends in |platform=3,type=1, and one with no extras ends in a bare |.
            results += "$statusCode|$message|" + extras.joinToString(",") { "${it.first}=${it.second}" }
        }
    }

    @Before
    fun setUp() {
        // The game screen, as the cloud client's combo wrapper hands it over.
        SDKConfig.instance.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The handler is process-wide; each test starts before the game's init.
        ShareHandler.instance.isInit = false
    }

    /** What the login flow does once the game reports its init finished. */
    private fun gameInitSucceeded() = MHYCombo.shareModule()!!.onGameInitSuccess()

    @Test
    fun sharingTextToWeChatWithoutTheAppReportsAFailureWithPlatformAndType() {
        gameInitSucceeded()
        MHYCombo.shareModule()!!.share("""{"platform":3,"type":1,"content":"hello"}""", callback)
        // The idle lets any result posted to the main looper arrive before the test checks that
        // there is exactly one.
        ShadowLooper.idleMainLooper()

        assertEquals(1, results.size)
        assertTrue(results[0], results[0].startsWith("${ShareResult.SHARE_SHARE_FAILED}|share failed"))
        assertTrue(results[0], results[0].endsWith("|platform=3,type=1"))
    }

    @Test
    fun sharingBeforeTheGameFinishedItsInitFails() {
        MHYCombo.shareModule()!!.share("""{"platform":3,"type":1,"content":"hello"}""", callback)

        // This failure arrives without any idle and carries no extras, so the string ends in a
        // bare |.
        assertEquals(listOf("${ShareResult.SHARE_SHARE_FAILED}|share failed | not initialized successfully|"), results)
    }

    @Test
    fun douyinChatShareIsRefusedUnlessTheShareConfigAllowsIt() {
        gameInitSucceeded()
        // share_config.json's "DouYin" entry uses the intent channel, which has no chat share.
        MHYCombo.shareModule()!!.share("""{"platform":22,"type":1,"content":"hello"}""", callback)

        // The refusal carries the requested platform and type as extras, like the failure in the
        // first test.
        assertEquals(
            listOf("${ShareResult.SHARE_SHARE_FAILED}|share failed | channel not support douyin im share|platform=22,type=1"),
            results
        )
    }
}
