/*
 * Builds one selectable row: a left icon, a thin divider, a middle column with the account text
 * and an optional last-login-time row, and a right-side action image. The init block creates each
 * child in order and gives the anchor views fixed ids. The middle column and divider use RIGHT_OF
 * and LEFT_OF rules against those ids to place themselves. getAccountMsg builds the middle column
 * and keeps its views in fields, which setContent and the accessors later reuse. A single click on
 * the right image runs the stored rightUnit callback, or calls the row's own performClick when no
 * callback is set.
 */
package com.landaRen.sdk.platform.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter.Colors
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.view.TimeClickListener
import com.landaren.combo.font.ComboFontManager

/**
 * showTime sets the account text size and whether the time row is shown. A non-null bg becomes a
 * nine-patch background, and a null right falls back to the built-in clean icon pair.
 */
class SelectView constructor(
    context: Context,
    account: String = "",
    lastLoginTime: String = "",
    icon: String = Icon.getIconPath("sdk/img/login_method_phonenum_default.png"),
    right: Drawable? = null,
    bg: String? = null,
    showTime: Boolean = true,
) : RelativeLayout(context) {
    /**
     * ID_DIVIDER and ID_RIGHT_BTN work out to 2 and 3, so the three anchored children get distinct
     * ids for the relative rules below to look up.
     */
    companion object {
        const val ID_ICON = 1
        const val ID_DIVIDER = ID_ICON + 1
        const val ID_RIGHT_BTN = ID_DIVIDER + 1
    }

    private var ivIcon: ImageView? = null
    private var ivRight: ImageView? = null
    private var tvAccount: TextView? = null
    private var timeText: TextView? = null
    private var accountArea: LinearLayout? = null
    /**
     * A null value means a click on the right image is passed on to the row itself through
     * performClick.
     */
    private var rightUnit: (() -> Unit)? = null
    /**
     * Fixed at construction; setContent reads it again to pick the same account text size.
     */
    private val showTime: Boolean
    /**
     * Loaded in init from MDKConfig, keyed by this class's runtime name; inside this class it is
     * only read and replaced through the accessors.
     */
    private var resource: Map<String, String>

    fun getRightUnit(): (() -> Unit)? {
        return rightUnit
    }

    fun setRightUnit(rightUnit: (() -> Unit)?) {
        this.rightUnit = rightUnit
    }

    fun getIvIcon(): ImageView? {
        return ivIcon
    }

    /**
     * Replaces only the reference; the ImageView already added to the layout stays put, and
     * setContent then draws into whatever view was passed here.
     */
    fun setIvIcon(ivIcon: ImageView?) {
        this.ivIcon = ivIcon
    }

    fun getIvRight(): ImageView? {
        return ivRight
    }

    fun setIvRight(ivRight: ImageView?) {
        this.ivRight = ivRight
    }

    fun getTvAccount(): TextView? {
        return tvAccount
    }

    fun setTvAccount(tv: TextView?) {
        tvAccount = tv
    }

    fun getTimeText(): TextView? {
        return timeText
    }

    /**
     * As with the other setters, this only swaps the reference that setContent writes to; it
     * neither adds nor removes a child view.
     */
    fun setTimeText(tv: TextView?) {
        timeText = tv
    }

    fun getAccountArea(): LinearLayout? {
        return accountArea
    }

    fun setAccountArea(accountArea: LinearLayout?) {
        this.accountArea = accountArea
    }

    fun getResource(): Map<String, String> {
        return resource
    }

    fun setResource(resource: Map<String, String>) {
        this.resource = resource
    }

    private val icon: String
    private val right: Drawable?
    private val account: String
    private val lastLoginTime: String
    private val bg: String?

    private fun getPx(d: Int): Int {
        // Every size in this class goes through this conversion, so numbers such as 24, 56 or 116
        // are design units, not raw pixels.
        return ScreenUtils.getDesignPx(context, d)
    }

    init {
        this.account = account
        this.lastLoginTime = lastLoginTime
        this.icon = icon
        this.right = right
        this.bg = bg
        this.showTime = showTime
        resource = MDKConfig.getInstance().getCurrentGameResource(javaClass.name)
        // Skipped when bg is null, which leaves the default background.
        bg?.let {
            setBackgroundDrawable(DrawableUtils.createNinePatch(context, it))
        }
        // layout_1: padding left 24, root layout
        setPadding(getPx(24), 0, 0, 0)
        // Fixed row height of 116 design units, full parent width.
        val rootParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPx(116))
        gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = rootParams
        // layout_2: left icon, size = 56 px, id = 1, align to vertical center
        ivIcon = ImageView(context)
        val iconParams = LayoutParams(getPx(56), getPx(56))
        ivIcon?.id = ID_ICON
        ivIcon?.layoutParams = iconParams
        // The rule is added after the params object is assigned, which still works because the
        // view holds that same object.
        iconParams.addRule(CENTER_VERTICAL)
        ivIcon?.setImageDrawable(
            DrawableUtils.getDrawable(context, icon, getPx(56), getPx(56))
        )
        addView(ivIcon)
        // layout_3: left divider line, size = 2x24, right_of left icon
        val divider = View(context)
        // Uses the float overload for the 2x24 design-unit line.
        val dividerParams = LayoutParams(
            ScreenUtils.getDesignPx(context, 2f),
            ScreenUtils.getDesignPx(context, 24f)
        )
        // Places the divider after the icon, with 24 units of margin on each side separating it
        // from the icon and the text column.
        dividerParams.addRule(RIGHT_OF, ID_ICON)
        dividerParams.addRule(CENTER_VERTICAL)
        dividerParams.leftMargin = getPx(24)
        dividerParams.rightMargin = getPx(24)
        divider.id = ID_DIVIDER
        divider.layoutParams = dividerParams
        divider.setBackgroundColor(Colors.VERTICAL_LINE)
        addView(divider)
        // layout_4: account and last login time, right of divider, left of right btn
        addView(getAccountMsg(account, lastLoginTime))
        // layout_5: right btn
        ivRight = ImageView(context)
        ivRight?.scaleType = ScaleType.CENTER_INSIDE
        ivRight?.id = ID_RIGHT_BTN
        val rightBtnParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Pinned to the parent's right edge; the middle column's LEFT_OF rule depends on this id
        // being set.
        rightBtnParams.addRule(ALIGN_PARENT_RIGHT)
        rightBtnParams.addRule(CENTER_VERTICAL)
        rightBtnParams.rightMargin = getPx(8)
        ivRight?.setPadding(getPx(16), getPx(16), getPx(16), getPx(16))
        ivRight?.layoutParams = rightBtnParams
        ivRight?.setOnClickListener(object : TimeClickListener() {
            override fun onSingleClick(view: View?) {
                // invoke returns Unit, which is non-null, so performClick runs only when rightUnit
                // is null.
                rightUnit?.invoke() ?: performClick()
            }
        })
        // Without a custom drawable, a pressed/default pair of clean icons at 32 design units is
        // used.
        right?.let {
            ivRight?.setImageDrawable(it)
        } ?: run {
            ivRight?.setImageDrawable(
                DrawableUtils.newClickedDrawable(
                    DrawableUtils.getDrawable(
                        context,
                        Icon.getIconPath("sdk/img/input_clean_default.png"),
                        getPx(32)
                    ),
                    DrawableUtils.getDrawable(
                        context,
                        Icon.getIconPath("sdk/img/input_clean_pressed.png"),
                        getPx(32)
                    )
                )
            )
        }
        addView(ivRight)
        // If creating or applying the font throws, only the message is logged; the row keeps its
        // default typeface.
        try {
            val font = ComboFontManager.createTypeface(context)
            ComboFontManager.applyFont(
                this,
                MDKConfig.getInstance().fontsPath, font
            )
        } catch (e: Exception) {
            LogUtils.d(e.message)
        }
    }

    /**
     * Builds a vertical column: the account line on top, then a row with a clock icon and the time
     * text. The column refers to ID_RIGHT_BTN before that view is added, which is fine because
     * RelativeLayout resolves rules at measure time.
     */
    private fun getAccountMsg(account: String, lastLoginTime: String): LinearLayout {
        val root = LinearLayout(context)
        val rootLayoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // The rules are added to the same params object after assignment, so they still apply.
        root.layoutParams = rootLayoutParams
        rootLayoutParams.addRule(RIGHT_OF, ID_DIVIDER)
        rootLayoutParams.addRule(LEFT_OF, ID_RIGHT_BTN)
        rootLayoutParams.addRule(CENTER_VERTICAL)
        root.orientation = LinearLayout.VERTICAL
        tvAccount = TextView(context)
        tvAccount?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // For example, with showTime true the text uses Text.SIZE_28 design units converted to px;
        // with it false it uses the larger SIZE_32, since there is no time row below.
        tvAccount?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            getPx(if (showTime) Text.SIZE_28 else Text.SIZE_32).toFloat()
        )
        tvAccount?.setTextColor(Colors.TITLE_TEXT)
        // Single line with an end ellipsis, so a long account truncates instead of wrapping under
        // the right button.
        tvAccount?.setSingleLine()
        tvAccount?.ellipsize = TextUtils.TruncateAt.END
        tvAccount?.text = account
        root.addView(tvAccount)
        //LaterLoginTime
        val accountArea = LinearLayout(context)
        val accountAreaParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 8 units of top margin separate the time row from the account line.
        accountAreaParams.setMargins(0, getPx(8), 0, 0)
        accountArea.layoutParams = accountAreaParams
        root.addView(accountArea)
        val timeFlag = ImageView(context)
        val LaterLoginTime1 = LinearLayout.LayoutParams(getPx(32), getPx(32))
        LaterLoginTime1.gravity = Gravity.CENTER_VERTICAL
        timeFlag.setImageDrawable(
            DrawableUtils.getDrawable(
                context,
                Icon.getIconPath("sdk/img/login_method_time_default.png"),
                getPx(32),
                getPx(32)
            )
        )
        timeFlag.layoutParams = LaterLoginTime1
        accountArea.addView(timeFlag)
        //描述最近登陆时间
        timeText = TextView(context)
        val LaterLoginTime2 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        LaterLoginTime2.gravity = Gravity.CENTER_VERTICAL
        LaterLoginTime2.setMargins(getPx(8), 0, 0, 0)
        timeText?.text = lastLoginTime
        timeText?.setTextColor(Colors.CIPHER_TEXT)
        timeText?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            getPx(Text.SIZE_24).toFloat()
        )
        timeText?.layoutParams = LaterLoginTime2
        accountArea.addView(timeText)
        // The field now points at the clock-and-time row, not the outer column, so its accessor
        // and its visibility both refer to that row.
        this.accountArea = accountArea
        this.accountArea?.visibility = View.GONE
        // The last assignment wins: when showTime is false, the whole time row is GONE and takes
        // no space.
        this.accountArea?.visibility = if (this.showTime) View.VISIBLE else View.GONE
        return root
    }

    /**
     * Replaces any pressed-state pair set in init with this single drawable.
     */
    fun changeRightIcon(drawable: Drawable) {
        ivRight?.setImageDrawable(drawable)
    }

    /**
     * Same effect as setRightUnit; the click listener reads rightUnit each time, so a change
     * applies to the next click.
     */
    fun setRightClickListener(unit: () -> Unit) {
        rightUnit = unit
    }

    /**
     * Updates the existing views in place; the time row's visibility is left as set at
     * construction, so a new lastLoginTime stays hidden when showTime is false.
     */
    fun setContent(
        account: String,
        lastLoginTime: String,
        icon: String
    ) {
        ivIcon?.setImageDrawable(DrawableUtils.getDrawable(context, icon, getPx(56), getPx(56)))
        tvAccount?.text = account
        tvAccount?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            getPx(if (showTime) Text.SIZE_28 else Text.SIZE_32).toFloat()
        )
        timeText?.text = lastLoginTime
    }
}
