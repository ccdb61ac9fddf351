/*
 * Downloads a font from StubServer through DownloadHelper with no expected MD5. It checks that the
 * callback reports success exactly once and that the saved bytes equal the file under stubs/fonts.
 * The target sits in a fresh temp directory, and the test waits until the callback has fired.
 */
package com.landaren.combo.font

import com.landaRen.sdk.platform.SdkScreens.waitFor
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class DownloadHelperTest {

    @Test
    fun aDownloadWithoutAnExpectedMd5KeepsTheFile() {
        StubServer.start()
        val path = File(Files.createTempDirectory("fonts").toFile(), "zh-cn.ttf").path
        val results = ArrayList<Boolean>()

        // The null third argument is the missing expected MD5; the callback's second value is
        // ignored.
        DownloadHelper.getInstance().start("${StubServer.baseUrl}combo/font/zh-cn.ttf", path, null) { ok, _ -> results += ok }
        waitFor { results.isNotEmpty() }

        assertEquals(listOf(true), results)
        assertArrayEquals(File("stubs/fonts/zh-cn.ttf").readBytes(), File(path).readBytes())
    }
}
