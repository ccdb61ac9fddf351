/*
 * Builds a dialog view: a vertical card 560 design units wide, centred in this RelativeLayout,
 * that holds a title, a scrolling body text and one full-width button. Every size goes through
 * getPx, which turns design units into pixels with ScreenUtils.getDesignPx. After the card is
 * added, a ComboFontManager font is applied to the whole view if a font path exists. If there is
 * no font path and SDKInfo.isNap() is true, Tools.changeButtonTextItalic runs on it instead. Each
 * private method first reads the shared field m__m, and if it reports a redirect for that method's
 * index, the method returns whatever invocationDispatch gives instead of building the view itself.
 */
package com.landaren.combo.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.support.base.Icon
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.view.MainStyleButton
import com.torvinor.support.base.view.WordWrapTextView
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.Tools
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.info.SDKInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class OneButtonTitleDialogLayout(
    context: Context,
    title: String,
    content: String,
    buttonText: String,
    clickListener: OnClickListener
) :
    RelativeLayout(context) {
    init {
        // 根容器
        val container = LinearLayout(getContext())
        container.id = R.id.layout_oversea_one_bt_title_dialog
        container.orientation = LinearLayout.VERTICAL
        // Only the width is fixed. The height wraps the children, so the card grows with the title
        // and the body up to the scroll view's cap.
        val containerParams = LayoutParams(getPx(560), LayoutParams.WRAP_CONTENT)
        containerParams.addRule(CENTER_IN_PARENT)
        container.layoutParams = containerParams
        container.setBackgroundDrawable(
            DrawableUtils.createNinePatch(
                getContext(),
                Icon.getIcon("sdk/img/m_alert_bg_secondary_default.png")
            )
        )

        // 标题容器
        val title1 = createTitle(context, title)
        title1.id = R.id.text_oversea_one_bt_title
        container.addView(title1)

        // There is no horizontal padding here, because each child sets its own left and right
        // margins of 30.
        container.setPadding(0, getPx(40), 0, getPx(40))

        // 文本内容
        val scrollView = MaxHeightScrollView(context, getPx(246))
        scrollView.isVerticalScrollBarEnabled = false
        scrollView.layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            1f
        )
        val tips = createTips(context, content)
        tips.id = R.id.text_oversea_one_bt_content
        scrollView.addView(tips)
        container.addView(scrollView)

        // 底部按钮
        val bottomButton = createBottomButton(context, clickListener, buttonText)
        bottomButton.id = R.id.button_oversea_one_bt_confirm
        container.addView(bottomButton)
        addView(container)

        // This runs last, so the full view tree already exists when applyFont receives this
        // layout.
        val fontPath = ComboFontManager.getFontEntirePath(context)
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                ComboFontManager.applyFont(this, fontPath, ComboFontManager.createTypeface(getContext()))
            } catch (e: Exception) {
                LogUtils.d(e.message)
            }
        } else {
            // This branch is reached only when no font path was found.
            if (SDKInfo.isNap()) {
                Tools.changeButtonTextItalic(this)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createBottomButton(context: Context, listener: OnClickListener?, buttonText: String): Button {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return runtimeDirector.invocationDispatch(
                2,
                this,
                arrayOf<Any?>(context, listener, buttonText)
            ) as Button
        }
        val button = MainStyleButton(context)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(80))
        layoutParams.topMargin = getPx(60)
        layoutParams.leftMargin = getPx(30)
        layoutParams.rightMargin = getPx(30)
        button.layoutParams = layoutParams
        button.text = buttonText
        // The redirect check for index 4 happens at click time, not at creation, so a value of
        // m__m set later still takes effect.
        button.setOnClickListener {
            val runtimeDirector1 = m__m
            if (runtimeDirector1 != null && runtimeDirector1.isRedirect(4)) {
                runtimeDirector1.invocationDispatch(4, null, arrayOf(listener, it))
                return@setOnClickListener
            }
            listener?.onClick()
        }
        // When isNap is on, the text turns dark grey while pressed and white again on release or
        // cancel. Returning false leaves the event unconsumed, so the click listener still fires.
        if (SDKInfo.isNap()) {
            button.setOnTouchListener { view, event ->
                val runtimeDirector1 = m__m
                if (runtimeDirector1 != null && runtimeDirector1.isRedirect(5)) {
                    return@setOnTouchListener runtimeDirector1.invocationDispatch(
                        5,
                        null,
                        arrayOf<Any>(button, view, event)
                    ) as Boolean

                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        button.setTextColor(0xFF333333.toInt())
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        button.setTextColor(0xFFFFFFFF.toInt())
                    }
                }
                false
            }
        }
        return button
    }

    /**
     * Text.SIZE_24 is converted through getPx and set in raw pixels (COMPLEX_UNIT_PX), so the
     * system does not scale it a second time. The 30 side margins line up the body with the title
     * and the button.
     */
    private fun createTips(context: Context, content: String): TextView {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return runtimeDirector.invocationDispatch(
                1,
                this,
                arrayOf<Any>(context, content)
            ) as TextView
        }
        val text = WordWrapTextView(context)
        text.text = content
        text.setTextColor(UIConfigCenter.Colors.SUBTITLE_TEXT)
        text.gravity = Gravity.START
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_24).toFloat())
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.leftMargin = getPx(30)
        params.rightMargin = getPx(30)
        text.layoutParams = params
        return text
    }

    /**
     * The title text is wrapped in a RelativeLayout with a left margin of 30 and a bottom margin
     * of 10, and no right margin. A redirect at index 0 must return a ViewGroup.
     */
    private fun createTitle(context: Context, title: String): ViewGroup {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return runtimeDirector.invocationDispatch(
                0,
                this,
                arrayOf<Any>(context, title)
            ) as ViewGroup
        }
        //标题
        val root = RelativeLayout(context)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.bottomMargin = getPx(10)
        params.leftMargin = getPx(30)
        root.layoutParams = params

        val titleView = WordWrapTextView(context)
        titleView.text = title
        titleView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        titleView.gravity = Gravity.START
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
        root.addView(titleView)
        return root
    }

    /**
     * This is the dialog's own callback, separate from View.OnClickListener. onClick receives no
     * view.
     */
    interface OnClickListener {
        fun onClick()
    }

    /**
     * Each size in this class passes through here, using this view's context. A redirect at index
     * 3 must return an Int.
     */
    private fun getPx(px: Int): Int {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return runtimeDirector.invocationDispatch(
                3,
                this,
                arrayOf<Any>(px)
            ) as Int
        }
        return ScreenUtils.getDesignPx(context, px)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
