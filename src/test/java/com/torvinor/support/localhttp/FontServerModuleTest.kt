package com.torvinor.support.localhttp

import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.framework.ModulesManager
import com.landaren.combo.interf.IGameLifecycle
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FontServerModuleTest {

    @Test
    fun afterTheGameStartsADownloadedFontIsServedOnThisDevice() {
        val app = RuntimeEnvironment.getApplication()
        File(ComboFontManager.getFontParentPath(app), "title.ttf").writeText("font bytes")

        // The app's start loads the module; the framework tells it when the game has started.
        val module = ModulesManager.modules()["font-server"] as IGameLifecycle
        module.onGameInitSuccess()

        val end = System.currentTimeMillis() + 5000
        var body: String? = null
        while (body == null && System.currentTimeMillis() < end) {
            body = runCatching {
                (URL("http://127.0.0.1:${WiMoTransferServer.PORT}/font/title.ttf").openConnection() as HttpURLConnection)
                    .inputStream.bufferedReader().readText()
            }.getOrNull()
            if (body == null) Thread.sleep(50)
        }
        LocalHttpManager.instance.server?.stop()
        assertEquals("font bytes", body)
    }
}
