/*
 * Shows a full-screen, non-cancelable error tip whose code, message and button behaviour come from
 * fragment arguments, with built-in defaults when they are absent. onCreateView reads the
 * arguments, inflates the binding and styles the dialog window, and onViewCreated reports the show
 * event, wires the button and applies fonts. The button either asks the activity-scoped
 * VMContainer to close the activity or only dismisses this dialog, then reports the
 * acknowledgement with the same error code. setBarFullTransparent is reapplied on resume, on show
 * and after a click, so the bars stay hidden throughout.
 */
package com.landaren.sdk.payplatform.cashier.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.viewmodel.VMContainer
import com.landaren.sdk.payplatform.lasion.databinding.FragmentLaisonPayNetErrorBinding
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.utils.FontUtils
import com.landaren.sdk.payplatform.utils.LasionLog

class DialogNetErrorTip : DialogFragment() {
    private lateinit var netErrorTip: FragmentLaisonPayNetErrorBinding
    /**
     * Scoped to the host activity, so a value posted to closeActivity here reaches that activity's
     * observers rather than staying inside this dialog.
     */
    private val containerVM by activityViewModels<VMContainer>()
    private var errorCode: String = "7905"
    private var tips: String = "网络异常，请稍后重试"
    /**
     * When true, the button closes the whole activity through the view model. When false, it only
     * dismisses this dialog.
     */
    private var needCloseCashier: Boolean = true

    private fun setBarFullTransparent() {
        LasionLog.v("setStatusBarFullTransparent")
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // layoutInDisplayCutoutMode exists only from API 28, so older devices get the system UI
        // flags alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog?.window?.let {
                // The edited attributes are assigned back to the window so that the short-edges
                // cutout mode takes effect.
                it.attributes?.apply {
                    layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }?.apply { it.attributes = this }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(
            requireContext(),
            android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LasionLog.d("onCreateView")
        // Any failure while reading arguments is swallowed, so the defaults declared on the fields
        // stay in use.
        runCatching {
            arguments?.apply {
                errorCode = this.getString("errorCode", "7905")
                tips = this.getString("tips", "网络异常，请稍后重试")
                needCloseCashier = this.getBoolean("needCloseCashier", true)
            }
        }
        netErrorTip = FragmentLaisonPayNetErrorBinding.inflate(inflater, container, false)
        dialog?.apply {
            setBarFullTransparent()
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.attributes?.dimAmount = 0.2f
            // Assigning the attributes back to the window applies the 0.2 dim amount.
            window?.attributes = window?.attributes
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        // An empty tips string keeps whatever text the layout already defines.
        if (tips.isNotEmpty()) {
            netErrorTip.netErrorTip.text = tips
        }
        return netErrorTip.root
    }

    override fun onResume() {
        super.onResume()
        setBarFullTransparent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LasionLog.d("onViewCreated")
        EventTrack.reportErrorTipShow(errorCode)
        netErrorTip.getItButton.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                LasionLog.d("getItButton onSingleClick")
                if (needCloseCashier) {
                    // postValue delivers the value asynchronously on the main thread. This dialog
                    // is not dismissed here.
                    containerVM.closeActivity.postValue(true)
                } else {
                    dismiss()
                }
                setBarFullTransparent()
                EventTrack.reportErrorKnow(errorCode)
            }
        })

        val typeface = FontUtils.createTypeface(netErrorTip.root.context)?.apply {
            FontUtils.applyFont(netErrorTip.root, this)
        }
        // The italic button style is applied only when no custom typeface could be created.
        if (typeface == null && CashierConfig.buttonTextItalic) {
            FontUtils.changeButtonStyle(netErrorTip.root)
        }
        // The window stays non-focusable until it is shown. The show listener then clears the flag
        // and reapplies the bar flags.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog?.setOnShowListener { dialogInterface: DialogInterface? ->
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            setBarFullTransparent()
        }
    }
}
