/*
 * Builds the real-name form from the "Login.RealName" elements. Under a fixed title come the
 * Notice element's text in a smaller subtitle color, the name and identity inputs, and the confirm
 * button. The close mark invokes the CloseButton element.
 */
package com.landaRen.sdk.platform.module.realname.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.ElementFormLayout
import com.landaRen.sdk.platform.common.view.InputLayout
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import org.json.JSONObject

/** The real-name screen ("Login.RealName"): a notice, the name and identity number, confirm. */
@SuppressLint("ViewConstructor")
class RealNameLayout(context: Context) : ElementFormLayout(context, "Login.RealName", false) {

    private lateinit var name: InputLayout
    private lateinit var identity: InputLayout

    override fun getContentView(): View {
        setCloseOnClickListener { invoke("CloseButton") }
        val root = column()
        root.addView(title(MDKTools.getString("realname_title")))
        root.addView(TextView(context).apply {
            text = element("Notice").text
            setTextColor(UIConfigCenter.Colors.SUBTITLE_TEXT)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_24).toFloat())
        })
        name = input("NameInput", InputLayout.TYPE_TEXT)
        identity = input("IDInput", InputLayout.TYPE_TEXT)
        // Limits the identity input to 18 characters; the name input has no limit set here.
        identity.setMaxLength(18)
        root.addView(name)
        root.addView(identity)
        root.addView(mainButton("ConfirmButton") {
            // The keys "name" and "identity" must match what the ConfirmButton action in
            // RealNameManager reads with optString; any other key would reach it as an empty
            // string.
            JSONObject().put("name", name.getText()).put("identity", identity.getText())
        })
        return root
    }
}
