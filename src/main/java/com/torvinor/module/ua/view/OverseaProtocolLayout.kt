/*
 * Builds, in code, a centred card that asks the user to accept a user agreement and a privacy
 * policy. The card holds a title, a scrolling notice, an agree-all checkbox, one checkbox row per
 * document, and refuse and accept buttons. Each section is added only when
 * UPTools.checkElementVisibility passes for its element keys, and all texts and click actions come
 * from the elements manager of the Combo.OverseaProtocol interface. The checkbox ImageViews and
 * the accept button are kept in fields so that onClick can toggle a selection and then rerun three
 * check methods. Those methods keep the agree-all box, the label colours and the accept button's
 * look in step with the two document boxes.
 */
package com.torvinor.module.ua.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.module.ua.R
import com.torvinor.module.ua.Resources
import com.torvinor.module.ua.UAContext
import com.torvinor.module.ua.utils.UPTools
import com.torvinor.support.base.Icon
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter.Colors
import com.torvinor.support.base.utils.StretchableDrawableUtils
import com.torvinor.support.base.view.WordWrapTextView
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.StringUtils
import com.landaRen.support.view.FlowLayout
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

/**
 * Implements OnClickListener itself, but only the three checkbox ImageViews register this
 * listener; the link texts and both buttons use their own lambdas.
 */
class OverseaProtocolLayout(context: Context) : RelativeLayout(context), View.OnClickListener {

    /**
     * Views captured while the rows are built. Each stays null when its section was not shown, and
     * every reader uses safe calls, so a missing row is simply skipped.
     */
    private var allAgreeTextView: TextView? = null
    private var allCheckBox: ImageView? = null
    private var userAgreementCheckBox: ImageView? = null
    private var userPrivacyCheckBox: ImageView? = null
    private var userAgreementLeftTextView: TextView? = null
    private var userPrivacyLeftTextView: TextView? = null
    /**
     * Assigned in createTwoButton; checkAgreeButtonState swaps its background between the two
     * drawables declared below.
     */
    private var acceptButton: Button? = null
    /**
     * Ids given to the checkbox ImageViews. onClick compares a tapped view against allCheckboxId,
     * and createFormatTextHyperLinkText branches on the other two to decide which fields a new row
     * fills.
     */
    private val allCheckboxId: Int = R.id.checkbox_oversea_protocol_all
    private val noticeUaCheckboxId = R.id.checkbox_oversea_protocol_userAgreement
    private val noticePrivacyCheckboxId = R.id.checkbox_oversea_protocol_userPrivacy

    /**
     * Enabled-look selector and disabled nine-patch for the accept button, both filled in
     * createTwoButton before the button can be clicked.
     */
    private var acceptButtonClickableDrawable: Drawable? = null
    private var acceptButtonUnClickableDrawable: Drawable? = null

    /**
     * Declared above init because Kotlin runs property initializers and init blocks in source
     * order; if it were moved below, create() would read it before it is assigned.
     */
    private val elementsManager = ReplaceableUIManager.getInterfaceEvent("Combo.OverseaProtocol").elementsManager()

    init {
        create()
    }

    /**
     * Sections are appended to the card top to bottom in this fixed order, so reordering the if
     * blocks reorders the dialog. Each check is given the keys of the elements its section shows,
     * and the section's builder then reads those same keys with getElement.
     */
    private fun create() {
        this.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val pView = createParent()
        if (UPTools.checkElementVisibility(elementsManager, "Combo.OverseaProtocol.Title")) {
            pView.addView(createTitle(elementsManager))
        }
        if (UPTools.checkElementVisibility(elementsManager, "Combo.OverseaProtocol.Notice")) {
            pView.addView(createTips(elementsManager))
        }
        if (UPTools.checkElementVisibility(elementsManager,
                "Combo.OverseaProtocol.AgreeAllCheckBox", "Combo.OverseaProtocol.AgreeAllTip")) {
            pView.addView(createAllSelector(elementsManager))
        }
        if (UPTools.checkElementVisibility(elementsManager,
                "Combo.OverseaProtocol.AgreeUserAgreementCheckBox",
                "Combo.OverseaProtocol.AgreeUserAgreementTip",
                "Combo.OverseaProtocol.UserAgreementHyperLink",
                "Combo.OverseaProtocol.UserAgreementOptionalTip")) {
            pView.addView(createNoticeUserAgreement(elementsManager))
        }
        if (UPTools.checkElementVisibility(elementsManager,
                "Combo.OverseaProtocol.AgreeUserPrivacyCheckBox",
                "Combo.OverseaProtocol.AgreeUserPrivacyTip",
                "Combo.OverseaProtocol.UserPrivacyHyperLink",
                "Combo.OverseaProtocol.UserPrivacyOptionalTip")) {
            pView.addView(createNoticePrivacy(elementsManager))
        }
        if (UPTools.checkElementVisibility(elementsManager,
                "Combo.OverseaProtocol.AcceptButton",
                "Combo.OverseaProtocol.RefuseButton")) {
            pView.addView(createTwoButton(elementsManager))
        }
        // The card is attached only after all sections are built. setFont runs last, so the font
        // call is given the finished view tree.
        addView(pView)

        setFont()
    }

    /**
     * 按当前语言应用字体
     */
    private fun setFont() = try {
        ComboFontManager.applyFont(
            this,
            ComboFontManager.getFontEntirePath(context, UAContext.language),
            ComboFontManager.createTypeface(context)
        )
    } catch (e: Exception) {
        LogUtils.d(e.message)
    }

    /**
     * Acts only when both document checkboxes exist, and canClick is true only when both are
     * selected. With just one row shown, nothing changes here and the button keeps the disabled
     * drawable set in createTwoButton.
     */
    private fun checkAgreeButtonState() {
        userAgreementCheckBox?.let { ua ->
            userPrivacyCheckBox?.let { privacy ->
                val canClick = ua.isSelected && privacy.isSelected
                acceptButton?.background = if (canClick) acceptButtonClickableDrawable else acceptButtonUnClickableDrawable
                if (canClick) {
                    acceptButton?.setTextColor(Colors.BTN_TEXT_PRIMARY)
                } else {
                    acceptButton?.setTextColor(Colors.BTN_TEXT_PRIMARY_DEFAULT)
                }
            }
        }
    }

    /**
     * Derives the agree-all box from the document boxes, treating an absent box as selected. For
     * example, agreement selected and privacy not gives uaState true and pState false, so the all
     * box clears; with both rows absent, it becomes selected.
     */
    private fun checkAllSelectorState() {
        allCheckBox?.let {
            val uaState = userAgreementCheckBox?.let { selector ->
                selector.isSelected
            } ?: true

            val pState = userPrivacyCheckBox?.let { ps ->
                ps.isSelected && uaState
            } ?: uaState
            it.isSelected = pState
        }
    }

    /**
     * Each label colour follows its own checkbox: TITLE_TEXT when selected, BODY_TEXT otherwise. A
     * pair is skipped when its checkbox is null.
     */
    private fun checkAllTextViewState() {
        userAgreementCheckBox?.let {
            userAgreementLeftTextView?.setTextColor(if (it.isSelected) Colors.TITLE_TEXT else Colors.BODY_TEXT)
        }
        userPrivacyCheckBox?.let {
            userPrivacyLeftTextView?.setTextColor(if (it.isSelected) Colors.TITLE_TEXT else Colors.BODY_TEXT)
        }
        allCheckBox?.let {
            allAgreeTextView?.setTextColor(if (it.isSelected) Colors.TITLE_TEXT else Colors.BODY_TEXT)
        }
    }

    /**
     * Builds the agree-all row: the checkbox ImageView stored in allCheckBox, followed by the
     * AgreeAllTip text.
     */
    private fun createAllSelector(elementsManager: IElementsManager): LinearLayout {
        val parent = LinearLayout(context)
        val parentParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

        parentParams.rightMargin = ScreenUtils.getRealPx(context, 14)
        parentParams.topMargin = ScreenUtils.getRealPx(context, 30)
        parent.layoutParams = parentParams
        parent.orientation = LinearLayout.HORIZONTAL
        // 全选框
        allCheckBox = ImageView(context).apply { id = allCheckboxId }
        // A box of 56 by 42, minus the 14 and 7 padding on each side set below, leaves a 28 by 28
        // area. That matches the size the checkbox images are loaded at, all in getRealPx units.
        val selectorIcon = LinearLayout.LayoutParams(
            ScreenUtils.getRealPx(context, 56),
            ScreenUtils.getRealPx(context, 42)
        )

        selectorIcon.gravity = Gravity.CENTER_VERTICAL
        allCheckBox?.setPadding(
            ScreenUtils.getRealPx(context, 14),
            ScreenUtils.getRealPx(context, 7),
            ScreenUtils.getRealPx(context, 14),
            ScreenUtils.getRealPx(context, 7))
        allCheckBox?.layoutParams = selectorIcon
        // Built from the default and pressed checkbox images from the sdk asset path; the same
        // pair is built again for each document row.
        val selector: StateListDrawable = DrawableUtils.newSelectedDrawable(
            DrawableUtils.getDrawable(context, "sdk/img/checkbox_default.png", ScreenUtils.getRealPx(context, 28), ScreenUtils.getRealPx(context, 28)),
            DrawableUtils.getDrawable(context, "sdk/img/checkbox_pressed.png", ScreenUtils.getRealPx(context, 28), ScreenUtils.getRealPx(context, 28)))
        allCheckBox?.setImageDrawable(selector)
        // Routes taps to onClick, which recognises this view by allCheckboxId.
        allCheckBox?.setOnClickListener(this)
        allCheckBox?.isSelected = false
        allCheckBox?.scaleType = ImageView.ScaleType.FIT_CENTER

        // 全选文字
        allAgreeTextView = TextView(context)
        val allTextViewParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

        allTextViewParams.gravity = Gravity.CENTER_VERTICAL
        allAgreeTextView?.let {
            it.gravity = Gravity.CENTER_VERTICAL
            it.layoutParams = allTextViewParams
            val allElement = elementsManager.getElement("Combo.OverseaProtocol.AgreeAllTip")
            it.text = allElement.text
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getRealPx(context, 24).toFloat())
            // isSelected was set false a few lines above, so at build time this takes the
            // BODY_TEXT branch. Later colours come from checkAllTextViewState.
            if (allCheckBox?.isSelected == true) {
                it.setTextColor(Colors.TITLE_TEXT)
            } else {
                it.setTextColor(Colors.BODY_TEXT)
            }
        }
        parent.addView(allCheckBox)
        parent.addView(allAgreeTextView)
        return parent
    }

    /**
     * Builds one document row: a checkbox ImageView, then a FlowLayout holding the left text, the
     * clickable link text and the optional tip. targetViewId selects which fields receive the
     * checkbox and left label, and which id the link gets. An id matching neither leaves the
     * fields untouched and the link without an id.
     */
    @SuppressLint("SetTextI18n")
    private fun createFormatTextHyperLinkText(
        targetViewId: Int,
        leftText: String?,
        hyperLinkText: String?,
        optionalText: String?,
        hyperLinkListener: () -> Unit
    ): View {
        val hyperLinkTextView = TextView(context)
        when (targetViewId) {
            noticeUaCheckboxId -> {
                hyperLinkTextView.id = R.id.text_oversea_protocol_userAgreement
            }
            noticePrivacyCheckboxId -> {
                hyperLinkTextView.id = R.id.text_oversea_protocol_userPrivacy
            }
        }
        hyperLinkTextView.text = hyperLinkText
        hyperLinkTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getRealPx(context, Text.SIZE_24).toFloat())
        val hyLParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

        hyLParams.gravity = Gravity.CENTER_VERTICAL
        hyperLinkTextView.layoutParams = hyLParams
        hyperLinkTextView.setTextColor(Colors.TEXT_INTERACT)
        hyperLinkTextView.isClickable = true
        // The link has its own listener, so tapping it runs hyperLinkListener and does not toggle
        // the checkbox.
        hyperLinkTextView.setOnClickListener { hyperLinkListener() }
        // 选框整体布局
        val parent = LinearLayout(context)
        val parentParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

        parentParams.topMargin = ScreenUtils.getRealPx(context, 20)
        parentParams.rightMargin = ScreenUtils.getRealPx(context, 14)
        parent.layoutParams = parentParams
        parent.orientation = LinearLayout.HORIZONTAL
        // 勾选单选框
        val cbShow = ImageView(context)
        cbShow.scaleType = ImageView.ScaleType.FIT_CENTER
        val selector = DrawableUtils.newSelectedDrawable(
            DrawableUtils.getDrawable(context, "sdk/img/checkbox_default.png", ScreenUtils.getRealPx(context, 28), ScreenUtils.getRealPx(context, 28)),
            DrawableUtils.getDrawable(context, "sdk/img/checkbox_pressed.png", ScreenUtils.getRealPx(context, 28), ScreenUtils.getRealPx(context, 28))
        )
        cbShow.setImageDrawable(selector)
        cbShow.id = targetViewId

        cbShow.setPadding(
            ScreenUtils.getRealPx(context, 14),
            ScreenUtils.getRealPx(context, 7),
            ScreenUtils.getRealPx(context, 14),
            ScreenUtils.getRealPx(context, 7))
        // Storing the checkbox here is what lets onClick and the check methods see this row.
        // Without it, the row would toggle but would not affect the agree-all box or the accept
        // button.
        when (targetViewId) {
            noticeUaCheckboxId -> {
                userAgreementCheckBox = cbShow
            }
            noticePrivacyCheckboxId -> {
                userPrivacyCheckBox = cbShow
            }
        }
        val selectorIcon = LinearLayout.LayoutParams(
            ScreenUtils.getRealPx(context, 56),
            ScreenUtils.getRealPx(context, 42)
        )

        selectorIcon.gravity = Gravity.CENTER_VERTICAL
        cbShow.layoutParams = selectorIcon
        // Shares onClick with the agree-all box; onClick tells them apart by view id.
        cbShow.setOnClickListener(this)
        cbShow.isSelected = false
        // 文字
        val flowLayout = FlowLayout(context)
        val flawParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

        // Weight 1 lets the flow layout take the width left after the fixed 56-unit checkbox, so
        // the three texts can wrap onto further lines.
        flawParams.weight = 1f
        flawParams.gravity = Gravity.CENTER_VERTICAL
        flowLayout.layoutParams =
            flawParams
        val showItemTextView = TextView(context)
        val itemParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

        itemParams.gravity = Gravity.CENTER_VERTICAL
        showItemTextView.gravity = Gravity.CENTER_VERTICAL
        showItemTextView.layoutParams = (itemParams)
        // The trailing space here and the leading space on the tip separate the words around the
        // link. A Kotlin string template renders a null text as the word null.
        showItemTextView.text = "$leftText "
        showItemTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getRealPx(context, Text.SIZE_24).toFloat())

        if (cbShow.isSelected) {
            showItemTextView.setTextColor(Colors.TITLE_TEXT)
        } else {
            showItemTextView.setTextColor(Colors.BODY_TEXT)
        }
        when (targetViewId) {
            noticeUaCheckboxId -> {
                userAgreementLeftTextView = showItemTextView
            }
            noticePrivacyCheckboxId -> {
                userPrivacyLeftTextView = showItemTextView
            }
        }
        // 超链后的可选提示文字
        val linkTipTextView = TextView(context)
        val linkItemParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

        linkItemParams.gravity = Gravity.CENTER_VERTICAL
        linkTipTextView.gravity = Gravity.CENTER_VERTICAL
        linkTipTextView.layoutParams = (linkItemParams)
        linkTipTextView.text = " $optionalText"
        linkTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getRealPx(context, Text.SIZE_24).toFloat())
        linkTipTextView.setTextColor(Colors.CIPHER_TEXT)

        // Child order fixes the reading order: left text, then link, then optional tip.
        parent.addView(cbShow)
        flowLayout.addView(showItemTextView)
        flowLayout.addView(hyperLinkTextView)
        flowLayout.addView(linkTipTextView)
        parent.addView(flowLayout)

        return parent
    }

    // region 隐私政策条款
    private fun createNoticePrivacy(elementsManager: IElementsManager): View {
        return createFormatTextHyperLinkText(
            targetViewId = noticePrivacyCheckboxId,
            leftText = elementsManager.getElement("Combo.OverseaProtocol.AgreeUserPrivacyTip").text,
            hyperLinkText = elementsManager.getElement("Combo.OverseaProtocol.UserPrivacyHyperLink").text,
            optionalText = elementsManager.getElement("Combo.OverseaProtocol.UserPrivacyOptionalTip").text
        ) {
            elementsManager.getElement("Combo.OverseaProtocol.UserPrivacyHyperLink").invocation.invoke(JSONObject(), null)
        }
    }
    // endregion

    // region 用户服务条款
    private fun createNoticeUserAgreement(elementsManager: IElementsManager): View {
        return createFormatTextHyperLinkText(
            targetViewId = noticeUaCheckboxId,
            leftText = elementsManager.getElement("Combo.OverseaProtocol.AgreeUserAgreementTip").text,
            hyperLinkText = elementsManager.getElement("Combo.OverseaProtocol.UserAgreementHyperLink").text,
            optionalText = elementsManager.getElement("Combo.OverseaProtocol.UserAgreementOptionalTip").text
        ) {
            elementsManager.getElement("Combo.OverseaProtocol.UserAgreementHyperLink").invocation.invoke(JSONObject(), null)
        }
    }
    // endregion

    // region 基础组建区域
    private fun createParent(): ViewGroup {
        val pView = LinearLayout(context)
        pView.id = R.id.layout_oversea_protocol
        pView.orientation = LinearLayout.VERTICAL
        val parentLayoutParams = LayoutParams(
            if (ScreenUtils.isPortrait(context)) ScreenUtils.getLayoutWidth(context) else ScreenUtils.getHorizenLayoutWidth(
                context),
            LayoutParams.WRAP_CONTENT)

        parentLayoutParams.addRule(CENTER_IN_PARENT)
        pView.layoutParams = parentLayoutParams
        val mDrawable = GradientDrawable()
        mDrawable.shape = GradientDrawable.RECTANGLE
        // The corner radius is converted with getPx from the basewebview ScreenUtils, while every
        // other size here uses getRealPx.
        mDrawable.cornerRadius = com.torvinor.support.basewebview.common.utils.ScreenUtils.getPx(context, 22).toFloat()
        mDrawable.setColor(Color.WHITE)
        pView.background = mDrawable

        // Bottom padding is zero; the space under the last row comes from that row's own bottom
        // margin, such as the 50 on the button row.
        pView.setPadding(
            ScreenUtils.getRealPx(context, 46),
            ScreenUtils.getRealPx(context, 30),
            ScreenUtils.getRealPx(context, 46), 0)
        // Set after the GradientDrawable, so this nine-patch is the background the card ends up
        // with.
        pView.setBackgroundDrawable(DrawableUtils.createNinePatch(context, Icon.getIcon("sdk/img/m_alert_bg_primary_default.png")))
        return pView
    }

    /**
     * Wraps the notice text in a MaxHeightScrollView built with getRealPx(120), with its vertical
     * scroll bar hidden.
     */
    private fun createTips(elementsManager: IElementsManager): ViewGroup {
        val scroll = MaxHeightScrollView(context, ScreenUtils.getRealPx(context, 120))
        scroll.isVerticalScrollBarEnabled = false
        val scrollParams = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

        scrollParams.topMargin = ScreenUtils.getRealPx(context, 24)
        scroll.layoutParams = scrollParams
        val tipsView = createTipsView(elementsManager)
        // The content id goes on the text view, not on the scroll container.
        tipsView.id = R.id.text_oversea_protocol_content
        scroll.addView(tipsView)
        return scroll
    }

    /**
     * Notice text in a WordWrapTextView at size 24 with 14-unit side margins; the caller sets its
     * id.
     */
    private fun createTipsView(elementsManager: IElementsManager): TextView {
        val tipsView = WordWrapTextView(context)
        val tipText = elementsManager.getElement("Combo.OverseaProtocol.Notice").text
        tipsView.text = tipText
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getRealPx(context, Text.SIZE_24).toFloat())
        val tipsParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

        tipsParams.leftMargin = ScreenUtils.getRealPx(context, 14)
        tipsParams.rightMargin = ScreenUtils.getRealPx(context, 14)
        tipsView.layoutParams = tipsParams
        tipsView.setTextColor(Colors.SUBTITLE_TEXT)
        return tipsView
    }

    /**
     * Title text at size 32, start-aligned with a 10-unit left margin.
     */
    private fun createTitle(elementsManager: IElementsManager): TextView {
        val titleView = TextView(context)
        titleView.id = R.id.text_oversea_protocol_title
        val titleText = elementsManager.getElement("Combo.OverseaProtocol.Title").text
        titleView.text = titleText
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getRealPx(context, 32).toFloat())
        val titleParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)

        titleParams.gravity = Gravity.START
        titleParams.leftMargin = ScreenUtils.getRealPx(context, 10)
        titleView.layoutParams = titleParams
        titleView.gravity = Gravity.START
        titleView.setTextColor(Colors.TITLE_TEXT)
        return titleView
    }

    /**
     * Builds a fixed-height row of refuse and accept buttons. Both use MATCH_PARENT width with
     * weight 1, so they split the row equally, and the 14 margin on each inner side gives a
     * 28-unit gap between them.
     */
    private fun createTwoButton(elementsManager: IElementsManager): LinearLayout {
        val parent = LinearLayout(context)
        val parentParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.getRealPx(context, 80))

        parentParams.topMargin = ScreenUtils.getRealPx(context, 39)
        parentParams.leftMargin = ScreenUtils.getRealPx(context, 14)
        parentParams.rightMargin = ScreenUtils.getRealPx(context, 14)
        parentParams.bottomMargin = ScreenUtils.getRealPx(context, 50)
        parent.layoutParams = parentParams

        //拒绝按钮
        val leftBtn = Button(context)
        leftBtn.id = R.id.button_oversea_protocol_cancel
        // Clearing the state list animator removes the press elevation animation that the platform
        // gives a Button.
        leftBtn.stateListAnimator = null
        val leftParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            1f)
        leftParam.rightMargin = ScreenUtils.getRealPx(context, 14)
        leftBtn.layoutParams = (leftParam)
        leftBtn.text = elementsManager.getElement("Combo.OverseaProtocol.RefuseButton").text
        val gameResource = Resources.gameResource
        // A non-empty refuseBottomColor game resource sets the text colour, parsed by
        // StringUtils.str2Hex and converted to Int. Otherwise BTN_TEXT_SECONDARY is used.
        if (!TextUtils.isEmpty(gameResource["refuseBottomColor"])) {
            leftBtn.setTextColor(StringUtils.str2Hex(gameResource["refuseBottomColor"]).toInt())
        } else {
            leftBtn.setTextColor(Colors.BTN_TEXT_SECONDARY)
        }
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getRealPx(context, 28).toFloat())
        leftBtn.gravity = Gravity.CENTER
        leftBtn.setPadding(0, 0, 0, 0)
        val leftPress = StretchableDrawableUtils.createNinePatch(
            context,
            "sdk/img/m_btn_secondary_pressed.png",
            ScreenUtils.getRealPx(context, 80))

        val leftNormal = StretchableDrawableUtils.createNinePatch(
            context,
            "sdk/img/m_btn_secondary_default.png",
            ScreenUtils.getRealPx(context, 80))

        // Falls back to the plain default nine-patch when the pressed image cannot be created.
        var leftSelector: Drawable? = leftNormal
        if (null != leftPress) {
            leftSelector = DrawableUtils.newSelector(leftNormal, leftPress)
        }
        leftBtn.background = leftSelector
        // Refuse does not depend on checkbox state; it always calls the RefuseButton invocation.
        leftBtn.setOnClickListener {
            elementsManager.getElement("Combo.OverseaProtocol.RefuseButton").invocation.invoke(JSONObject(), null)
        }
        parent.addView(leftBtn)
        // 同意按钮 以下
        acceptButton = Button(context)
        acceptButton?.let {
            it.id = R.id.button_oversea_protocol_confirm
            it.stateListAnimator = null
            val rightParam = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f)
            rightParam.leftMargin = ScreenUtils.getRealPx(context, 14)
            it.layoutParams = (rightParam)
            // Initial text colour for the disabled look. After the first checkbox tap,
            // checkAgreeButtonState sets BTN_TEXT_PRIMARY or BTN_TEXT_PRIMARY_DEFAULT, and this
            // game colour is not applied again.
            val acceptBtnUnSelectedColor = gameResource["acceptBottomUnselectedColor"]
            if (!TextUtils.isEmpty(acceptBtnUnSelectedColor)) {
                it.setTextColor(StringUtils.str2Hex(acceptBtnUnSelectedColor).toInt())
            } else {
                it.setTextColor(Colors.BTN_TEXT_PRIMARY_DEFAULT)
            }
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getRealPx(context, 28).toFloat())
            it.gravity = Gravity.CENTER
            it.setPadding(0, 0, 0, 0)
            val rightPress = StretchableDrawableUtils.createNinePatch(
                context, "sdk/img/m_btn_primary_pressed.png", ScreenUtils.getRealPx(context, 80))

            val rightNormal = StretchableDrawableUtils.createNinePatch(
                context, "sdk/img/m_btn_primary_default.png", ScreenUtils.getRealPx(context, 80))

            var rightSelector: Drawable? = rightNormal
            if (null != rightPress) {
                rightSelector = DrawableUtils.newSelector(rightNormal, rightPress)
            }
            // The button starts with the disabled drawable. Both drawables are kept in fields so
            // that checkAgreeButtonState can switch between them without rebuilding the button.
            acceptButtonUnClickableDrawable = StretchableDrawableUtils.createNinePatch(
                context, "sdk/img/m_btn_primary_disable.png", ScreenUtils.getRealPx(context, 80))

            acceptButtonClickableDrawable = rightSelector
            it.background = acceptButtonUnClickableDrawable
            it.text = elementsManager.getElement("Combo.OverseaProtocol.AcceptButton").text
            // The disabled look does not block clicks. The check below applies only when both
            // document rows exist; if either row is missing, the accept invocation runs at once.
            it.setOnClickListener {
                // 两个勾选框都存在时，需全部勾选才能同意
                if (userAgreementCheckBox != null && userPrivacyCheckBox != null) {
                    if (!userAgreementCheckBox!!.isSelected) {
                        // Shows the Common.Toast interface and returns, leaving the accept
                        // invocation uncalled.
                        ReplaceableUIManager.showUserInterface("Common.Toast")
                        return@setOnClickListener
                    }
                    if (!userPrivacyCheckBox!!.isSelected) {
                        ReplaceableUIManager.showUserInterface("Common.Toast")
                        return@setOnClickListener
                    }
                }
                elementsManager.getElement("Combo.OverseaProtocol.AcceptButton").invocation.invoke(JSONObject(), null)
            }

            parent.addView(it)
            return parent
        }
        return parent
    }
    // endregion

    override fun onClick(v: View) {
        v.isSelected = !v.isSelected
        if (v.id == allCheckboxId) {
            allCheckBox?.let {
                userAgreementCheckBox?.isSelected = it.isSelected
                userPrivacyCheckBox?.isSelected = it.isSelected
            }
        }
        // The all box is settled first, then the accept button, then the label colours, which read
        // the settled selections.
        checkAllSelectorState()
        checkAgreeButtonState()
        checkAllTextViewState()
    }
}
