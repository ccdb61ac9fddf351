package com.landaRen.sdk.platform.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaRen.support.utils.StringUtils
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import org.json.JSONObject

/**
 * A form screen of one interface whose texts, visibility and actions all come from the
 * interface's elements ("<interface>.<name>"): inputs, an agreement check box with its links, a
 * main button and text links. When an element changes (updateUI), the view showing it follows.
 */
@SuppressLint("ViewConstructor")
abstract class ElementFormLayout(
    context: Context,
    interfaceId: String,
    showBack: Boolean
) : SimpleLayout(context, showBack, true, false, -2, interfaceId) {

    // The base class builds the content in its constructor, before this class's fields get their
    // values; both are therefore set where the content starts to be built.
    private lateinit var formId: String

    /** The view showing each element, by element id. */
    private lateinit var views: HashMap<String, View>

    protected val interfaceId: String
        get() = formId

    override fun getContentView(vararg exts: Any?): View {
        formId = exts[0] as String
        views = HashMap()
        return getContentView()
    }

    override fun getElementsManager(): IElementsManager =
        ReplaceableUIManager.getInterfaceEvent(interfaceId).elementsManager()

    protected fun element(name: String): ComboElement = elementsManager.getElement("$interfaceId.$name")

    protected fun invoke(name: String, json: JSONObject = JSONObject()) {
        element(name).invocation.invoke(json, null)
    }

    /** Wires the top bar's back and close buttons to the BackButton and CloseButton elements. */
    protected fun wireTopBar() {
        setCloseOnClickListener { invoke("CloseButton") }
        setBackOnClickListener { invoke("BackButton") }
    }

    protected fun column(): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    protected fun title(text: String): TextView = TextView(context).apply {
        this.text = text
        setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
        gravity = Gravity.CENTER
    }

    /** An input showing element [name] (text as value, hint text as hint). */
    protected fun input(name: String, type: Int): InputLayout {
        val el = element(name)
        val input = InputLayout(context, type, el.hintText ?: "")
        input.setText(el.text ?: "")
        input.contentDescription = name
        (input.layoutParams as LinearLayout.LayoutParams).topMargin = getPx(20)
        views[el.id] = input
        return input
    }

    /** The main button running element [name] with the JSON [params] builds. */
    protected fun mainButton(name: String, params: () -> JSONObject): MainStyleButton {
        val el = element(name)
        val button = MainStyleButton(context)
        button.text = el.text
        button.contentDescription = name
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(80))
        lp.topMargin = getPx(28)
        button.layoutParams = lp
        button.setOnClickListener { el.invocation.invoke(params(), null) }
        views[el.id] = button
        return button
    }

    /** A text link running element [name]; hidden while the element is. */
    protected fun link(name: String): TextView {
        val el = element(name)
        val view = TextView(context).apply {
            text = el.text
            contentDescription = name
            setTextColor(UIConfigCenter.Colors.TEXT_INTERACT)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_24).toFloat())
            setPadding(getPx(8), getPx(12), getPx(8), getPx(12))
            visibility = if (el.visible) View.VISIBLE else View.GONE
            setOnClickListener { el.invocation.invoke(JSONObject(), null) }
        }
        views[el.id] = view
        return view
    }

    /** The agreement row: the check box of element CheckBox and the two agreement links. */
    protected fun agreementRow(): LinearLayout {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.topMargin = getPx(16)
            layoutParams = lp
        }
        val el = element("UserAgreementCheckBox")
        val box = CheckBox(context).apply {
            // The element's text is the notice with a slot for each agreement's name.
            text = StringUtils.safeFormat(el.text, MDKTools.getString("user_agreement_notice_ua"),
                MDKTools.getString("user_agreement_notice_privacy"))
            setTextColor(UIConfigCenter.Colors.BODY_TEXT)
            isChecked = el.isChecked
            contentDescription = "UserAgreementCheckBox"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_24).toFloat())
            setOnClickListener {
                // The element decides the state; the box shows it after the update.
                isChecked = el.isChecked
                el.invocation.invoke(JSONObject(), null)
            }
        }
        views[el.id] = box
        row.addView(box)
        row.addView(link("UserAgreement"))
        row.addView(link("UserPrivacy"))
        return row
    }

    /**
     * The bar of the other login ways under the form: quick start as a guest (when the config
     * allows guests), the switch to phone ([phoneLogin] 1) or account login that runs element
     * [switchName], the community app's and TapTap's logins (when configured).
     */
    protected fun loginTypes(phoneLogin: Int, switchName: String, auth: (Boolean) -> Unit, tapTap: () -> Unit): LoginTypeLayout {
        val bar = LoginTypeLayout(context, MDKConfig.getInstance().initConfig.hasGuest(), phoneLogin)
        bar.setTypeClickListener(object : LoginTypeLayout.TypeClickListener {
            override fun guest() = LoginManager.getInstance().guestLogin()

            override fun mihoyo() = invoke(switchName)

            override fun authLogin() = auth(element("UserAgreementCheckBox").isChecked)

            override fun taptap() = tapTap()
        })
        bar.findViewById<View>(LoginTypeLayout.ID_ACCOUNT)?.contentDescription = switchName
        return bar
    }

    /** Shows the new state of [elements] (texts, check state, visibility). */
    fun update(elements: List<ComboElement?>) {
        for (el in elements) {
            el ?: continue
            when (val view = views[el.id]) {
                is CheckBox -> view.isChecked = el.isChecked
                is InputLayout -> if (el.text != null && el.text != view.getText()) view.setText(el.text)
                is TextView -> {
                    view.text = el.text
                    view.visibility = if (el.visible) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
