/*
 * Contract for a notice picture popup shown in a dialog: init supplies the image url, link, id,
 * mode and callbacks, createContentView builds the layout, and imageView exposes the picture
 * afterwards.
 */
package com.torvinor.module.notice.view

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

interface INoticePicView {

    fun createContentView(): View

    fun imageView(): ImageView

    fun init(
        url: String,
        uniwebview: String,
        id: Int,
        mode: Int,
        safeInset: Int = 0,
        onLoadResult: (Boolean) -> Unit,
        closeListener: (Boolean) -> Unit
    )

    /**
     * The default does nothing; implementing views override it when they need a timer.
     */
    fun startTimer() {
        /**
         * 默认净身出户，计时器，由各自view实现调用
         */
    }

    /**
     * @return true:由dialog控制 必须dismiss, false:view自己控制dismiss
     */
    fun onBackPressed(): Boolean

    /**
     * 处理touch事件
     */
    fun onTouchEvent(event: MotionEvent): Boolean

    /**
     * safe inset
     */
    fun showSafeInsetHeight(safeInsetHeight: Int)
}
