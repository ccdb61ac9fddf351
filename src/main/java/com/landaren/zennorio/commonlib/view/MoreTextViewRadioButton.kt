/*
 * A vertical LinearLayout that inflates a content container and three text views into itself, and
 * acts as a Checkable item. Its checked flag is exposed as the state_checked drawable state. The
 * first init inflates the layout, the property initializers then look up the views, and the second
 * init applies each text view's text, color and size attributes. A click toggles the flag through
 * onViewClick, and setChecked refreshes the drawable state only when the value really changes.
 * Each method and getter first lets the RuntimeDirector in m__m redirect the call to
 * invocationDispatch.
 */
package com.landaren.zennorio.commonlib.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import resource.R
import util.EmptyArgs

/**
 * 单选题选项组件
 *
 * 支持点击，以及选中状态
 */
@Suppress("unused")
class MoreTextViewRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Checkable {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * Only toggles the flag and notifies no one. A parent learns of the change only by
         * replacing this click listener, as CheckableRadioGroup.addView does.
         */
        @JvmStatic
        fun onViewClick(it: MoreTextViewRadioButton, view: View) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-66adf900", 11)) {
                runtimeDirector.invocationDispatch("-66adf900", 11, null, it, view)
            } else {
                it.toggle()
            }
        }
    }

    /**
     * Backs isChecked and is read by onCreateDrawableState. It is changed only in setChecked,
     * which also refreshes the drawable state.
     */
    private var checked = false

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block must
     * stay above the findViewById properties. Otherwise the lookups find nothing and the non-null
     * properties fail during construction.
     */
    init {
        orientation = VERTICAL
        // attachToRoot true makes the inflated views children of this view itself, which is where
        // the findViewById calls below look.
        LayoutInflater.from(context).inflate(R.layout.view_custom_radio_button, this, true)
    }

    private val mContentLayout: LinearLayout = findViewById(R.id.ll_custom_radio_content)

    private val mTextView1: TextView = findViewById(R.id.tv_custom_radio_1)

    private val mTextView2: TextView = findViewById(R.id.tv_custom_radio_2)

    private val mTextView3: TextView = findViewById(R.id.tv_custom_radio_3)

    /**
     * These getters hand callers the inflated views directly. Setting text through them bypasses
     * the hide-when-empty handling of setText1 to setText3.
     */
    val contentLayout: LinearLayout
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect("-66adf900", 6)) {
                runtimeDirector.invocationDispatch("-66adf900", 6, this, EmptyArgs.EMPTY) as LinearLayout
            } else {
                mContentLayout
            }
        }

    val textView1: TextView
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect("-66adf900", 3)) {
                runtimeDirector.invocationDispatch("-66adf900", 3, this, EmptyArgs.EMPTY) as TextView
            } else {
                mTextView1
            }
        }

    val textView2: TextView
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect("-66adf900", 4)) {
                runtimeDirector.invocationDispatch("-66adf900", 4, this, EmptyArgs.EMPTY) as TextView
            } else {
                mTextView2
            }
        }

    val textView3: TextView
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect("-66adf900", 5)) {
                runtimeDirector.invocationDispatch("-66adf900", 5, this, EmptyArgs.EMPTY) as TextView
            } else {
                mTextView3
            }
        }

    /**
     * Runs after the views are found, and only when attributes were given. Each text is shown, or
     * hidden when missing or empty. Color and size are applied only when their attribute is
     * present, so the layout's own values stay otherwise.
     */
    init {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.MoreTextViewRadioButton)
            // A missing text1 attribute gives null here, which hides the first text view.
            setText1(typedArray.getString(R.styleable.MoreTextViewRadioButton_text1))
            if (typedArray.hasValue(R.styleable.MoreTextViewRadioButton_textColor1)) {
                val color =
                    typedArray.getColor(R.styleable.MoreTextViewRadioButton_textColor1, 0)
                mTextView1.setTextColor(color)
            }
            if (typedArray.hasValue(R.styleable.MoreTextViewRadioButton_textSize1)) {
                val size =
                    typedArray.getDimensionPixelSize(R.styleable.MoreTextViewRadioButton_textSize1, 0)
                // getDimensionPixelSize has already converted to pixels, so COMPLEX_UNIT_PX keeps
                // the size from being scaled twice. For example, 14sp at a scale factor of 2
                // arrives as 28 and is applied as 28 px.
                mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
            }

            setText2(typedArray.getString(R.styleable.MoreTextViewRadioButton_text2))
            if (typedArray.hasValue(R.styleable.MoreTextViewRadioButton_textColor2)) {
                val color =
                    typedArray.getColor(R.styleable.MoreTextViewRadioButton_textColor2, 0)
                mTextView2.setTextColor(color)
            }
            if (typedArray.hasValue(R.styleable.MoreTextViewRadioButton_textSize2)) {
                val size =
                    typedArray.getDimensionPixelSize(R.styleable.MoreTextViewRadioButton_textSize2, 0)
                mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
            }

            setText3(typedArray.getString(R.styleable.MoreTextViewRadioButton_text3))
            if (typedArray.hasValue(R.styleable.MoreTextViewRadioButton_textColor3)) {
                val color =
                    typedArray.getColor(R.styleable.MoreTextViewRadioButton_textColor3, 0)
                mTextView3.setTextColor(color)
            }
            if (typedArray.hasValue(R.styleable.MoreTextViewRadioButton_textSize3)) {
                val size =
                    typedArray.getDimensionPixelSize(R.styleable.MoreTextViewRadioButton_textSize3, 0)
                mTextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
            }
            typedArray.recycle()
        }
        // Makes the whole item clickable and focusable, with clicks toggling it.
        // CheckableRadioGroup.addView later replaces this listener.
        setOnClickListener { onViewClick(this, it) }
        isClickable = true
        isFocusable = true
    }

    /**
     * 设置第一个标题
     */
    fun setText1(text: CharSequence?) {
        // Null or empty text sets the first text view to GONE so it takes no space; any other text
        // makes it visible and shows it. For example, setText1("") hides the view and a later
        // setText1("A") shows it again.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-66adf900", 0)) {
            runtimeDirector.invocationDispatch("-66adf900", 0, this, text)
        } else {
            text?.let {
                if (it.isNotEmpty()) {
                    mTextView1.apply {
                        visibility = View.VISIBLE
                        setText(text)
                    }
                } else {
                    mTextView1.visibility = View.GONE
                }
            } ?: run {
                mTextView1.visibility = View.GONE
            }
        }
    }

    /**
     * 设置第二个标题
     */
    fun setText2(text: CharSequence?) {
        // Same rule for the second text view: it is hidden on null or empty text, and made visible
        // and filled otherwise.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-66adf900", 1)) {
            runtimeDirector.invocationDispatch("-66adf900", 1, this, text)
        } else {
            text?.let {
                if (it.isNotEmpty()) {
                    mTextView2.apply {
                        visibility = View.VISIBLE
                        setText(text)
                    }
                } else {
                    mTextView2.visibility = View.GONE
                }
            } ?: run {
                mTextView2.visibility = View.GONE
            }
        }
    }

    /**
     * 设置第三个标题
     */
    fun setText3(text: CharSequence?) {
        // Same rule for the third text view: it is hidden on null or empty text, and made visible
        // and filled otherwise.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-66adf900", 2)) {
            runtimeDirector.invocationDispatch("-66adf900", 2, this, text)
        } else {
            text?.let {
                if (it.isNotEmpty()) {
                    mTextView3.apply {
                        visibility = View.VISIBLE
                        setText(text)
                    }
                } else {
                    mTextView3.visibility = View.GONE
                }
            } ?: run {
                mTextView3.visibility = View.GONE
            }
        }
    }

    override fun isChecked(): Boolean {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect("-66adf900", 8)) {
            runtimeDirector.invocationDispatch("-66adf900", 8, this, EmptyArgs.EMPTY) as Boolean
        } else {
            checked
        }
    }

    override fun toggle() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-66adf900", 9)) {
            runtimeDirector.invocationDispatch("-66adf900", 9, this, EmptyArgs.EMPTY)
        } else {
            // Assigning isChecked calls setChecked, so a toggle also refreshes the drawable state.
            isChecked = !checked
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect("-66adf900", 10)) {
            runtimeDirector.invocationDispatch("-66adf900", 10, this, extraSpace) as IntArray
        } else {
            // Asks for one extra slot so mergeDrawableStates has room to append state_checked when
            // the item is checked.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            if (checked) {
                val stateSet = intArrayOf(android.R.attr.state_checked)
                mergeDrawableStates(drawableState, stateSet)
            }
            drawableState
        }
    }

    override fun setChecked(isChecked: Boolean) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-66adf900", 7)) {
            runtimeDirector.invocationDispatch("-66adf900", 7, this, isChecked)
        } else {
            // Unchanged values skip the refresh. refreshDrawableState makes Android call
            // onCreateDrawableState again, so background selectors on this view pick up
            // state_checked. No listener is told.
            if (this.checked != isChecked) {
                this.checked = isChecked
                refreshDrawableState()
            }
        }
    }
}
