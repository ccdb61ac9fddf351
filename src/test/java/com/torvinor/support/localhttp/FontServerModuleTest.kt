package com.torvinor.support.localhttp

import com.landaRen.sdk.platform.SdkScreens
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.framework.ModulesManager
import com.landaren.combo.interf.IGameLifecycle
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FontServerModuleTest {

    @Test
    fun afterTheGameStartsTheDownloadedFontIsServedOnThisDevice() {
        // The start downloads the font the server lists for the SDK's language (zh-cn.ttf) and checks its MD5.
        SdkScreens.startFromLauncher()
        SdkScreens.waitFor { "zh-cn.ttf" in ComboFontManager.readyFontPath }

        // The app's start loads the module; the framework tells it when the game has started.
        val module = ModulesManager.modules()["font-server"] as IGameLifecycle
        module.onGameInitSuccess()

        val end = System.currentTimeMillis() + 5000
        var body: ByteArray? = null
        while (body == null && System.currentTimeMillis() < end) {
            body = runCatching {
                (URL("http://127.0.0.1:${WiMoTransferServer.PORT}/font/zh-cn.ttf").openConnection() as HttpURLConnection)
                    .inputStream.readBytes()
            }.getOrNull()
            if (body == null) Thread.sleep(50)
        }
        LocalHttpManager.instance.server?.stop()
        assertArrayEquals(File("stubs/fonts/zh-cn.ttf").readBytes(), body)
    }
}
