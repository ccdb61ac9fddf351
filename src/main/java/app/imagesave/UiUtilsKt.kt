/*
 * Helpers that read colors and strings through the global application context and test which half
 * of a screen a rectangle starts in.
 */
package app.imagesave

import android.graphics.Rect
import app.appglobal.AppGlobal
import app.util.getColorCompat
import app.util.getStringRes

fun getResourceColor(id: Int): Int{
    return getColorCompat(AppGlobal.getApp(), id)
}

fun getResourceString(id:Int):String{
    return getStringRes(AppGlobal.getApp(), id)
}

fun isOnLeftHalf(rect: Rect, screenWidth: Int): Boolean {
    // Only the left edge counts, e.g. width 1080 gives true for left < 540.
    return rect.left < screenWidth / 2
}

fun isOnTopHalf(rect: Rect, screenHeight: Int): Boolean {
    return rect.top < screenHeight / 2
}
