package com.landaren.sdk.payplatform.utils

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.landaren.sdk.payplatform.cashier.CashierConfig
import java.io.File

/**
 * The cashier's text font: the caller may name a font file (Lasion.setFontPath); without one the
 * system font stays and the pay buttons may be drawn in italics instead.
 */
object FontUtils {

    /** The typeface of CashierConfig.fontPath, or null when no usable font file is set. */
    fun createTypeface(context: Context?): Typeface? {
        val path = CashierConfig.fontPath
        if (path.isEmpty() || !File(path).isFile) return null
        return try {
            Typeface.createFromFile(path)
        } catch (e: Exception) {
            LasionLog.w("createTypeface failed $path", e)
            null
        }
    }

    /** Sets [typeface] on every TextView in [view]'s tree, keeping each view's bold/italic style. */
    fun applyFont(view: View, typeface: Typeface) {
        when (view) {
            is TextView -> view.setTypeface(typeface, view.typeface?.style ?: Typeface.NORMAL)
            is ViewGroup -> for (i in 0 until view.childCount) applyFont(view.getChildAt(i), typeface)
        }
    }

    /** Draws the text of every Button in [view]'s tree in italics. */
    fun changeButtonStyle(view: View) {
        when (view) {
            is Button -> view.setTypeface(view.typeface, Typeface.ITALIC)
            is ViewGroup -> for (i in 0 until view.childCount) changeButtonStyle(view.getChildAt(i))
        }
    }
}
