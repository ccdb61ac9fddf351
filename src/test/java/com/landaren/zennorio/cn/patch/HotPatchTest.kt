package com.landaren.zennorio.cn.patch

import app.service.ServiceLoader2
import com.landaren.zennorio.main.HomeScreen
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import selronex.Selronex
import stubserver.PatchRoutes
import stubserver.StubServer
import java.io.File

/**
 * The patches the app fetches from its start: the hot-fix runtime's (at the Application's start)
 * and the cloud SDK's (when the main screen opens), from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class HotPatchTest {

    companion object {
        /** The server has a runtime patch for this app version before the app starts. */
        @BeforeClass
        @JvmStatic
        fun serverWithRuntimePatch() {
            StubServer.start()
            PatchRoutes.runtimePatch = PatchRoutes.Patch(7, "2", "version=2\nbaseVersion=1.0.0\n".toByteArray())
        }

        @AfterClass
        @JvmStatic
        fun noPatches() = PatchRoutes.reset()
    }

    @After
    fun tearDown() {
        PatchRoutes.cloudSdkPatch = null
        HomeScreen.tearDown()
    }

    private fun steps(path: String) = StubServer.calls.toList().filter { it.path == path }.map { JSONObject(it.body).getInt("step") }

    @Test
    fun theStartInstallsTheRuntimePatchAndReportsEachStep() {
        val service = ServiceLoader2.getPatchService()

        HomeScreen.waitFor { Selronex.instance().currentPatch() != null && 3 in steps("selronex/api/reportStep") }

        assertTrue(service is CNPatch)
        assertEquals("2", Selronex.instance().currentPatch()?.version)
        assertEquals(listOf(1, 2, 3), steps("selronex/api/reportStep"))
    }

    @Test
    fun theMainScreenDownloadsTheCloudSdkPatchAndChecksItsMd5() {
        HomeScreen.setUp()
        val file = "cloud sdk 6.3.0".toByteArray()
        PatchRoutes.cloudSdkPatch = PatchRoutes.Patch(11, "6.3.0", file)

        HomeScreen.open()
        HomeScreen.waitFor { 2 in steps("patch/api/reportPatchStrategy") }

        assertEquals(listOf(1, 2), steps("patch/api/reportPatchStrategy").take(2))
        assertArrayEquals(file, File(RuntimeEnvironment.getApplication().cacheDir, "selronex/patch_11_6.3.0").readBytes())
    }

    @Test
    fun aCloudSdkPatchWithAnotherMd5IsDeletedAndNotInstalled() {
        HomeScreen.setUp()
        PatchRoutes.cloudSdkPatch = PatchRoutes.Patch(12, "6.3.1", "cloud sdk 6.3.1".toByteArray(), md5 = "0".repeat(32))
        val service = ServiceLoader2.getPatchService()!!

        HomeScreen.open()
        HomeScreen.waitFor { 1 in steps("patch/api/reportPatchStrategy") && !service.isFetchingFile() }

        assertEquals(listOf(1), steps("patch/api/reportPatchStrategy"))
        assertFalse(File(RuntimeEnvironment.getApplication().cacheDir, "selronex/patch_12_6.3.1").exists())
    }
}
