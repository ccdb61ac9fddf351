package com.landaren.sora.share

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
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
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The game's share calls through the name-based SDK API, on the app as it starts, in the graphics the start command runs it in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    private val answers = mutableListOf<InvokeResult>()

    private fun started(): Activity {
        val main = startFromLauncher()
        ComboInternal.registerCallbackInterceptor { result: InvokeResult ->
            answers += result
            result.process(result.invokeIndex, result.invokeName, result.returnCode, result.returnMessage, result.data, result.errMsg)
        }
        return main
    }

    private fun withKuaishou(): Activity {
        val main = started()
        val kuaishou = ComponentName("com.smile.gifmaker", "com.smile.gifmaker.HomeActivity")
        shadowOf(main.packageManager).addActivityIfNotPresent(kuaishou)
        shadowOf(main.packageManager).addIntentFilterForActivity(kuaishou,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        return main
    }

    private fun image(main: Activity, name: String) = File(main.filesDir, name).apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.absolutePath

    private fun sentToApp(main: Activity): Intent {
        var toApp: Intent? = null
        waitFor { toApp = shadowOf(main).nextStartedActivity; toApp != null }
        return toApp!!
    }

    /** The share called as [index] was answered once, a success, and nothing more came after. */
    private fun answeredOnceWithSuccess(index: Int) {
        waitFor { answers.any { it.invokeIndex == index } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val answer = answers.single { it.invokeIndex == index }
        assertEquals(0 to "share success just call back success", answer.returnCode to answer.returnMessage)
        answers.clear()
    }

    @Test
    fun aLinkWithAnImageGoesToKuaishouChatWithTheImage() {
        val main = withKuaishou()

        // 27 is Kuaishou's chat share; type 3 a link, the first image its cover.
        ComboForUnity.invoke("share_share", """{"platform":27,"type":3,"title":"Play","content":"Come play",""" +
            """"url":"https://game.example/invite","images":["${image(main, "cover.png")}"]}""", 10)
        val toApp = sentToApp(main)
        answeredOnceWithSuccess(10)

        assertEquals("https://game.example/invite", toApp.getStringExtra("kwai_message_url"))
        val thumb = toApp.getByteArrayExtra("kwai_message_thumb")!!
        assertEquals(8, BitmapFactory.decodeByteArray(thumb, 0, thumb.size).width)
    }

    @Test
    fun aLinkWhoseCoverIsNoPictureIsNotSentToKuaishouChatAndTheNextLinkStillGoes() {
        val main = withKuaishou()
        val notAPicture = File(main.filesDir, "broken.png").apply { writeText("not a picture") }.absolutePath

        ComboForUnity.invoke("share_share", """{"platform":27,"type":3,"title":"Play","content":"Come play",""" +
            """"url":"https://game.example/first","images":["$notAPicture"]}""", 13)
        ComboForUnity.invoke("share_share", """{"platform":27,"type":3,"title":"Play","content":"Come play",""" +
            """"url":"https://game.example/second","images":["${image(main, "cover.png")}"]}""", 14)
        // Only the second, whose cover is a picture, reaches the app.
        assertEquals("https://game.example/second", sentToApp(main).getStringExtra("kwai_message_url"))
    }

    @Test
    fun onePictureOrSeveralArePublishedOnKuaishouWithThePictures() {
        val main = withKuaishou()

        // 26 is Kuaishou's publish; type 2 pictures: one goes as a single-picture edit, several as a multi-picture one.
        for ((command, names) in listOf("kwai_cmd_single_picture_edit" to listOf("a.png"), "kwai_cmd_multi_picture_edit" to listOf("b.png", "c.png"))) {
            val images = names.joinToString(",") { "\"${image(main, it)}\"" }
            ComboForUnity.invoke("share_share", """{"platform":26,"type":2,"images":[$images]}""", 11)
            val toApp = sentToApp(main)
            answeredOnceWithSuccess(11)

            assertEquals(command, toApp.getStringExtra("kwai_command"))
            val sent = toApp.getStringArrayListExtra("mediaPaths")!!
            assertEquals(names.size, sent.size)
            sent.forEach { assertEquals(8, BitmapFactory.decodeStream(main.contentResolver.openInputStream(Uri.parse(it))).width) }
        }
    }

    @Test
    fun aCommunityPostIsAnsweredOnceWhenHandedOver() {
        val main = started()

        // 12 is the community app's post; the device lacks the app, so its download page opens, and the refusal
        // its helper reports after the handover is only logged.
        ComboForUnity.invoke("share_share", """{"platform":12,"type":1,"title":"My run","content":"Stage 12 cleared",""" +
            """"forum":"26","topics":["cloud","run"],"images":["${image(main, "run.png")}"]}""", 12)
        assertEquals("https://www.share-app.example/download.html", sentToApp(main).dataString)
        answeredOnceWithSuccess(12)
    }
}
