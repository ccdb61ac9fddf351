/*
 * Builds a vertical payment picker: one row per offered way (1 Alipay, 2 WeChat, 3 Huabei) with
 * dividers between them, followed by a pay button. Each row's radio ImageView is stored in
 * ivAlipay, ivWechat or ivHuaBei. Every preset or row click selects one of these and clears the
 * other two, so those three fields hold all the selection state. The constructor picks the first
 * selection from the Alipay-checked flag or the saved "pay_way" int. On a tap, the button maps the
 * fields back to a way code for payClick, and stays loading until resetPayState is called.
 */
package com.landaRen.sdk.platform.module.pay.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.sdk.platform.entity.CheckPayWayEntity
import com.landaRen.support.bg.RoundCorner
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.PreferenceTools
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.Tools
import com.landaRen.support.view.ViewUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.info.SDKInfo

// 支付方式: 1 支付宝, 2 微信, 3 花呗
class PayWayLayout : LinearLayout{
    /**
     * Assigned in createBtn during construction, so it is set before any public method can run.
     */
    lateinit var btnPay: PayLoadingBtn
    /**
     * Stays null when its way is not offered; all selection code uses safe calls, so a missing row
     * is simply skipped.
     */
    var ivWechat: ImageView? = null
    var ivAlipay: ImageView? = null
    var ivHuaBei: ImageView? = null

    /**
     * Gets the way code 1, 2 or 3 when the pay button is tapped; the default does nothing, so a
     * caller must assign it.
     */
    var payClick : ((Int)->Unit) = {}

    constructor(
        context: Context?,
        payWays: IntArray,
        payWayEntity: CheckPayWayEntity
    ) : super(context) {

        orientation = LinearLayout.VERTICAL
        var isChecked = false
        // 支付宝
        if (payWays.contains(1)) {
            // A non-empty marketing key makes the row recommended, but the tag only appears when
            // the marketing content is empty (see createItem).
            val isMarketingShow = !TextUtils.isEmpty(payWayEntity.aliPayMarketingKey)
            val aliPayChecked = payWayEntity.aliPayChecked
            val aliPayMarketingContent = payWayEntity.aliPayMarketingContent
            addView(createItem(Icon.getIconPath("sdk/img/payment_alipay_default.png"), MDKTools.getString("pay_ali"), isMarketingShow, aliPayMarketingContent))
            // Every row adds a trailing divider; the extra one is dropped below when no Huabei row
            // follows.
            addView(createLine(true))
            // 配置了选中支付宝时默认选中支付宝
            isChecked = aliPayChecked
        }
        // 微信
        if (payWays.contains(2)) {
            addView(createItem(Icon.getIconPath("sdk/img/payment_wechat_default.png"), MDKTools.getString("pay_wechat")))
            addView(createLine(true))
        }
        // 花呗
        if (payWays.contains(3)) {
            addView(createItem(Icon.getIconPath("sdk/img/payment_huabei_default.png"), MDKTools.getString("pay_huabei")))
            addView(createLine(true))
        } else {
            // Removes the divider after the last row so none sits above the button; for payWays
            // [1,2] the children Alipay, divider, WeChat, divider lose the second divider.
            this.removeViewAt(childCount - 1)
        }
        addView(createBtn())
        /**
         * 默认选中的支付方式
         */
        val payWay = PreferenceTools.getInt(context, "pay_way")

        // The configured Alipay flag overrides the saved preference.
        val newPayWay = if (isChecked) 1 else payWay
        // -1 is handled like Alipay, and any value other than -1, 1 or 2 falls to Huabei; for
        // payWays [2,3] with a saved 1, the Alipay field is null, nothing gets selected, and the
        // fallback below picks WeChat.
        when(newPayWay) {
            -1, 1 -> {
                ivWechat?.isSelected = false
                ivAlipay?.isSelected = true
                ivHuaBei?.isSelected = false
            }
            2 -> {
                ivWechat?.isSelected = true
                ivAlipay?.isSelected = false
                ivHuaBei?.isSelected = false
            }
            else -> {
                ivWechat?.isSelected = false
                ivAlipay?.isSelected = false
                ivHuaBei?.isSelected = true
            }
        }
        // When the chosen row was not built, the first offered row is selected instead.
        if (ivWechat?.isSelected != true && ivAlipay?.isSelected != true && ivHuaBei?.isSelected != true) {
            (ivAlipay ?: ivWechat ?: ivHuaBei)?.isSelected = true
        }
        // 自定字体
        if (!TextUtils.isEmpty(MDKConfig.getInstance().fontsPath)) {
            // A font failure is only logged, so the views keep their default typeface.
            try {
                ComboFontManager.applyFont(this,
                    MDKConfig.getInstance().fontsPath, ComboFontManager.createTypeface(this.context))
            }catch (ex: Exception){
                LogUtils.d(ex.message)
            }
        } else if (SDKInfo.isNap()) {
            // Italic button text applies only when no custom font path is configured.
            Tools.changeButtonTextItalic(this)
        }


    }

    /**
     * 立即支付按钮
     */
    private fun createBtn(): View {
        btnPay = PayLoadingBtn(context)
        // Sizes here and below are design units converted by getPx; the button spans the full
        // width at 80 high.
        val lp = LinearLayout.LayoutParams(-1, getPx(80))
        lp.setMargins(0, getPx(32), 0, getPx(8))
        btnPay.layoutParams = lp
        btnPay.setOnClickListener { v: View? ->
            btnPay.showLoading()
            // WeChat is tested first, and when no radio is selected the code falls through to 3.
            val way = if (ivWechat?.isSelected == true) 2 else if (ivAlipay?.isSelected == true) 1 else 3
            // Loading is shown before the callback, so the button stays busy until resetPayState
            // is called.
            payClick.invoke(way)
        }
        return btnPay
    }

    /**
     * The icon path decides both which field receives this row's radio and what the row click
     * selects; any path other than the WeChat and Alipay ones is treated as Huabei.
     */
    private fun createItem(icon: String, text: String, recommended: Boolean = false, markText: String = ""): View {
        val item = RelativeLayout(context)
        val lp = LinearLayout.LayoutParams(-1, getPx(88))
        item.layoutParams = lp

        // 支付方式的图标
        val payIcon = ImageView(context)
        payIcon.setImageDrawable(DrawableUtils.getDrawable(context, icon, getPx(44), getPx(44)))
        val params1 = RelativeLayout.LayoutParams(getPx(44), getPx(44))
        payIcon.layoutParams = params1
        // The same three ids repeat in every row, which works because RelativeLayout resolves
        // rules only among each row's own children.
        payIcon.id = ID_ICON
        params1.addRule(RelativeLayout.CENTER_VERTICAL)
        item.addView(payIcon)

        // 文字
        val tv = ViewUtils.createTextViewPX(context, getPx(Text.SIZE_28), UIConfigCenter.Colors.TITLE_TEXT, text)
        var lp1 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv.layoutParams = lp1
        tv.id = ID_PAY_TEXT
        lp1.addRule(RelativeLayout.RIGHT_OF, ID_ICON)
        lp1.setMargins(getPx(18), 0, 0, 0)
        lp1.addRule(RelativeLayout.CENTER_VERTICAL)
        item.addView(tv)


        // Marketing text takes priority: the "推荐" tag appears only for a recommended row with no
        // marketing text.
        if (recommended && TextUtils.isEmpty(markText)) {
            val rc = RoundCorner(UIConfigCenter.Colors.TAG_BG, getPx(6))
            // 推荐标签
            val tvRecommended = TextView(context)
            tvRecommended.setBackgroundDrawable(rc)
            lp1 =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tvRecommended.layoutParams = lp1
            tvRecommended.text = "推荐"
            tvRecommended.setPadding(getPx(8), 0, getPx(8), 0)
            tvRecommended.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_20).toFloat())
            tvRecommended.setTextColor(Color.parseColor("#ffffff"))
            tvRecommended.gravity = Gravity.CENTER
            lp1.addRule(RelativeLayout.RIGHT_OF, ID_PAY_TEXT)
            lp1.addRule(RelativeLayout.CENTER_VERTICAL)
            lp1.marginStart = getPx(8)
            item.addView(tvRecommended)
        } else if (!TextUtils.isEmpty(markText)) {
            // Fixed at 192 by 28, single-line, right-aligned and ellipsized at the end, so long
            // marketing text cannot push into the label.
            val marketingTv = ViewUtils.createTextViewPX(context, getPx(Text.SIZE_24), UIConfigCenter.Colors.WARNING_TEXT, markText)
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.width = getPx(192)
            lp.height = getPx(28)
            // Points at the radio added later in this method; RelativeLayout resolves rules at
            // layout time, so the order of addView calls does not matter.
            lp.addRule(RelativeLayout.LEFT_OF, ID_CHECKBOX)
            lp.setMargins(0, 0, getPx(22), 0)
            lp.addRule(RelativeLayout.CENTER_VERTICAL)
            marketingTv.layoutParams = lp
            marketingTv.includeFontPadding = false
            marketingTv.isSingleLine = true
            marketingTv.ellipsize = TextUtils.TruncateAt.END
            marketingTv.gravity = Gravity.RIGHT
            item.addView(marketingTv)
        }

        val checkbox = ImageView(context)
        var lp2 = RelativeLayout.LayoutParams(getPx(40), getPx(40))
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp2.addRule(RelativeLayout.CENTER_VERTICAL)
        checkbox.layoutParams = lp2
        checkbox.id = ID_CHECKBOX
        val unselected = DrawableUtils.getDrawable(
            context,
            Icon.getIconPath("sdk/img/radiobtn_default.png"),
            getPx(40),
            getPx(40)
        )
        val selected = DrawableUtils.getDrawable(
            context,
            Icon.getIconPath("sdk/img/radiobtn_pressed.png"),
            getPx(40),
            getPx(40)
        )
        // Chooses between the two images by isSelected, so setting that flag on the field is all a
        // selection change needs.
        checkbox.setImageDrawable(DrawableUtils.newSelectedDrawable(unselected, selected))
        item.addView(checkbox)

        when (icon) {
            Icon.getIconPath("sdk/img/payment_wechat_default.png") -> {this.ivWechat = checkbox}
            Icon.getIconPath("sdk/img/payment_alipay_default.png") -> {this.ivAlipay = checkbox}
            else -> {this.ivHuaBei = checkbox}
        }

        // Row clicks change only the on-screen selection; in this class, setAliPay is the only
        // place that writes "pay_way".
        item.setOnClickListener { v: View? ->
            if (icon == Icon.getIconPath("sdk/img/payment_wechat_default.png")) {
                ivWechat?.isSelected = true
                ivAlipay?.isSelected = false
                ivHuaBei?.isSelected = false

            } else if (icon == Icon.getIconPath("sdk/img/payment_alipay_default.png")) {
                ivWechat?.isSelected = false
                ivAlipay?.isSelected = true
                ivHuaBei?.isSelected = false
            } else {
                ivWechat?.isSelected = false
                ivAlipay?.isSelected = false
                ivHuaBei?.isSelected = true
            }
        }

        return item
    }

    /**
     * The line is one design unit high; with padding it is indented 55 from the left, and every
     * call here passes true.
     */
    private fun createLine(padding: Boolean = false): View {
        val line = TextView(context)
        line.setBackgroundColor(UIConfigCenter.Colors.VERTICAL_LINE)
        var lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(-1, getPx(1))
        line.layoutParams = lp
        if (padding) {
            lp.setMargins(getPx(55), 0, 0, 0)
        }
        return line
    }

    private fun getPx(dip: Int): Int {
        // Every size in this class is given in design units and passes through here before it is
        // applied.
        return ScreenUtils.getDesignPx(context, dip)
    }

    /**
     * Takes the button out of the loading state started by its click.
     */
    fun resetPayState() {
        btnPay.showPay()
    }

    /**
     * Saves 1 under "pay_way" even when no Alipay row exists, so a later layout without the
     * Alipay-checked flag also starts on Alipay.
     */
    fun setAliPay() {
        this.ivWechat?.isSelected = false
        this.ivAlipay?.isSelected = true
        this.ivHuaBei?.isSelected = false
        PreferenceTools.saveInt(
            context.applicationContext,
            "pay_way",
            1
        )
    }

    companion object {
        /**
         * These ids are only used for layout rules inside a single row.
         */
        const val ID_ICON = 1
        const val ID_PAY_TEXT = 2
        const val ID_CHECKBOX = 3
    }
}
