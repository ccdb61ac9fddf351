/*
 * Shows a non-cancelable confirmation dialog with two choices: cancelling the payment or
 * continuing it. The window is made transparent, dimmed and immersive in onCreateView, and the
 * buttons are wired in onViewCreated. Cancel posts a failure callback and then a close request to
 * the activity-scoped VMContainer, while continue only dismisses the dialog. The dialog being
 * shown and each choice are reported through EventTrack.
 */
package com.landaren.sdk.payplatform.cashier.view

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.viewmodel.VMContainer
import com.landaren.sdk.payplatform.lasion.databinding.FragmentLaisonPayCancelDialogBinding
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.report.LeaveCashierClickAction
import com.landaren.sdk.payplatform.utils.FontUtils
import com.landaren.sdk.payplatform.utils.LasionLog

class DialogCancelPay : DialogFragment() {
    private lateinit var cancelPayFragment: FragmentLaisonPayCancelDialogBinding
    /**
     * Scoped to the host activity, so this dialog shares one VMContainer instance with that
     * activity and its other fragments, and the values posted below reach observers there.
     */
    private val containerVM: VMContainer by activityViewModels()
    /**
     * Hides the status and navigation bars with sticky immersive flags. On API 28 and up it also
     * lets the window draw into the short edges of a display cutout. Each step does nothing when
     * the dialog or its window is null.
     */
    private fun setBarFullTransparent() {
        LasionLog.v("setStatusBarFullTransparent")
        // 设置状态栏透明
        dialog?.window?.decorView?.let {
            it.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val window: Window? = dialog?.window
            val params = window?.attributes
            params?.let { it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES }
            window?.attributes = params
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LasionLog.d("onCreateView")
        cancelPayFragment = FragmentLaisonPayCancelDialogBinding.inflate(inflater, container, false)

        // DialogFragment creates its dialog before inflating the view, so the window can already
        // be styled here.
        dialog?.apply {
            setBarFullTransparent()
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.attributes?.dimAmount = 0.2F
            // Assigning the same attributes object back is what pushes the new dim amount to the
            // window.
            window?.attributes = window?.attributes
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        return cancelPayFragment.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LasionLog.d("onViewCreated")
        cancelPayFragment.cancelButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                LasionLog.d("cancelButton clicked")
                // The failure callback is wrapped in a lambda, so it is not run here; the observer
                // of payResultFunc invokes it, and it is posted before the close request.
                containerVM.payResultFunc.postValue {
                    CashierConfig.callBackResultFailed(
                        7400,
                        "click cancel pay button"
                    )
                }
                containerVM.closeActivity.postValue(true)
                EventTrack.reportLeaveConfirmClick(LeaveCashierClickAction.CANCEL_PAY)
            }
        })
        cancelPayFragment.continueButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                LasionLog.d("continueButton clicked")
                dismiss()
                EventTrack.reportLeaveConfirmClick(LeaveCashierClickAction.CONTINUE_PAY)
            }
        })
        EventTrack.reportLeaveCashierConfirmShow()
        // 设置字体
        val fontUtils = FontUtils
        val font = fontUtils.createTypeface(cancelPayFragment.root.context)
        if (font != null) {
            fontUtils.applyFont(cancelPayFragment.root, font)
        }
        // Button styling is changed only as a fallback, when no typeface could be created and
        // italic button text is configured, so this never combines with applyFont.
        if (font == null && CashierConfig.buttonTextItalic) {
            fontUtils.changeButtonStyle(cancelPayFragment.root)
        }

        // Keep the window unfocusable until it is shown, then restore focus and immersive mode
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // This replaces any earlier show listener; once the window is visible, focus is given back
        // and the immersive flags are reapplied to the shown window.
        dialog?.setOnShowListener {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            setBarFullTransparent()
        }
    }
}
