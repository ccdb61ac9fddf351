/*
 * An ImageView that clicks only when a finger lifts strictly inside its bounds, and it consumes
 * every ACTION_UP whether or not a click happened.
 */
package com.torvinor.module.notice.view

import android.content.Context
import android.view.MotionEvent
import android.widget.ImageView

class PicImageView(context: Context) : ImageView(context) {

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when {
            event != null && event.action == MotionEvent.ACTION_UP -> {
                // The comparisons are strict, so a lift exactly on an edge, such as x == 0, does
                // not click.
                if (event.x > 0 && event.x < this.width && event.y > 0 && event.y < this.height) {
                    // 只响应控件范围内的抬起
                    this.performClick()
                }
                return true
            }
            else -> {
                return super.onTouchEvent(event)
            }
        }
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
}
