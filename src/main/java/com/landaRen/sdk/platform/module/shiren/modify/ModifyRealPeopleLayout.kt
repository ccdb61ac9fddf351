/*
 * Shows a screen that collects an account and an identity number, and passes the user's actions to
 * an ActionListener. getContentView builds a vertical LinearLayout with a notice, two InputLayouts
 * and a finish button, and assigns the input fields on the way. realName and identityCode read
 * those fields, so they work only after getContentView has run. Each method first checks m__m:
 * when it is set and isRedirect returns true for the method's index, the call goes to
 * invocationDispatch and its result is returned instead.
 */
package com.landaRen.sdk.platform.module.shiren.modify

import android.content.Context
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.landaRen.support.utils.ScreenUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.math.roundToInt

class ModifyRealPeopleLayout(context: Context) :
    SimpleLayout(
        context,
        false,
        "sdk/img/nav_help_default.png",
        "sdk/img/nav_help_pressed.png",
        28,
        28,
        true
    ) {

    /**
     * The dispatch indices are 0 for setActionListener, 1 for realName, 2 for identityCode, 3 for
     * getContentView and 4 for dp2Px.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * The finish button is given this view id.
     */
    private val ID_FINISH = 0x1
    /**
     * Set only in getContentView, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mIlAccount: InputLayout
    private lateinit var mIlNumber: InputLayout


    /**
     * Stays null until setActionListener is called, and every callback uses a safe call, so events
     * that arrive before then are dropped.
     */
    private var mListener: ActionListener? = null

    interface ActionListener {
        fun onVerify(account: String?, secureCode: String?)
        fun onClose()
        fun onBack()
    }

    override fun getContentView(): View {
        val director = m__m
        if (director != null && director.isRedirect(3)) {
            return director.invocationDispatch(3, this, arrayOf<Any>()) as View
        }

        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.layoutParams = layoutParams

        val textView = TextView(context)
        val tvParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The size is set in raw pixels, using the value that getPx returns.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        textView.text = MDKTools.getString("realname_notice_content")
        textView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        textView.layoutParams = tvParams
        // Adds 1.0 px of extra spacing and a 1.1 multiplier between lines.
        textView.setLineSpacing(1.0f, 1.1f)

        layout.addView(textView)


        // The layout params are cast to LinearLayout.LayoutParams to set the top margin, so
        // InputLayout must already hold params of that type when it is constructed.
        mIlAccount = InputLayout(
            context,
            0,
            MDKTools.getString("realname_account")
        )

        (mIlAccount.layoutParams as LinearLayout.LayoutParams).topMargin =
            getPx(24)
        mIlAccount.setMaxLength(30)

        layout.addView(mIlAccount)

        mIlNumber = InputLayout(
            context,
            0,
            MDKTools.getString("realname_number")
        )

        (mIlNumber.layoutParams as LinearLayout.LayoutParams).topMargin =
            getPx(16)
        // The password variation masks the identity number as it is typed.
        mIlNumber.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        // A maximum of 18 equals the longer of the two lengths the finish-input check accepts.
        mIlNumber.setMaxLength(18)
        // Verify once an 18- or 15-character identity number has been entered
        mIlNumber.setFinishInputListener { v, actionId, event ->
            if (mListener != null && (mIlNumber.text.length == 18 || mIlNumber.text.length == 15)) {
                // For example, 17 characters trigger no call, while both 15 and 18 call onVerify.
                mListener?.onVerify(mIlAccount.text, mIlNumber.text)
            }
            // Returns false, so the event is not reported as consumed.
            return@setFinishInputListener false
        }
        layout.addView(mIlNumber)

        val buttonFinish = MainStyleButton(context)

        // The height of 80 and the margins of 24 and 8 are design units, converted by
        // ScreenUtils.getDesignPx.
        val layoutParams2 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.getDesignPx(context, 80f)
        )
        layoutParams2.topMargin = ScreenUtils.getDesignPx(context, 24f)
        layoutParams2.bottomMargin = ScreenUtils.getDesignPx(context, 8f)
        buttonFinish.layoutParams = layoutParams2
        buttonFinish.text = MDKTools.getString("realname_button_finish")

        layout.addView(buttonFinish)
        buttonFinish.id = ID_FINISH
        buttonFinish.setOnClickListener {
            // Unlike the finish-input path, the button sends the current text without checking its
            // length.
            mListener?.onVerify(mIlAccount.text, mIlNumber.text)
        }

        // The close and back buttons come from SimpleLayout and are routed to the listener here.
        setCloseOnClickListener {
            mListener?.onClose()
        }
        setBackOnClickListener {
            if (mListener != null) {
                mListener?.onBack()
            }
        }

        return layout
    }

    fun setActionListener(listener: ActionListener?) {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, arrayOf<Any?>(listener))
            return
        }
        mListener = listener
    }

    /**
     * Returns the account field's current text at the moment of the call, not a stored value.
     */
    fun realName(): String {
        val director = m__m
        if (director != null && director.isRedirect(1)) {
            return director.invocationDispatch(1, this, arrayOf<Any>()) as String
        }
        return mIlAccount.text
    }

    fun identityCode(): String {
        val director = m__m
        if (director != null && director.isRedirect(2)) {
            return director.invocationDispatch(2, this, arrayOf<Any>()) as String
        }
        return mIlNumber.text
    }

    private fun dp2Px(dp: Int): Int {
        val director = m__m
        if (director != null && director.isRedirect(4)) {
            return director.invocationDispatch(4, this, arrayOf<Any>(dp)) as Int
        }
        // The dp value is multiplied by the screen density and rounded; for example, 16 dp at
        // density 2.75 gives 44.0, which becomes 44 px.
        val scale = resources.displayMetrics.density
        return (scale * dp).roundToInt()
    }
}
