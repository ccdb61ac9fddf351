/*
 * A pay button that switches between an idle "go pay" label and a spinning loading state. The
 * constructor builds a centered horizontal row holding a hidden spinner image and a text label,
 * and queues the background to be set afterwards. showLoading shows the spinner, swaps the label,
 * blocks clicks and starts the shared rotation. showPay undoes each of those steps.
 */
package com.landaRen.sdk.platform.module.pay.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.utils.StretchableDrawableUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.view.ViewUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.info.SDKInfo

class PayLoadingBtn(context: Context) : RelativeLayout(context) {
    lateinit var ivLoading: ImageView
    lateinit var tvNotice: TextView

    /**
     * 旋转动画
     */
    lateinit var animation: RotateAnimation

    init {
        // One full turn around the image's own center every 500 ms, restarting forever until
        // clearAnimation is called in showPay.
        animation = RotateAnimation(
            0f,
            (360).toFloat(),
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 500
            fillAfter = true
            interpolator = LinearInterpolator()
            repeatMode = Animation.RESTART
            repeatCount = Animation.INFINITE
        }

        // Starts clickable; showLoading turns this off so taps are ignored while paying, and
        // showPay turns it back on.
        isClickable = true

        // Runs on the view's message queue after the constructor returns, so the button has no
        // background until then. The selector is built from a normal and a pressed nine-patch
        // image.
        post {
            val normalPath = Icon.getIconPath("sdk/img/m_btn_primary_default.png")
            val normalBg = StretchableDrawableUtils.createNinePatch(getContext(), normalPath, getPx(80))

            val pressedPath = Icon.getIconPath("sdk/img/m_btn_primary_pressed.png")
            val pressedBg = StretchableDrawableUtils.createNinePatch(getContext(), pressedPath, getPx(80))

            val newDrawable = DrawableUtils.newSelector(normalBg, pressedBg)

            setBackgroundDrawable(newDrawable)
        }

        val content = LinearLayout(context)
        content.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(CENTER_IN_PARENT)
        }

        ivLoading = ViewUtils.createImageView(
            context,
            Icon.getIconPath("sdk/img/loading_wbg_default.png"),
            getPx(36),
            getPx(36)
        )
        val loadingParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        loadingParams.gravity = Gravity.CENTER_VERTICAL
        // GONE takes no space, so the label centers alone until loading. Once the spinner is
        // shown, the right margin separates it from the text.
        ivLoading.visibility = View.GONE
        loadingParams.rightMargin = getPx(21)
        ivLoading.layoutParams = loadingParams
        content.addView(ivLoading)

        // The label text is padded with a space on each side, matching the texts set later in
        // showLoading and showPay.
        tvNotice = ViewUtils.createTextViewPX(
            context,
            getPx(Text.SIZE_28),
            UIConfigCenter.Colors.BTN_TEXT_PRIMARY,
            " ${MDKTools.getString("go_pay")} "
        )
        tvNotice.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        content.addView(tvNotice)

        addView(content)
        // The custom font is applied only when a fonts path is configured. Any exception is logged
        // and the default font is kept.
        if (!TextUtils.isEmpty(MDKConfig.getInstance().fontsPath)) {
            try {
                val typeface: Typeface? = ComboFontManager.createTypeface(getContext())
                val fontPath = MDKConfig.getInstance().fontsPath
                ComboFontManager.applyFont(this, fontPath, typeface)
            } catch (e: Exception) {
                LogUtils.d(e.message)
            }
        }
    }

    /**
     * Scales a design-space size to device pixels. For example, getPx(36) sizes the spinner.
     */
    private fun getPx(px: Int): Int {
        return ScreenUtils.getDesignPx(context, px)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, after the font applied in init. It adds italic on top of the
        // label's current typeface only when SDKInfo.isNap() is true.
        if (SDKInfo.isNap()) {
            tvNotice.setTypeface(tvNotice.getTypeface(), Typeface.ITALIC);
        }
    }

    @SuppressLint("SetTextI18n")
    fun showLoading() {
        ivLoading.visibility = View.VISIBLE
        tvNotice.setText(" ${MDKTools.getString("pay_turn")} ")
        isClickable = false
        ivLoading.startAnimation(animation)
    }

    @SuppressLint("SetTextI18n")
    fun showPay() {
        ivLoading.visibility = View.GONE
        ivLoading.clearAnimation()
        isClickable = true
        tvNotice.setText(" ${MDKTools.getString("go_pay")} ")
    }
}
