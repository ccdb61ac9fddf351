/*
 * Click listener base that drops any click arriving within 600 ms of the previous one and passes
 * the rest to onSingleClick.
 */
package com.landaren.sdk.payplatform.cashier.view

import android.os.SystemClock
import android.view.View

//自定义View防止连续点击的点击事件
abstract class OnSingleClickListener : View.OnClickListener {
    private var mLastClickTime: Long = 0
    private val MIN_CLICK_INTERVAL: Long = 600
    override fun onClick(v: View) {
        val currentClickTime = SystemClock.uptimeMillis()
        val elapsedTime = currentClickTime - mLastClickTime
        // Updated even for dropped clicks, so taps every 500 ms keep being dropped after the
        // first.
        mLastClickTime = currentClickTime
        // 如果距离上次点击的时间间隔在正常点击的范围内，则不响应点击事件
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return
        }
        onSingleClick(v)
    }

    abstract fun onSingleClick(v: View)
}
