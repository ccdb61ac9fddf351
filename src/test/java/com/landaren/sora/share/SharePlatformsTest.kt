package com.landaren.sora.share

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaren.combo.base.InvokeResult
import com.landaren.combo.framework.ComboInternal
import com.landaren.torvinor.ComboForUnity
import com.torvinor.module.share.sora.ShareResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The game's share calls through the name-based SDK API, on the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class SharePlatformsTest {

    @Test
    fun theConfiguredPlatformsAreListedAndOneNotInstalledAnswersSo() {
        startFromLauncher()
        val answers = mutableListOf<InvokeResult>()
        ComboInternal.registerCallbackInterceptor { result: InvokeResult ->
            answers += result
            result.process(result.invokeIndex, result.invokeName, result.returnCode, result.returnMessage, result.data, result.errMsg)
        }

        // share_config.json: Weibo, QQ, WeChat, QZone, moments, the community app, Bilibili, Douyin, Xiaohongshu, Kuaishou
        assertEquals("[1,2,3,6,7,12,13,14,18,19,20,21,24,27,26]", ComboForUnity.invokeReturn("share_platforms", ""))
        // 20 is Bilibili: its share SDK hands the post to the Bilibili app, which the device lacks.
        ComboForUnity.invoke("share_share", """{"platform":20,"type":6,"content":"hello","images":"[]"}""", 9)
        waitFor { answers.any { it.invokeIndex == 9 } }

        val answer = answers.single { it.invokeIndex == 9 }
        assertEquals(answer.returnMessage, ShareResult.SHARE_SHARE_NOT_INSTALLED, answer.returnCode)
    }

    @Test
    fun aLinkWithAnImageGoesToKuaishouChatWithTheImage() {
        val main = startFromLauncher()
        val kuaishou = ComponentName("com.smile.gifmaker", "com.smile.gifmaker.HomeActivity")
        shadowOf(main.packageManager).addActivityIfNotPresent(kuaishou)
        shadowOf(main.packageManager).addIntentFilterForActivity(kuaishou,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val image = File(main.filesDir, "cover.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // 27 is Kuaishou's chat share; type 3 a link, the first image its cover.
        ComboForUnity.invoke("share_share", """{"platform":27,"type":3,"title":"Play","content":"Come play",""" +
            """"url":"https://game.example/invite","images":["${image.absolutePath}"]}""", 10)
        var toApp: Intent? = null
        waitFor { toApp = shadowOf(main).nextStartedActivity; toApp != null }

        assertEquals("https://game.example/invite", toApp!!.getStringExtra("kwai_message_url"))
        val thumb = toApp!!.getByteArrayExtra("kwai_message_thumb")!!
        assertEquals(8, BitmapFactory.decodeByteArray(thumb, 0, thumb.size).width)
    }
}
