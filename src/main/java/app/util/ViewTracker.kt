package app.util

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.appcontext.AppInfo2
import java.io.File

/**
 * Puts the app's font on views: the font file lives in [getFontDirPath] (copied there from the
 * assets at start), and [track] sets it on every text view of a view tree, keeping each view's
 * bold/italic style. Without the font file views keep the system font.
 */
object ViewTracker {

    const val FONT_FILE = "zh-cn.ttf"

    @JvmStatic
    val instance: ViewTracker get() = this

    @JvmStatic
    val viewHelper: ViewTracker get() = this

    @JvmStatic
    val helper: ViewTracker get() = this

    @Volatile
    private var typeface: Typeface? = null

    /** The font directory, ending with a separator; it is created when missing. */
    @JvmStatic
    fun getFontDirPath(context: Context): String {
        val dir = File(context.filesDir, "fonts")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath + File.separator
    }

    /** The app font, or null (system font) when its file is not there. */
    @JvmStatic
    fun getTypeface(): Typeface? {
        typeface?.let { return it }
        val context = try {
            AppInfo2.getAppContext()
        } catch (e: IllegalStateException) {
            return null
        }
        val file = File(getFontDirPath(context) + FONT_FILE)
        if (!file.exists() || file.length() == 0L) return null
        return try {
            Typeface.createFromFile(file).also { typeface = it }
        } catch (e: RuntimeException) {
            null
        }
    }

    /** Sets the app font on [view] and all text views below it. */
    @JvmStatic
    fun track(view: View?) {
        val font = getTypeface() ?: return
        apply(view, font)
    }

    private fun apply(view: View?, font: Typeface) {
        when (view) {
            is TextView -> view.setTypeface(font, view.typeface?.style ?: Typeface.NORMAL)
            is ViewGroup -> for (i in 0 until view.childCount) apply(view.getChildAt(i), font)
        }
    }

    @JvmStatic
    fun trackView(view: View?) = track(view)

    @JvmStatic
    fun trackViewInfo(view: View?) = track(view)

    @JvmStatic
    fun bind(view: View?) = track(view)

    @JvmStatic
    fun attach(view: View?) = track(view)

    @JvmStatic
    fun addTracker(view: View?) = track(view)
}
