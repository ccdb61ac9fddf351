/*
 * Builds the form for changing a real-name record: a notice, a warning row with an icon, an
 * account field, an identity-number field and a finish button, all stacked in one vertical
 * LinearLayout. Confirming, either with the button or with the finish action on the number field,
 * packs both field values into a JSON object with "name" and "identity" keys. That object goes to
 * the "Login.ModifyRealName.ConfirmButton" invocation. The header's close control sends the help
 * invocation, and the back control reaches the owner only through ActionListener.onBack. The two
 * inputs exist only after getContentView runs, and the getters read from them.
 */
package com.landaRen.sdk.platform.module.realname.modify

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.support.base.Icon
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import util.EmptyArgs
import kotlin.math.roundToInt

/**
 * Every method below, and each listener set up in getContentView, first checks the shared
 * companion runtimeDirector. When it is set and isRedirect reports that code's index (0 to 9) as
 * redirected, the call goes to invocationDispatch with that index and its arguments, and the local
 * body is skipped.
 */
class ModifyRealNameLayout
/**
 * @param context 上下文对象
 */
    (context: Context) : SimpleLayout(
    context,
    false,
    "sdk/img/nav_help_default.png",
    "sdk/img/nav_help_pressed.png",
    28,
    28,
    true
) {
    // An instance field, not a constant; getContentView assigns it as the finish button's view id.
    @JvmField
    val ID_FINISH = 1

    // Both fields are assigned only in getContentView, so calling realName, identityCode or either
    // confirm handler before that throws UninitializedPropertyAccessException.
    lateinit var mIlAccount: InputLayout
    lateinit var mIlNumber: InputLayout

    // Only onBack is ever called from this class; while the field is null, the back control does
    // nothing.
    @JvmField
    var mListener: ActionListener? = null

    // Multiplies display density by the dp value and rounds to the nearest int; with density 2.75,
    // 14 dp gives 38.5, which becomes 39. Only the warning icon and its text margin use it, while
    // other spacing goes through getPx or ScreenUtils.getDesignPx.
    private fun dp2Px(dp2: Int): Int {
        val runtimeDirector: RuntimeDirector? = ModifyRealNameLayout.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return (runtimeDirector.invocationDispatch(4, this, arrayOf<Any?>(dp2)) as Int)
        } else {
            return (getResources().getDisplayMetrics().density * dp2).roundToInt()
        }
    }

    // Each call builds a fresh view tree and reassigns both lateinit inputs, so the getters always
    // read the views from the latest call.
    public override fun getContentView(): View {
        val runtimeDirector: RuntimeDirector? = ModifyRealNameLayout.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return runtimeDirector.invocationDispatch(
                3,
                this,
                EmptyArgs.args
            ) as View
        }

        val _lc: LinearLayout =
            LinearLayout(getContext())
        _lc.setOrientation(LinearLayout.VERTICAL)
        _lc.setLayoutParams(
            LinearLayout.LayoutParams(
                -1,
                -1
            )
        )
        val tipTV = TextView(getContext())
        val llTV = LinearLayout.LayoutParams(-1, -2)
        // 0: sizes are given in raw pixels
        tipTV.setTextSize(0, getPx(Text.SIZE_28).toFloat())
        tipTV.setText(MDKTools.getString("realname_notice_content"))
        tipTV.setLayoutParams(llTV)
        tipTV.setLineSpacing(1F, 1.1f)
        _lc.addView(tipTV)
        tipTV.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)

        // Second row: the warning icon and warning text side by side, with getPx margins of 16
        // above and 24 below.
        val _fourLineTipLayout: LinearLayout =
            LinearLayout(getContext())
        _fourLineTipLayout.setOrientation(LinearLayout.HORIZONTAL)
        val fourLineLayoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            -1,
            -2
        )
        fourLineLayoutParams.topMargin = getPx(16)
        fourLineLayoutParams.bottomMargin = getPx(24)
        _fourLineTipLayout.setLayoutParams(
            fourLineLayoutParams
        )
        // 16: center vertically
        _fourLineTipLayout.setGravity(
            16
        )

        val _fourLineIv: ImageView = ImageView(getContext())
        val fourLineIvParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(dp2Px(14), dp2Px(14))
        _fourLineIv.setLayoutParams(fourLineIvParams)
        _fourLineIv.setScaleType(ImageView.ScaleType.CENTER)
        val drawableName: String =
            Icon.getIcon("sdk/img/description_alert_default.png")
        // The drawable may be null, and the ImageView then shows nothing.
        val drawable: Drawable? = DrawableUtils.getDrawable(
            this.getContext(), drawableName,
            dp2Px(14), dp2Px(14)
        )
        _fourLineIv.setImageDrawable(drawable)

        val _fourLineTV = TextView(
            getContext()
        )
        _fourLineTV.setTextColor(UIConfigCenter.Colors.WARNING_TEXT)
        _fourLineTV.setText(
            MDKTools.getString("second_real_name_hint")
        )
        _fourLineTV.setTextSize(0, getPx(Text.SIZE_24).toFloat())
        val fourLineLLTV: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            -2,
            -2
        )
        fourLineLLTV.gravity = 16
        fourLineLLTV.leftMargin = dp2Px(2)
        _fourLineTV.setLayoutParams(fourLineLLTV)
        _fourLineTipLayout.addView(_fourLineIv)
        _fourLineTipLayout.addView(_fourLineTV)
        _lc.addView(_fourLineTipLayout)

        // Account input, limited to 30 characters.
        mIlAccount = InputLayout(
            getContext(),
            0,
            MDKTools.getString("realname_account")
        )
        mIlAccount.setMaxLength(30)
        _lc.addView(mIlAccount)

        mIlNumber = InputLayout(
            getContext(),
            0,
            MDKTools.getString("realname_number")
        )
        // The cast assumes InputLayout already carries LinearLayout.LayoutParams. The margin is
        // written into that object in place, so it takes effect when the view is added below.
        val mIlNumberLP: LinearLayout.LayoutParams =mIlNumber.getLayoutParams() as LinearLayout.LayoutParams;
        mIlNumberLP.topMargin = getPx(24);
        mIlNumber.setInputType(128);
        mIlNumber.setMaxLength(18);
        // The keyboard finish action sends the same JSON payload as the finish button and then
        // returns false. A redirect here passes null as the target and the layout as the first
        // argument.
        mIlNumber.setFinishInputListener { view, actionId, event ->
            val runtimeDirector: RuntimeDirector? = ModifyRealNameLayout.runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
                return@setFinishInputListener runtimeDirector.invocationDispatch(
                    6,
                    null,
                    arrayOf<Any?>(this, view, actionId, event)
                ) as Boolean
            }
            val js = JSONObject()
            js.put("name", mIlAccount.getText())
            js.put("identity", mIlNumber.getText())
            getInvocation("Login.ModifyRealName.ConfirmButton")
                .invoke(js, null)
            false
        }
        _lc.addView(mIlNumber)

        // Height 80, top margin 24 and bottom margin 8 are design units converted by
        // ScreenUtils.getDesignPx.
        val _login = MainStyleButton(getContext())
        val loginLayoutLp = LinearLayout.LayoutParams(
            -1,
            ScreenUtils.getDesignPx(getContext(), 80f)
        )
        loginLayoutLp.topMargin =
            ScreenUtils.getDesignPx(getContext(), 24f)
        loginLayoutLp.bottomMargin =
            ScreenUtils.getDesignPx(getContext(), 8f)
        _login.setLayoutParams(loginLayoutLp)
        _login.setText(MDKTools.getString("realname_button_finish"))
        _lc.addView(_login)
        _login.setId(ID_FINISH)
        // Builds the payload from the current field text at click time; it must stay in step with
        // the finish-input handler above, which sends the same keys.
        _login.setOnClickListener { v ->
            val runtimeDirector: RuntimeDirector? = ModifyRealNameLayout.runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
                runtimeDirector.invocationDispatch(7, null, arrayOf<Any?>(this, v))
                return@setOnClickListener
            }
            val js: JSONObject = JSONObject()
            js.put("name", mIlAccount.getText())
            js.put("identity", mIlNumber.getText())
            getInvocation("Login.ModifyRealName.ConfirmButton")
                .invoke(js, null)
        }

        // The header control set here triggers the help invocation with an empty JSON object; it
        // does not close anything.
        setCloseOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val runtimeDirector: RuntimeDirector? = ModifyRealNameLayout.runtimeDirector
                if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
                    runtimeDirector.invocationDispatch(8, null, arrayOf<Any?>(this@ModifyRealNameLayout, v))
                    return
                }
                getInvocation("Login.ModifyRealName.HelpButton")
                    .invoke(JSONObject(), null)
            }
        })

        // Forwards to mListener.onBack only when a listener has been set.
        setBackOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val runtimeDirector: RuntimeDirector? = ModifyRealNameLayout.runtimeDirector
                if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
                    runtimeDirector.invocationDispatch(9, null, arrayOf<Any?>(this@ModifyRealNameLayout, v))
                    return
                }
                if (mListener != null) {
                    mListener!!.onBack()
                }
            }
        })

        return _lc
    }

    // Looks up the elements manager under "Login.ModifyRealName", the same prefix used by the
    // button invocations.
    public override fun getElementsManager(): IElementsManager {
        val runtimeDirector: RuntimeDirector? = ModifyRealNameLayout.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            return runtimeDirector.invocationDispatch(
                5,
                this,
                EmptyArgs.args
            ) as IElementsManager
        } else {
            return ReplaceableUIManager.getInterfaceEvent("Login.ModifyRealName")
                .elementsManager()
        }
    }

    // Returns the account field's current text; getContentView must have run first.
    fun realName(): String {
        val runtimeDirector: RuntimeDirector? = ModifyRealNameLayout.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return runtimeDirector.invocationDispatch(
                1,
                this,
                EmptyArgs.args
            ) as String
        } else {
            return mIlAccount.getText()
        }
    }

    // Returns the identity-number field's current text; getContentView must have run first.
    fun identityCode(): String {
        val runtimeDirector: RuntimeDirector? = ModifyRealNameLayout.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return runtimeDirector.invocationDispatch(
                2,
                this,
                EmptyArgs.args
            ) as String
        } else {
            return mIlNumber.getText()
        }
    }

    // When index 0 is redirected, the listener is passed to the dispatcher and mListener is left
    // unchanged.
    fun setActionListener(listener: ActionListener?) {
        val runtimeDirector: RuntimeDirector? = ModifyRealNameLayout.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(listener))
        } else {
            mListener = listener
        }
    }

    interface ActionListener {
        fun onVerify(account: String?, number: String?)

        fun onClose()

        fun onBack()
    }

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
