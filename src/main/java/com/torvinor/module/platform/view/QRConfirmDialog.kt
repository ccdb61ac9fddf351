/*
 * Shows a full-screen AlertDialog that hosts a QRConfirmLayout and relays its two button taps to
 * this dialog's own leftCallback and rightCallback. The layout is built during construction but
 * becomes the content only in onCreate, which also sets cancelability from canBackCancel.
 */
package com.torvinor.module.platform.view

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import com.torvinor.module.platform.utils.PlatformTools
import com.torvinor.support.base.utils.WindowUtils
import com.landaRen.support.utils.ScreenUtils

/**
 * 二维码弹窗
 */
internal class QRConfirmDialog constructor(
    activity: Activity?,
    notice: String,
    riskMsg: String?,
    leftBtn: String = PlatformTools.getString("combo_platform_cancel"),
    rightBtn: String = PlatformTools.getString("combo_platform_ensure"),
    private val canBackCancel: Boolean = false
) :
    AlertDialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen) {


    var mLayout: QRConfirmLayout
    var leftCallback: () -> Unit = {}
    var rightCallback: () -> Unit = {}
    var cancelCallback: () -> Unit = {} //按返回键时的回调

    init {
        mLayout = QRConfirmLayout(activity?.applicationContext, notice, riskMsg, leftBtn, rightBtn)
        mLayout.apply {
            // The lambda reads the dialog's property when the button is clicked, so a callback
            // assigned after construction is still the one that runs.
            leftCallback = {
                this@QRConfirmDialog.leftCallback()
            }
            rightCallback = {
                this@QRConfirmDialog.rightCallback()
            }
        }
    }

    /**
     * 弹窗显示所用的dp处理
     */
    private fun getPx(dp: Int): Int {
        return ScreenUtils.getDesignPx(context, dp)
    }

    /**
     * Dialog.onBackPressed cancels only when the dialog is cancelable, but cancelCallback runs
     * either way, so with canBackCancel false it fires while the dialog stays open.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        cancelCallback.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mLayout);
        // Here the back key can dismiss the dialog, but a tap outside the card cannot.
        if (canBackCancel) {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        } else {
            setCancelable(false)
        }
        WindowUtils.onWindowCreate(window!!)
    }
}
