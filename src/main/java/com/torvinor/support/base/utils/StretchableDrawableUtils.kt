package com.torvinor.support.base.utils

import android.content.Context
import android.graphics.drawable.Drawable
import com.landaRen.support.utils.DrawableUtils

/**
 * Button backgrounds made stretchable from plain asset images: the image is scaled to the
 * button's height and only its middle column and row stretch (see DrawableUtils.createNinePatch).
 */
object StretchableDrawableUtils {

    /** Null when the asset cannot be read. */
    @JvmStatic
    fun createNinePatch(context: Context, path: String, height: Int): Drawable? =
        DrawableUtils.createNinePatch(context, path, height)

    @JvmStatic
    fun createNinePatch(context: Context, path: String): Drawable? =
        DrawableUtils.createNinePatch(context, path)
}
