/*
 * Opens a two-field input dialog on the top activity that asks for height and then width, and
 * hands the entered strings to ApplyResolutionInput.
 */
package com.landaren.zennorio.debug

import android.os.Build
import android.view.WindowManager
import app.topactivity.TopActivityHolder
import util.showInputDialog

/**
 *
 * @FileDescription: 设置云游戏主页分辨率调试方法
 *
 */
object ShowResolutionInputDialog : (() -> Unit) {

    override fun invoke() {
        // If showInputDialog returns null, the safe calls skip both create and show, so no dialog
        // appears and no error is raised.
        showInputDialog(
            TopActivityHolder.getTopActivity()!!,
            arrayOf("请输入height", "请输入width"),
            ApplyResolutionInput
        )?.create()?.apply {
            // 以悬浮窗类型显示，8.0 及以上使用 TYPE_APPLICATION_OVERLAY
            window?.setType(
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_SYSTEM_ALERT else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            )
        }?.show()
    }


}
