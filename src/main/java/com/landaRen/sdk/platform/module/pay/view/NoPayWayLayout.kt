/*
 * Builds a vertical panel that asks the user to pick another payment method, with one button for
 * each of the codes 1, 2 and 3 found in payWays. The init block adds a title and then the buttons
 * in a fixed order (1, then 2, then 3). createPayBtn builds each button and sends that button's
 * code to the payClick callback when it is tapped. Callers assign payClick to receive the chosen
 * code, and can call lockBtn to block or restore taps on whichever buttons were built. All sizes
 * go through getPx, and a custom font from MDKConfig is applied last when one is configured.
 */
package com.landaRen.sdk.platform.module.pay.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.support.bg.RoundCorner
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.StringUtils
import com.landaRen.support.view.ViewUtils
import com.landaren.combo.font.ComboFontManager

class NoPayWayLayout(context: Context, payWays: IntArray) :
    LinearLayout(context) {
    /**
     * Receives 1, 2 or 3 from a button tap, as mapped in createPayBtn; it starts as a no-op, so
     * taps before a caller assigns it do nothing.
     */
    var payClick: (Int) -> Unit = {}

    /**
     * Each button field stays null when payWays lacks its code, which is why lockBtn uses safe
     * calls on all three.
     */
    var aliPayView: RelativeLayout? = null

    var wxPayView: RelativeLayout? = null

    var huabeiPayView: RelativeLayout? = null

    /**
     * Sets clickability on every button that was built: locked true blocks taps, false restores
     * them, and null buttons are skipped.
     */
    fun lockBtn(locked: Boolean) {
        aliPayView?.isClickable = !locked
        wxPayView?.isClickable = !locked
        huabeiPayView?.isClickable = !locked
    }

    // isAliPay picks the Alipay button background, otherwise the WeChat one
    private fun createPayBtn(context: Context, normalColor: Int, pressedColor: Int, text: String, iconPath: String, padding: Int, marginTop: Int, isAliPay: Boolean = true): RelativeLayout {
        val relativeLayout = RelativeLayout(context)
        // -1 is MATCH_PARENT, so the button is full width with a fixed design height of 80;
        // marginTop separates it from the title or from the previous button.
        val layoutParams = LayoutParams(-1, getPx(80))
        layoutParams.setMargins(0, marginTop, 0, 0)
        relativeLayout.layoutParams = layoutParams
        relativeLayout.isClickable = true
        // The code sent to payClick is chosen by comparing the label with the localized strings
        // rather than by a stored code: the wechat text gives 2, ali gives 1, huabei gives 3, and
        // any other text sends nothing. If two of those strings were equal, the earlier check
        // wins.
        relativeLayout.setOnClickListener {
            if (text == MDKTools.getString("pay_wechat")) {
                payClick.invoke(2)
            } else if (text == MDKTools.getString("pay_ali")) {
                payClick.invoke(1)
            } else if (text == MDKTools.getString("pay_huabei")) {
                payClick.invoke(3)
            }
        }
        // The Huabei button is built with the default isAliPay, so it uses the same nine-patch
        // images as the Alipay button.
        var normal: Drawable?
        var pressed: Drawable?
        if (isAliPay) {
            normal = DrawableUtils.getNineDrawableForMainStyleButton(
                context, Icon.getIconPath("sdk/image/mdk/normal/btn_alipay.9.png"), getPx(80)
            )
            pressed = DrawableUtils.getNineDrawableForMainStyleButton(
                context, Icon.getIconPath("sdk/image/mdk/normal/btn_alipay_pressed.9.png"), getPx(80)
            )
        } else {
            normal = DrawableUtils.getNineDrawableForMainStyleButton(
                context, Icon.getIconPath("sdk/image/mdk/normal/btn_wechat_pay.9.png"), getPx(
                    80
                )
            )
            pressed = DrawableUtils.getNineDrawableForMainStyleButton(
                context,
                Icon.getIconPath("sdk/image/mdk/normal/btn_wechat_pay_pressed.9.png"),
                getPx(80)
            )
        }
        // If either nine-patch fails to load, both states fall back to rounded rectangles in
        // normalColor and pressedColor with a radius of 4, so the normal and pressed looks always
        // come from the same source.
        if (normal == null || pressed == null) {
            normal = RoundCorner(normalColor, getPx(4))
            pressed = RoundCorner(pressedColor, getPx(4))
        }
        relativeLayout.setBackgroundDrawable(DrawableUtils.newClickedDrawable(normal, pressed))
        val linearLayout = LinearLayout(context)
        val params = RelativeLayout.LayoutParams(-2, -2)
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centres the icon-and-label row inside
        // the button.
        params.addRule(13)
        linearLayout.layoutParams = params
        relativeLayout.addView(linearLayout)
        val imageView = ImageView(context)
        imageView.layoutParams = LinearLayout.LayoutParams(
            getPx(
                44
            ), getPx(44)
        )
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, iconPath, getPx(44), getPx(44)))
        linearLayout.addView(imageView)
        // The padding argument becomes the label's left margin, which spaces it 12 or 11 design
        // units from the 44-by-44 icon.
        val iView: TextView = ViewUtils.createTextViewSP(context, Text.SIZE_28 / 2, -1, text)
        val params1 = LinearLayout.LayoutParams(-2, -2 )
        iView.layoutParams = params1
        params1.setMargins(padding, 0, 0, 0)
        params1.gravity = Gravity.CENTER_VERTICAL
        linearLayout.addView(iView)
        // Per-game resources can override the label colour under the key payWayColor: the stored
        // string goes through StringUtils.str2Hex and then toInt. Without that key, the colour
        // passed to createTextViewSP stays.
        val set = MDKConfig.getInstance().getCurrentGameResource(NoPayWayLayout::class.java.getName())
        if (set.containsKey("payWayColor")) {
            iView.setTextColor(StringUtils.str2Hex(set["payWayColor"]).toInt())
        }
        return relativeLayout
    }

    init {
        setPadding(0, getPx(20), 0, getPx(46))
        orientation = VERTICAL
        val textView =
            ViewUtils.createTextViewSP(context, Text.SIZE_28 / 2, -6710887, MDKTools.getString("pay_choose_new_way"))
        textView.layoutParams = LayoutParams(-2, -2)
        // This replaces the colour given to createTextViewSP, so the title colour always comes
        // from UIConfigCenter.
        textView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        addView(textView)
        // Whichever button is added first gets a top margin of 18, and each later one gets 29. For
        // example, payWays [2, 3] gives WeChat at 18 and then Huabei at 29, while [3] gives Huabei
        // alone at 18. Codes are tested with contains, so duplicates and other values change
        // nothing, and an empty array leaves only the title.
        if (payWays.contains(1)) {
            val string = MDKTools.getString("pay_ali")
            val iconPath = Icon.getIconPath("sdk/image/mdk/normal/alipay_white_bg.png")
            aliPayView = createPayBtn(context,
                -16736024,
                -16739626,
                string,
                iconPath,
                getPx(12),
                getPx(18))
            addView(aliPayView)
            if (payWays.contains(2)) {
                val string2 = MDKTools.getString("pay_wechat")
                val iconPath2 = Icon.getIconPath("sdk/image/mdk/normal/wechat_white_bg.png")
                // isAliPay = false gives the WeChat button its own background images.
                wxPayView = createPayBtn(context,
                    -16726016,
                    -16731392,
                    string2,
                    iconPath2,
                    getPx(11),
                    getPx(29),
                    isAliPay = false)
                addView(wxPayView)
            }
            if (payWays.contains(3)) {
                val string3 = MDKTools.getString("pay_huabei")
                val iconPath3 = Icon.getIconPath("sdk/image/mdk/normal/huabei_white_bg.png")
                huabeiPayView = createPayBtn(context,
                    -16736024,
                    -16739626,
                    string3,
                    iconPath3,
                    getPx(11),
                    getPx(29))
                addView(huabeiPayView)
            }
        } else {
            if (payWays.contains(2)) {
                val string = MDKTools.getString("pay_wechat")
                val iconPath = Icon.getIconPath("sdk/image/mdk/normal/wechat_white_bg.png")
                wxPayView = createPayBtn(context,
                    -16726016,
                    -16731392,
                    string,
                    iconPath,
                    getPx(11),
                    getPx(18),false)
                addView(wxPayView)
                if (payWays.contains(3)) {
                    val string4 = MDKTools.getString("pay_huabei")
                    val iconPath4 = Icon.getIconPath("sdk/image/mdk/normal/huabei_white_bg.png")
                    huabeiPayView = createPayBtn(context,
                        -16736024,
                        -16739626,
                        string4,
                        iconPath4,
                        getPx(11),
                        getPx(29))
                    addView(huabeiPayView)
                }
            } else {
                if (payWays.contains(3)) {
                    val string5 = MDKTools.getString("pay_huabei")
                    val iconPath5 = Icon.getIconPath("sdk/image/mdk/normal/huabei_white_bg.png")
                    huabeiPayView = createPayBtn(context,
                        -16736024,
                        -16739626,
                        string5,
                        iconPath5,
                        getPx(11),
                        getPx(18))
                    addView(huabeiPayView)
                }
            }
        }
        // This runs after all children are added. It is skipped when fontsPath is null or empty,
        // since TextUtils.isEmpty treats both as empty.
        if (!TextUtils.isEmpty(MDKConfig.getInstance().fontsPath)) {
            try {
                ComboFontManager.applyFont(
                    this,
                    MDKConfig.getInstance().fontsPath,
                    ComboFontManager.createTypeface(this.context)
                )
            } catch (e: Exception) {
                // A font failure is only logged, and the constructor still finishes with every
                // button in place.
                LogUtils.d(e.message)
            }
        }
    }

    /**
     * Every size in this class passes through here, so dimensions are scaled by
     * ScreenUtils.getDesignPx for this view's context.
     */
    private fun getPx(px: Int): Int {
        return ScreenUtils.getDesignPx(
            context,
            px
        )
    }
}
