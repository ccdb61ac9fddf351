/*
 * Kotlin extensions for views, text views and contexts. The four setXDrawable functions load a
 * drawable, give it bounds and place it on one side of a TextView with padding. The location
 * helpers wrap the array-filling platform calls into returned arrays. expandTouchArea installs a
 * TouchDelegate on a parent. setDialogBackground builds a rounded, filled background from the
 * customization config when one is loaded.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.customize.CustomizeLoader
import com.landaren.zennorio.commonlib.utils.dpToPx

/**
 * setCompoundDrawables draws with whatever bounds the drawable already has, so bounds are set
 * first. Passing null for the other three sides removes any drawables already there.
 */
fun TextView.setLeftDrawable(@DrawableRes drawableId: Int, iconPadding: Int = 0, outWidth: Int, outHeight: Int) {
    // A null drawable returns silently, leaving the existing drawables and padding unchanged.
    val drawable = getDrawable2(drawableId) ?: return
    drawable.setBounds(0, 0, outWidth, outHeight)
    this.setCompoundDrawables(drawable, null, null, null)
    this.compoundDrawablePadding = iconPadding
}

fun TextView.setLeftDrawable(@DrawableRes drawableId: Int, iconPadding: Int = 0) {
    val drawable = getDrawable2(drawableId) ?: return
    // minimumWidth and minimumHeight give the intrinsic size, or 0 when the drawable has none.
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(drawable, null, null, null)
    this.compoundDrawablePadding = iconPadding
}

fun TextView.setTopDrawable(@DrawableRes drawableId: Int, iconPadding: Int = 0) {
    val drawable = getDrawable2(drawableId) ?: return
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    // Same steps as the left variant, but the drawable goes on top and the other sides are
    // cleared.
    this.setCompoundDrawables(null, drawable, null, null)
    this.compoundDrawablePadding = iconPadding
}

fun TextView.setRightDrawable(@DrawableRes drawableId: Int, iconPadding: Int = 0) {
    val drawable = getDrawable2(drawableId) ?: return
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    // The drawable goes on the right, replacing all four compound drawables.
    this.setCompoundDrawables(null, null, drawable, null)
    this.compoundDrawablePadding = iconPadding
}

fun TextView.setBottomDrawable(@DrawableRes drawableId: Int, iconPadding: Int = 0) {
    val drawable = getDrawable2(drawableId) ?: return
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    // The drawable goes at the bottom, replacing all four compound drawables.
    this.setCompoundDrawables(null, null, null, drawable)
    this.compoundDrawablePadding = iconPadding
}

fun px2dp(pxValue: Int): Int {
    val scale = Resources.getSystem().displayMetrics.density
    // Uses the system density, not the view's. For example, 48 px at a density of 3 gives 16 +
    // 0.5, which becomes 16.
    return (pxValue / scale + 0.5f).toInt()
}

fun View.getColor(@ColorRes colorId: Int): Int {
    return ContextCompat.getColor(context, colorId)
}

fun View.getDrawable2(@DrawableRes drawableId: Int): Drawable? {
    // Resolves against the view's context, so that context's theme applies to themed drawables.
    return context.getDrawable(drawableId)
}

fun Context.getStatusBarHeight(): Int {
    return DisplayUtils.getStatusBarHeight(this)
}

fun View.getLocationOnScreen(): IntArray {
    // A new array is filled on each call: index 0 holds x and index 1 holds y.
    val position = IntArray(2)
    getLocationOnScreen(position)
    return position
}

fun View.getLocationInWindow(): IntArray {
    val position = IntArray(2)
    getLocationInWindow(position)
    return position
}

fun View.getScreenY(): Int {
    // Each call does its own screen lookup, so reading both coordinates this way queries twice.
    return getLocationOnScreen()[1]
}

fun View.getScreenX(): Int {
    return getLocationOnScreen()[0]
}

fun Context.isActivityAlive(): Boolean {
    // Any context that is not itself an Activity returns false, including the application context.
    return this is Activity && !this.isDestroyed && !this.isFinishing
}

// Enlarges the touchable area of this view by the given dp on every side, via the parent's TouchDelegate.
fun View.expandTouchArea(parent: View, expandTouchSize:Int) {
    val rect = Rect()
    // getHitRect gives the bounds in the parent's coordinates, which is what TouchDelegate
    // expects. The parent passed in should therefore be the direct parent, and the view should
    // already be laid out.
    getHitRect(rect)
    val expandSize = expandTouchSize.dpToPx()
    rect.top -= expandSize
    rect.bottom += expandSize
    rect.left -= expandSize
    rect.right += expandSize
    // A view holds only one TouchDelegate, so calling this for a second child of the same parent
    // replaces the first child's expansion.
    parent.touchDelegate = TouchDelegate(rect, this)
}

fun View.setDialogBackground() {
    // Does nothing unless the config, its dialog section and its background are all present.
    CustomizeLoader.config?.let { customizeConfig ->
        customizeConfig.dialog?.let { dialogConfig ->
            val background = dialogConfig.background ?: return@let
            val gradientDrawable = GradientDrawable()
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            gradientDrawable.setColor(Color.parseColor(background.solid))
            // cornerRadii takes x and y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. Each radius entry fills both values of its pair, so the corners
            // are circular and radius needs at least four entries.
            gradientDrawable.cornerRadii = intArrayOf(
                background.radius[0].dpToPx(),
                background.radius[0].dpToPx(),
                background.radius[1].dpToPx(),
                background.radius[1].dpToPx(),
                background.radius[2].dpToPx(),
                background.radius[2].dpToPx(),
                background.radius[3].dpToPx(),
                background.radius[3].dpToPx()
            ).map { it.toFloat() }.toFloatArray()
            // Replaces the view's whole background, discarding any padding or state drawable it
            // had.
            this.background = gradientDrawable
        }
    }
}
