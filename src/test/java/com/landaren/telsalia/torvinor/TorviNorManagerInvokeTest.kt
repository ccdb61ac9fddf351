/*
 * Checks that TorviNorManager routes a name made of a module and a method to the combo module that
 * owns it, and that it answers an unknown module with an error reply. setUp starts the stub server
 * and initialises MHYCombo before each test, so the module calls have a runtime to answer from.
 */
package com.landaren.telsalia.torvinor

import com.landaren.combo.MHYCombo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TorviNorManagerInvokeTest {

    @Before
    fun setUp() {
        StubServer.start()
        MHYCombo.init(0, "hkrpg_cn", "zh-cn")
    }

    @Test
    fun aNamedCallReachesTheComboModuleThatOwnsIt() {
        // "info_get_client_type": module "info", method "get_client_type"; the runtime config names client type 2.
        assertEquals("2", TorviNorManager.getInstance().invokeReturn("info_get_client_type", ""))
    }

    @Test
    fun aCallToAnUnknownModuleAnswersNoSuchMethod() {
        val reply = TorviNorManager.instance.invokeReturn("nosuchmodule_do", "{}")!!
        // The reply is JSON text. The check looks for ret -10 and the module's name as substrings
        // instead of parsing the reply.
        assertTrue(reply, reply.contains("\"ret\":\"-10\"") && reply.contains("nosuchmodule"))
    }

}
