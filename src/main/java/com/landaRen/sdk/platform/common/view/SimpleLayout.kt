package com.landaRen.sdk.platform.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.AbstractComboUIEvent
import com.landaren.combo.plugin.ui.DefaultElementsManager
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.UIStack
import org.json.JSONObject

/**
 * Base of the account screens built in code: a card in the middle of the screen with a back
 * button (left) and a close button (right, or a help icon) over the screen's content. The content
 * comes from [getContentView], called while the layout is built with the extras the subclass
 * passed; texts and actions come from the elements of the screen's interface.
 */
@SuppressLint("ViewConstructor")
abstract class SimpleLayout private constructor(
    @Suppress("UNUSED_PARAMETER") full: Unit,
    context: Context,
    private val showBack: Boolean,
    private val showClose: Boolean,
    private val transparent: Boolean,
    private val cardHeight: Int,
    private val cardWidth: Int,
    private val rightIcon: String?,
    private val rightIconPressed: String?,
    private val rightIconSize: Int,
    exts: Array<out Any?>
) : RelativeLayout(context) {

    /** A back button (when [showBack]), a close button (when [showClose]) and the card's height. */
    constructor(
        context: Context,
        showBack: Boolean,
        showClose: Boolean,
        transparent: Boolean,
        height: Int,
        vararg exts: Any?
    ) : this(Unit, context, showBack, showClose, transparent, height, ScreenUtils.getDesignPx(context, DEFAULT_WIDTH), null, null, 0, exts)

    /** A back button (when [showBack]), a close button (when [showClose]) and the card's height. */
    constructor(context: Context, showBack: Boolean, showClose: Boolean, height: Int) :
        this(Unit, context, showBack, showClose, false, height, ScreenUtils.getDesignPx(context, DEFAULT_WIDTH), null, null, 0, emptyArray())

    /** A back button (when [showBack]), a close button, the card's height and width (in pixels). */
    constructor(
        context: Context,
        showBack: Boolean,
        height: Int,
        width: Int = ScreenUtils.getDesignPx(context, DEFAULT_WIDTH),
        vararg exts: Any?
    ) : this(Unit, context, showBack, true, false, height, width, null, null, 0, exts)

    /** As above with a help icon at the right of the top bar instead of nothing. */
    constructor(
        context: Context,
        showBack: Boolean,
        rightIcon: String,
        rightIconPressed: String,
        iconWidth: Int,
        iconHeight: Int,
        showClose: Boolean,
        vararg exts: Any?
    ) : this(Unit, context, showBack, showClose, false, ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.getDesignPx(context, DEFAULT_WIDTH),
        rightIcon, rightIconPressed, maxOf(iconWidth, iconHeight), exts)

    /** Told the text of an input changed. */
    abstract class InputListener {
        abstract fun onTextChanged(text: String)
    }

    private val card = LinearLayout(context)
    private val topBar = RelativeLayout(context)
    private var backView: ImageView? = null
    private var closeView: ImageView? = null
    private var rightView: ImageView? = null

    /** The elements of this screen's interface. */
    @get:JvmName("elementsManagerValue")
    val elementsManager: IElementsManager
        get() = getElementsManager()

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setBackgroundColor(if (transparent) Color.TRANSPARENT else Color.parseColor("#99000000"))
        card.orientation = LinearLayout.VERTICAL
        val padding = getPx(40)
        card.setPadding(padding, getPx(24), padding, padding)
        val cardParams = LayoutParams(cardWidth, if (cardHeight > 0) cardHeight else LayoutParams.WRAP_CONTENT)
        cardParams.addRule(CENTER_IN_PARENT)
        card.layoutParams = cardParams
        try {
            card.background = DrawableUtils.createNinePatch(context, Icon.getIconPath("sdk/img/m_alert_bg_primary_default.png"))
        } catch (e: Exception) {
            card.setBackgroundColor(Color.WHITE)
        }
        createTopBar()
        card.addView(topBar)
        val content = if (exts.isEmpty()) getContentView() else getContentView(*exts)
        card.addView(content)
        addView(card)
        applyDefaultFont()
    }

    private fun iconButton(default: String, pressed: String, size: Int): ImageView {
        val view = ImageView(context)
        try {
            view.setImageDrawable(
                DrawableUtils.newClickedDrawable(
                    DrawableUtils.getDrawable(context, Icon.getIconPath(default), getPx(size)),
                    DrawableUtils.getDrawable(context, Icon.getIconPath(pressed), getPx(size))
                )
            )
        } catch (e: Exception) {
            LogUtils.w("icon $default", e)
        }
        view.layoutParams = LayoutParams(getPx(size), getPx(size))
        return view
    }

    private fun createTopBar() {
        topBar.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(56))
        if (showBack) {
            backView = iconButton("sdk/img/nav_back_default.png", "sdk/img/nav_back_pressed.png", 48).also {
                (it.layoutParams as LayoutParams).addRule(ALIGN_PARENT_LEFT)
                (it.layoutParams as LayoutParams).addRule(CENTER_VERTICAL)
                it.contentDescription = "back"
                topBar.addView(it)
            }
        }
        if (showClose) {
            closeView = iconButton("sdk/img/nav_close_default.png", "sdk/img/nav_close_pressed.png", 48).also {
                (it.layoutParams as LayoutParams).addRule(ALIGN_PARENT_RIGHT)
                (it.layoutParams as LayoutParams).addRule(CENTER_VERTICAL)
                it.contentDescription = "close"
                topBar.addView(it)
            }
        }
        if (rightIcon != null && rightIconPressed != null) {
            rightView = iconButton(rightIcon, rightIconPressed, rightIconSize).also {
                val params = it.layoutParams as LayoutParams
                if (closeView != null) params.addRule(LEFT_OF, CLOSE_ID) else params.addRule(ALIGN_PARENT_RIGHT)
                params.addRule(CENTER_VERTICAL)
                it.contentDescription = "help"
                topBar.addView(it)
            }
            closeView?.id = CLOSE_ID
        }
    }

    private fun applyDefaultFont() {
        try {
            val fontPath = ComboFontManager.getFontEntirePath(context)
            if (!TextUtils.isEmpty(fontPath)) {
                ComboFontManager.applyFont(this, fontPath, ComboFontManager.createTypeface(context))
            }
        } catch (e: Exception) {
            LogUtils.d(e.message)
        }
    }

    /** The screen's content; subclasses override one of the two forms. */
    protected open fun getContentView(): View = View(context)

    /** The screen's content built with the extras passed to the constructor. */
    protected open fun getContentView(vararg exts: Any?): View = getContentView()

    /** The elements of the interface on top of the UI stack (the screen being shown). */
    open fun getElementsManager(): IElementsManager =
        (UIStack.peek() as? AbstractComboUIEvent<*>)?.elementsManager() ?: DefaultElementsManager("")

    /** The text of element [id]. */
    fun getText(id: String): String? = elementsManager.getElement(id).text

    /** The hint text of element [id] (an input's placeholder). */
    fun getHintText(id: String): String? = elementsManager.getElement(id).hintText

    /** The action of element [id]. */
    fun getInvocation(id: String): (JSONObject, INormalCallback?) -> Unit = elementsManager.getElement(id).invocation

    /** [size] design px in device px. */
    fun getPx(size: Int): Int = ScreenUtils.getDesignPx(context, size)

    fun getPx(size: Float): Int = ScreenUtils.getDesignPx(context, size)

    fun setBackOnClickListener(listener: OnClickListener) {
        backView?.setOnClickListener(listener)
    }

    fun setCloseOnClickListener(listener: OnClickListener) {
        closeView?.setOnClickListener(listener)
    }

    fun setRightOnClickListener(listener: OnClickListener) {
        rightView?.setOnClickListener(listener)
    }

    /** The back button ignores taps for [millis] ms (while an action it would race runs). */
    fun freezeBackView(millis: Long) {
        freeze(backView, millis)
    }

    fun freezeCloseView(millis: Long) {
        freeze(closeView, millis)
    }

    private fun freeze(view: View?, millis: Long) {
        view ?: return
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, millis)
    }

    /** Sets the card's height in device px. */
    fun setBgHeight(height: Int) {
        val params = card.layoutParams
        params.height = height
        card.layoutParams = params
    }

    /** [listener] hears every change of [input]'s text. */
    fun setInputFilter(input: InputLayout?, listener: InputListener) {
        input?.setInputListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listener.onTextChanged(s?.toString() ?: "")
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    companion object {
        /** Width of the card in design px. */
        const val DEFAULT_WIDTH = 620
        private const val CLOSE_ID = 0x5c105e
    }
}
