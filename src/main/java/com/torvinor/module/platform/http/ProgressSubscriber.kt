package com.torvinor.module.platform.http

import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.torvinor.framework.utils.ComboLog

/**
 * A [SimpleSubscriber] that shows the loading toast ([getNoticeText]) from the start of the
 * request until it completes or fails.
 */
abstract class ProgressSubscriber<T> : SimpleSubscriber<T>() {

    override fun onStart() {
        super.onStart()
        try {
            ReplaceableUIManager.showToastWithLoading(getNoticeText())
        } catch (e: Throwable) {
            ComboLog.w("loading toast not shown", e)
        }
    }

    override fun onCompleted() {
        dismissDialog()
        super.onCompleted()
    }

    override fun onError(e: Throwable?) {
        dismissDialog()
        super.onError(e)
    }

    /** The text of the loading toast. */
    open fun getNoticeText(): String = MultiLangManager.getString(MultiLangManager.HTTP_LOADING)

    fun dismissDialog() {
        try {
            ReplaceableUIManager.closeToastWithLoading()
        } catch (e: Throwable) {
            ComboLog.w("loading toast not closed", e)
        }
    }
}
