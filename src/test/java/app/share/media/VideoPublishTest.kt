/*
 * Builds VideoPublish.Request2 objects around files in the app's cache directory and checks two
 * things: isReady depends on the listed path being an existing video file, and writeBundle with
 * the Bundle constructor carries the paths and cover file across.
 */
package app.share.media

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** A video share request for the Kuaishou app: ready only for videos that are on disk. */
@RunWith(RobolectricTestRunner::class)
class VideoPublishTest {

    /**
     * The file is written only inside the first test, after isReady has been checked without it.
     */
    private val clip = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4")

    private fun request(vararg paths: String) = VideoPublish.Request2().apply {
        params = MediaParams().apply { this.paths = arrayListOf(*paths) }
        coverFile = "cover.png"
    }

    @Test
    fun aVideoIsReadyOnlyOnceItIsOnDisk() {
        val request = request(clip.path)
        assertFalse(request.isReady)

        clip.writeBytes(ByteArray(16))
        assertTrue(request.isReady)
    }

    @Test
    fun aPictureIsNoVideo() {
        // The file exists but is a .png, so only its kind keeps the request from being ready.
        val picture = File(clip.parentFile, "shot.png").apply { writeBytes(ByteArray(16)) }

        assertFalse(request(picture.path).isReady)
    }

    @Test
    fun theRequestSurvivesItsBundle() {
        val bundle = Bundle().also { request(clip.path).writeBundle(it) }

        // The request is rebuilt from the bundle alone, with no other source for its fields.
        val read = VideoPublish.Request2(bundle)
        assertEquals(listOf(clip.path), read.params.paths)
        assertEquals("cover.png", read.coverFile)
    }
}
