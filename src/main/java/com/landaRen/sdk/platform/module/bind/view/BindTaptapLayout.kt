/*
 * Builds a vertical layout of a centred tip text and two full-width buttons, and passes each
 * button's click to the listener given to setOnBindClickListener. The click lambdas read the
 * nullable field when the click happens, so clicks before a listener is set do nothing.
 */
package com.landaRen.sdk.platform.module.bind.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.torvinor.support.base.UIConfigCenter

/**
 * The choice after a TapTap sign-in that has no game account yet: bind an existing account or
 * register a new one with the TapTap account.
 */
@SuppressLint("ViewConstructor")
class BindTaptapLayout(context: Context) : SimpleLayout(context, false, true, false, -2) {

    private var listener: OnClickListener? = null

    override fun getContentView(): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply {
            text = MDKTools.getString("taptap_bind_tips")
            gravity = Gravity.CENTER
            setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        })
        // The order of addView calls is the order on screen: tip, bind button, then register
        // button.
        addView(button(MDKTools.getString("taptap_bind_account")) { listener?.onBind() })
        addView(button(MDKTools.getString("taptap_register")) { listener?.onRegister() })
    }

    /**
     * Each button fills the width, is getPx(80) tall and has a getPx(28) top margin that spaces it
     * from the view above.
     */
    private fun button(label: String, action: () -> Unit) = MainStyleButton(context).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(80))
            .apply { topMargin = getPx(28) }
        text = label
        setOnClickListener { action() }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnBindClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    interface OnClickListener {
        fun onBind()

        fun onRegister()
    }
}
