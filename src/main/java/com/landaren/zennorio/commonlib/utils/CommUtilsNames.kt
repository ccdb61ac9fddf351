/*
 * Gives the CommUtils helpers extra names, in both extension and plain-function forms, so callers
 * in either style reach the same code. Nearly every declaration only forwards to one helper.
 * @JvmName keeps apart pairs that would otherwise compile to the same JVM method.
 */
package com.landaren.zennorio.commonlib.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.View

// The helpers of CommUtils.kt under the other names the tree calls them by.

/** [type] is the kind of message; every kind shows the same toast view. */
fun String?.showToast(type: Int = 0) = showToastView(this)

fun showToastMessage(text: String?) = showToastView(text)

fun dismissToast() = clearToast()

fun View.visible() = setVisible()

fun View.gone() = setGone()

fun setVisible(view: View) = view.setVisible()

fun setGone(view: View) = view.setGone()

// Clicks that are throttled, so a double tap runs the action once.
fun View.setOnClick(onClick: () -> Unit) = setOnClickThrottledDefault(onClick)
/**
 * Both View.setOnClick(f) and setOnClick(view, f) would compile to a static setOnClick(View,
 * Function0) in this file's class; the JvmName renames one so they do not clash.
 */
@JvmName("setOnClickOf")
fun setOnClick(view: View, onClick: () -> Unit) = view.setOnClickThrottledDefault(onClick)
fun View.setSafeClickListener(onClick: () -> Unit) = setOnClickThrottledDefault(onClick)
fun View.setClickListener(onClick: () -> Unit) = setOnClickThrottledDefault(onClick)
fun View.onClick(onClick: () -> Unit) = setOnClickThrottledDefault(onClick)
fun View.setSafeClick(onClick: () -> Unit) = setOnClickThrottledDefault(onClick)
fun View.setOnSafeClick(onClick: () -> Unit) = setOnClickThrottledDefault(onClick)
fun View.setOnClickAction(action: () -> Unit) = setOnClickThrottledDefault(action)
fun View.setClickAction(action: () -> Unit) = setOnClickThrottledDefault(action)
fun View.setDebounceClick(action: () -> Unit) = setOnClickThrottledDefault(action)

/**
 * A null dialog makes this a no-op.
 */
fun dismissDialogSafely(dialog: Dialog?, activity: Activity) {
    dialog?.dismissSafely(activity)
}

fun Context.areNotificationsEnabled2(): Boolean = isNotificationEnabled()

/**
 * As with setOnClick, the extension and parseUri(url) would share one JVM signature, so the
 * extension takes another JVM name.
 */
@JvmName("parseUriOf")
fun String?.parseUri(): Uri? = getUri()

fun parseUri(url: String?): Uri? = url.getUri()

fun isPreviewEnv(): Boolean = isPreviewEnabled()

fun isPrivacyAcceptedFor(context: Context): Boolean = isPrivacyAccepted(context)

fun Int.toColorHex(): String = colorToHex(this)

fun String?.toIntSafe(): Int = parseIntOrDefault(this)

fun Context?.drawableOrDefault(drawableId: Int) = getDrawableOrDefault(drawableId)

fun installApkFile(context: Context, path: String) = context.installApk(path)

fun deleteFile(file: java.io.File) = deleteRecursively(file)

val screenWidth: Int get() = getScreenWidth()

val screenHeight: Int get() = getScreenHeight()

/**
 * dpToPx yields an Int, so the Float carries whole pixels only, and any fraction is already gone.
 */
val Number.dp: Float get() = dpToPx().toFloat()

fun showToast(text: String?) = showToastView(text)

fun String?.parseDoubleOrDefault(default: Double = 0.0): Double = parseDoubleOrDefault(this, default)

@JvmName("colorToHexOf")
fun Int.colorToHex(): String = colorToHex(this)

fun <T : Any> applySchedulers(observable: io.reactivex.Observable<T>): io.reactivex.Observable<T> = observable.applySchedulers()

/** [deleteFilesByPattern] called on the folder path. */
@JvmName("deleteFilesByPatternIn")
fun String.deleteFilesByPattern(pathPattern: String) = deleteFilesByPattern(this, pathPattern)

@JvmName("parseFloatOrZeroOf")
fun String?.parseFloatOrZero(): Float = parseFloatOrZero(this)

fun dpToPx(value: Number): Int = value.dpToPx()

/** The user id as the signed 32-bit number some requests carry; 0 when it is not a number. */
fun getSignedUserId(userId: String?): Int = userId?.toLongOrNull()?.toInt() ?: 0

@JvmName("parseLongOrZeroOf")
fun String?.parseLongOrZero(): Long = parseLongOrZero(this)
