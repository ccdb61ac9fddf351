package com.landaren.zennorio.cn.patch

import account.KibanaManager
import app.patch.CloudSdkPatchSupervisor
import app.service.ServiceLoader2
import com.landaren.zennorio.main.HomeScreen
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import selronex.Selronex
import stubserver.PatchRoutes
import stubserver.StubServer

/**
 * The patches the app fetches from its start: the hot-fix runtime's (at the Application's start)
 * and the cloud SDK's (when the main screen opens), from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class HotPatchTest {

    @After
    fun tearDown() {
        PatchRoutes.reset()
        // The fetch flag is the process's: the next start begins without a fetch.
        CloudSdkPatchSupervisor.setFetching(false)
        HomeScreen.tearDown()
    }

    private fun steps(path: String) = StubServer.calls.toList().filter { it.path == path }.map { JSONObject(it.body).getInt("step") }

    @Test
    fun thePatchServiceFoundAtTheStartLoadsTheRuntimePatchAndItsEventsReachTheAppsListener() {
        HomeScreen.setUp()
        val service = ServiceLoader2.getPatchService()!!
        PatchRoutes.runtimePatch = PatchRoutes.Patch(7, "2", "version=2\nbaseVersion=1.0.0\n".toByteArray())
        // The report singleton outlives the tests of this JVM: count it as not started, so it keeps what it gets.
        KibanaManager.instance.initialized = false

        // What the Application's start does after the patch init
        service.load()
        HomeScreen.waitFor { Selronex.instance().currentPatch() != null && 3 in steps("selronex/api/reportStep") }

        assertTrue(service is CNPatch)
        assertEquals("2", Selronex.instance().currentPatch()?.version)
        // 1 download started, 2 downloaded, 3 installed
        assertEquals(listOf(1, 2, 3), steps("selronex/api/reportStep"))
        assertTrue(KibanaManager.instance.pendingDatas.any {
            it["module_name"] == "selronex_report" && "PATCH_INSTALL" in it["data"].toString()
        })
    }

    /** The main screen, which asks for the cloud SDK patch when it opens. */
    private fun openMainScreen() {
        HomeScreen.setUp()
        HomeScreen.open()
    }

    @Test
    fun theMainScreenDownloadsTheCloudSdkPatchAndChecksItsMd5() {
        PatchRoutes.cloudSdkPatch = PatchRoutes.Patch(11, "6.3.0", "6.3.0".toByteArray())

        openMainScreen()
        HomeScreen.waitFor { 2 in steps("patch/api/reportPatchStrategy") }

        // 1 download started, 2 downloaded with the MD5 the strategy names (the reports go out side by side)
        assertTrue(steps("patch/api/reportPatchStrategy").containsAll(listOf(1, 2)))
    }

    @Test
    fun aCloudSdkPatchWithAnotherMd5IsRefused() {
        PatchRoutes.cloudSdkPatch = PatchRoutes.Patch(12, "6.3.1", "6.3.1".toByteArray(), md5 = "0".repeat(32))

        openMainScreen()
        val service = ServiceLoader2.getPatchService()!!
        HomeScreen.waitFor { 1 in steps("patch/api/reportPatchStrategy") && !service.isFetchingFile() }

        assertEquals(listOf(1), steps("patch/api/reportPatchStrategy"))
    }
}
