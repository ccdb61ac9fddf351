package com.landaren.zennorio.cn.patch

import com.landaren.zennorio.main.HomeScreen
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playcenter.GameStart
import stubserver.PatchRoutes
import stubserver.StubServer

/**
 * Start game after the main screen has fetched a cloud SDK patch. Its own class (its own process): the patch
 * manager and the launch's SDK-loaded flag live as long as the process, and this start must be its first.
 */
@RunWith(RobolectricTestRunner::class)
class CloudSdkPatchLaunchTest {

    @After
    fun tearDown() {
        PatchRoutes.reset()
        HomeScreen.tearDown()
    }

    @Test
    fun startGameLoadsTheCloudSdkPatchInstalledFromTheStart() {
        PatchRoutes.cloudSdkPatch = PatchRoutes.Patch(13, "6.3.2", "6.3.2".toByteArray())
        GameStart.setUp()

        // The main screen fetches and installs the patch; Start game's SDK patch check waits for it, the SDK
        // loads the installed version, and the check reports the patch loaded.
        GameStart.startGame()
        HomeScreen.waitFor { 4 in steps() }

        // 1 download started, 2 downloaded, 3 installed, 4 loaded by the launch
        assertEquals(listOf(1, 2, 3, 4), steps().sorted())
    }

    private fun steps() = StubServer.calls.toList().filter { it.path == "patch/api/reportPatchStrategy" }
        .map { JSONObject(it.body).getInt("step") }
}
