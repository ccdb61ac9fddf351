/*
 * Builds a column with a title, the "Message" element's text centred in the subtitle colour, and
 * the confirm button. The close button always runs the "CancelButton" element. The confirm tap
 * goes to the listener set by setMainStyleListener, or to the "ConfirmButton" element when none is
 * set.
 */
package com.landaRen.sdk.platform.module.login.reactive

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.ElementFormLayout
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import org.json.JSONObject

/**
 * The reactivation screen of a cancelled account ("Login.Reactivation"): the notice and the
 * reactivate button; the close button cancels.
 */
@SuppressLint("ViewConstructor")
class ReactivateAccountLayout(context: Context) : ElementFormLayout(context, "Login.Reactivation", false) {

    /** Replaces the reactivate button's element action when set. */
    private var mainStyleListener: (() -> Unit)? = null

    override fun getContentView(): View {
        setCloseOnClickListener { invoke("CancelButton") }
        val root = column()
        root.addView(title(MDKTools.getString("reactivate_account")))
        root.addView(TextView(context).apply {
            text = element("Message").text
            contentDescription = "Message"
            gravity = Gravity.CENTER
            setTextColor(UIConfigCenter.Colors.SUBTITLE_TEXT)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_24).toFloat())
        })
        // This click listener is set after mainButton builds the button, so it replaces any
        // listener mainButton gave it.
        root.addView(mainButton("ConfirmButton") { JSONObject() }.also { button ->
            button.setOnClickListener {
                // The listener's Unit result is never null, so the element runs only when no
                // listener is set.
                mainStyleListener?.invoke() ?: invoke("ConfirmButton")
            }
        })
        return root
    }

    fun setMainStyleListener(listener: () -> Unit) {
        mainStyleListener = listener
    }
}
