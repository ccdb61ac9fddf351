package utils

import android.content.Context
import com.landaren.sora.share.core.LocalImageSource
import java.io.File

/**
 * Copies an image into the app's share folder and returns what the given packages may open (a
 * content URI granted to them, or the file path before Android 7); null when the copy fails.
 */
object ImageCopier {
    fun copyImage(context: Context, source: File, packages: List<String>): String? = try {
        val dir = File(context.cacheDir, "share_images").apply { mkdirs() }
        val target = File(dir, source.name)
        if (target.absolutePath != source.absolutePath) source.copyTo(target, true)
        LocalImageSource(target.absolutePath).getSharePath(context, true, packages)
    } catch (e: Exception) {
        null
    }
}
