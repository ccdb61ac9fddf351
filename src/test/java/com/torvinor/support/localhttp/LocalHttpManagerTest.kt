/*
 * Starts the local HTTP server through LocalHttpManager, fetches an image over loopback and
 * compares it byte for byte with the bundled asset. The server is stopped in finally so the port
 * is free for other tests.
 */
package com.torvinor.support.localhttp

import android.app.Application
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LocalHttpManagerTest {

    /**
     * Retries on IOException every 50 ms for up to 5 s, because the server may not be listening
     * right after start; past the deadline the last error is thrown. Returns the status code and
     * the whole body.
     */
    private fun get(path: String): Pair<Int, ByteArray> {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            try {
                val connection = URL("http://127.0.0.1:${WiMoTransferServer.PORT}$path").openConnection() as HttpURLConnection
                return connection.responseCode to connection.inputStream.use { it.readBytes() }
            } catch (e: java.io.IOException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(50)
            }
        }
    }

    @Test
    fun pagesLoadTheSdkImagesFromTheLocalServer() {
        val context = RuntimeEnvironment.getApplication()
        val manager = LocalHttpManager.instance
        manager.init(context)
        manager.start()
        try {
            val (code, body) = get("/img/checkbox_default.png")

            assertEquals(200, code)
            assertArrayEquals(context.assets.open("sdk/img/checkbox_default.png").use { it.readBytes() }, body)
            // Paths that climb out of the font folder are not served from it.
            assertEquals(0, get("/font/../../secret").second.size)
        } finally {
            manager.server?.stop()
        }
    }
}
