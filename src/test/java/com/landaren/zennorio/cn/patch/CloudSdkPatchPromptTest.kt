package com.landaren.zennorio.cn.patch

import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.main.HomeScreen.findText
import com.landaRen.sdk.platform.SdkScreens
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playcenter.GameStart
import stubserver.PatchRoutes

/**
 * Start game with a recommended cloud SDK patch. Its own class (its own process), as CloudSdkPatchLaunchTest:
 * the patch manager's prompt count and the launch's SDK-loaded flag live as long as the process.
 */
@RunWith(RobolectricTestRunner::class)
class CloudSdkPatchPromptTest {

    @After
    fun tearDown() {
        PatchRoutes.reset()
        HomeScreen.tearDown()
    }

    @Test
    fun aRecommendedPatchAsksAtStartAndNextTimeGoesOnToTheGame() {
        PatchRoutes.cloudSdkPatch = PatchRoutes.Patch(13, "6.3.2", "6.3.2".toByteArray(), updateType = 1,
            dialogNum = 2, dialogTitle = "dialog_game_need_patch_title", dialogContent = "dialog_game_need_patch_message")
        GameStart.setUp()

        GameStart.tapStart()
        HomeScreen.waitFor { HomeScreen.shownDialog()?.window?.decorView?.findText("下次再说") != null }
        val prompt = HomeScreen.shownDialog()!!.window!!.decorView
        // the patch's title and content keys, in the language pack's words
        assertNotNull(prompt.findText("需要更新"))
        assertNotNull(prompt.findText("游戏需要更新后才能进入"))

        prompt.findText("下次再说")!!.performClick()
        SdkScreens.opened(MainActivity::class.java)
    }
}
