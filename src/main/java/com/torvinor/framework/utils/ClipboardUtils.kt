/*
 * Reads, inspects and clears the system clipboard through ClipboardManager. Each public call first
 * checks a remote config switch that can turn clipboard access off. The two reading calls answer
 * through IInvokeCallback: callbackSuccess on success, and callback(-1, "") when access is
 * disabled, the content is absent or unsupported, or an exception was caught and printed.
 */
package com.torvinor.framework.utils

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import com.torvinor.openapi.ComboApplication
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.config.ConfigCenter

object ClipboardUtils {

    /**
     * Only plain text and HTML count as text, and both checks below compare against the clip
     * description's first MIME type alone.
     */
    private val supportTypes = setOf(
        ClipDescription.MIMETYPE_TEXT_PLAIN,
        ClipDescription.MIMETYPE_TEXT_HTML
    )

    /**
     * 判断剪切板内容是否是文本
     */
    fun checkPasteBoardType(callback: IInvokeCallback) {
        if (disablePasteBoard()) {
            callback.callback(-1, "")
            return
        }
        val context = ComboApplication.getContext()
        try {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboardManager != null) {
                val primaryClipDescription = clipboardManager.primaryClipDescription
                if (primaryClipDescription != null) {
                    // Only index 0 is examined, and success carries an empty string rather than
                    // any clipboard content.
                    val type = primaryClipDescription.getMimeType(0)
                    LogUtils.i("clipboard type: $type")
                    if (type in supportTypes) {
                        callback.callbackSuccess("")
                        return
                    }
                }
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        callback.callback(-1, "")
    }

    /**
     * 清除剪切板内容
     */
    fun clearPasteBoardText() {
        if (disablePasteBoard()) {
            return
        }
        val context = ComboApplication.getContext()
        try {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // clearPrimaryClip exists only from API 28 (P), hence the version branch.
                clipboardManager?.clearPrimaryClip()
                LogUtils.i("clipboard clear")
            } else {
                // Before API 28 the clip is replaced with an empty plain-text one, so a later
                // getPasteBoardText finds an empty text item and reports success with "".
                val mClipData = ClipData.newPlainText("EmptyClipContent", "")
                clipboardManager?.setPrimaryClip(mClipData)
                LogUtils.i("clipboard set empty")
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * 获取剪切板纯文本内容
     */
    fun getPasteBoardText(callback: IInvokeCallback) {
        if (disablePasteBoard()) {
            callback.callback(-1, "")
            return
        }
        val context = ComboApplication.getContext()
        try {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
                LogUtils.i("clipboard has null")
                callback.callback(-1, "")
                return
            }
            val clip = clipboardManager.primaryClip
            val clipItem = clip?.getItemAt(0)
            // Content comes from the first item only, in this order: its text, then its HTML text,
            // then, if the first MIME type is supported and the item holds a URI, that URI coerced
            // to text. Because let is inline, each return inside it leaves the whole function.
            clipItem?.text?.let {
                callback.callbackSuccess("", it.toString())
                return
            }
            clipItem?.htmlText?.let {
                callback.callbackSuccess("", it.toString())
                return
            }

            val type = clipboardManager.primaryClipDescription?.getMimeType(0)
            if (type in supportTypes) {
                if (clipItem?.uri != null) {
                    // A null result from coerceToText is still reported as success, with an empty
                    // string.
                    val content = clipItem.coerceToText(context)?.toString() ?: ""
                    callback.callbackSuccess("", content)
                    return
                }
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        callback.callback(-1, "")
    }

    /**
     * Any value whose toString is exactly "true" disables access, whether it is a Boolean or a
     * String. A missing key gives null, and null.equals("true") is false, so access stays enabled.
     * The match is case-sensitive: "TRUE" does not disable.
     */
    private fun disablePasteBoard(): Boolean {
        val disablePasteboard = ConfigCenter.prodConfig().getConfig()["disable_pasteboard"]
        return disablePasteboard?.toString().equals("true")
    }
}
