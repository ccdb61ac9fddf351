/*
 * Checks the combo facade and by-name dispatch with StubServer running. init sets the environment
 * and the game values. invokeReturn routes a name to its module, or answers with an error reply
 * when no module matches. Application start has already loaded the factory modules that are
 * present in the build.
 */
package com.landaren.combo.framework

import com.landaren.combo.MHYCombo
import com.landaren.combo.info.SDKInfo
import com.torvinor.openapi.ComboApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ComboInternalInvokeTest {

    @Before
    fun setUp() {
        StubServer.start()
    }

    @Test
    fun facadeInitSetsEnvironmentAndInfoAnswers() {
        // Environment 0, game biz and language go in; the env and biz read back unchanged, and the
        // channel id comes back as 1.
        MHYCombo.init(0, "hkrpg_cn", "zh-cn")
        assertEquals(0, SDKInfo.envInfo.env)
        assertEquals("hkrpg_cn", SDKInfo.gameBiz())
        assertEquals("1", MHYCombo.info()!!.getChannelId())
    }

    @Test
    fun invokeByNameReachesTheModuleDispatcher() {
        // runtime_config.json names client type 2
        assertEquals("2", ComboInternal.invokeReturn("info_get_client_type", ""))
    }

    @Test
    fun invokeOfAnUnknownModuleAnswersNoSuchMethod() {
        // The part before the underscore names the module; for an unknown one the reply carries
        // ret -10 and that module name.
        val reply = ComboInternal.invokeReturn("nosuchmodule_do", "")
        assertTrue(reply, reply.contains("\"ret\":\"-10\"") && reply.contains("cannot found module nosuchmodule"))
    }

    @Test
    fun applicationStartLoadsTheFactoryModulesThatAreBuilt() {
        // ComboApplication.onCreate ran Initializer.start, which loaded the factory's modules by
        // name; those whose classes are not in the build are simply absent.
        val loaded = ModulesManager.modules().keys
        // containsAll only requires these names, so other modules may load as well; the loaded key
        // set is the failure message.
        assertTrue(loaded.toString(), loaded.containsAll(
            listOf("all", "info", "launch", "h5log", "inner", "ui", "headset", "share", "notice", "report", "passport")))
        // Loading headset by name must give the bluetooth headset module class.
        assertTrue(ModulesManager.loadModule("headset") is com.torvinor.module.headset.bluetooth.HeadsetBluetoothModule)
    }
}
