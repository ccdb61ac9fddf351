/*
 * Shows an EnsureTwoBtnLayout as the content of a full-screen AlertDialog and passes its two
 * button clicks on to callbacks that the caller can set at any time. In onCreate, canBackCancel
 * decides whether the back key can close the dialog. A back press also fires cancelCallback.
 */
package com.torvinor.framework.view

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import com.torvinor.support.base.utils.WindowUtils
import com.landaRen.support.utils.ScreenUtils

class EnsureTwoBtnDialog(
    val activity: Activity?,
    notice: String,
    leftBtn: String,
    rightBtn: String,
    private val canBackCancel: Boolean = false
) : AlertDialog(
    activity,
    android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen
) {

    var mLayout = EnsureTwoBtnLayout(
        activity?.applicationContext,
        notice,
        leftBtn,
        rightBtn
    )

    var cancelCallback: () -> Unit = {}
    var leftCallback: () -> Unit = {}
    var rightCallback: () -> Unit = {}

    init {
        // Each lambda reads the dialog's property when the click happens, so reassigning
        // leftCallback or rightCallback after construction still takes effect.
        mLayout.leftCallback = {
            leftCallback.invoke()
        }
        mLayout.rightCallback = {
            rightCallback.invoke()
        }
    }

    private fun getPx(px: Int): Int {
        return ScreenUtils.getDesignPx(context, px)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mLayout)
        if (canBackCancel) {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        } else {
            setCancelable(false)
        }
        WindowUtils.onWindowCreate(window!!)
    }

    /**
     * cancelCallback runs after super on every back press, whatever canBackCancel is.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        cancelCallback.invoke()
    }
}
