/*
 * Account-selection panel for the login flow, built on SimpleLayout with a fixed 530 design-px
 * height. The constructor hands account, icon, right drawable and background to SimpleLayout, and
 * getContentView reads them back from exts by position in that same order to build a SelectView.
 * Below it, an enter-game button and a text link are added, and the close button is wired up; all
 * three fire invocations named under "Login.AccountListLogin". The public members work on
 * selectView, which exists only after getContentView has run.
 */
package com.landaRen.sdk.platform.module.login.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.common.view.SelectView
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

@SuppressLint("ViewConstructor")
class SelectLayout(
    context: Context,
    account: String,
    icon: String,
    rightIcon: Drawable = DrawableUtils.newClickedDrawable(
        DrawableUtils.getDrawable(
            context,
            Icon.getIconPath("sdk/img/lastlogin_down_default.png"), ScreenUtils.getDesignPx(context, 32f).toFloat()
        ),
        DrawableUtils.getDrawable(
            context,
            Icon.getIconPath("sdk/img/lastlogin_down_pressed.png"), ScreenUtils.getDesignPx(context, 32f).toFloat()
        )
    ),
    contentViewBg: String = Icon.getIconPath("sdk/img/m_account_list_bg_default.png")
) :
    SimpleLayout(
        context,
        false,
        LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.getDesignPx(context, 530f),
        account, icon, rightIcon, contentViewBg
    ) {

    /**
     * Stays null until getContentView builds it; most members use safe calls, but selectHeight and
     * selectWidth do not.
     */
    var selectView: SelectView? = null

    fun changeRightIcon(icon: Drawable) {
        selectView?.let {
            it.changeRightIcon(icon)
        }
    }

    /**
     * Expects at least four extras typed String, String, Drawable, String; fewer extras or other
     * types make the indexing or the casts throw.
     */
    override fun getContentView(vararg exts: Any?): View {
        val contentView = LinearLayout(context).also {
            it.orientation = LinearLayout.VERTICAL
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            params.topMargin = getPx(4)
            it.layoutParams = params
        }

        // Passes an empty last-login time with showTime false, so this panel shows no time.
        selectView = SelectView(
            context,
            account = exts[0] as String,
            icon = exts[1] as String,
            lastLoginTime = "",
            right = exts[2] as Drawable,
            bg = exts[3] as String,
            showTime = false
        )
        contentView.addView(selectView)

        MainStyleButton(context).also {
            val height = ScreenUtils.getDesignPx(context, 80f)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height
            )
            params.topMargin = getPx(40)
            params.gravity = Gravity.CENTER_HORIZONTAL
            it.setOnClickListener {
                // Each click sends an empty JSONObject and a null second argument; the other two
                // handlers do the same.
                getInvocation("Login.AccountListLogin.EnterGameButton").invoke(JSONObject(), null)
            }
            it.layoutParams = params
            it.setText(getText("Login.AccountListLogin.EnterGameButton"))
        }.also { it -> contentView.addView(it) }

        TextView(context).also {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = getPx(24)
            it.layoutParams = params
            // params is the object just assigned to the view, so setting gravity afterwards still
            // takes effect before the view is added.
            params.gravity = Gravity.CENTER_HORIZONTAL
            it.text = getText("Login.AccountListLogin.LoginOtherAccountButton")
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
            it.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
            it.setOnClickListener {
                getInvocation("Login.AccountListLogin.LoginOtherAccountButton").invoke(JSONObject(), null)
            }
        }.also { it -> contentView.addView(it) }

        // The close handler is registered while the content is built, not in the constructor.
        setCloseOnClickListener {
            getInvocation("Login.AccountListLogin.CloseButton").invoke(JSONObject(), null)
        }
        return contentView
    }

    override fun getElementsManager(): IElementsManager {
        // Uses the same "Login.AccountListLogin" interface that prefixes the invocation and text
        // keys above.
        return ReplaceableUIManager.getInterfaceEvent("Login.AccountListLogin").elementsManager()
    }

    /**
     * Throws if called before getContentView, and reads 0 until the view has been laid out;
     * selectWidth behaves the same.
     */
    val selectHeight: Int get() {
        return selectView!!.height
    }

    val selectWidth: Int get() {
        return selectView!!.width
    }

    fun setRightClickListener(listener: (view: View) -> Unit) {
        selectView?.setRightClickListener {
            // The callback receives selectView itself, not the view passed to the click listener.
            listener(selectView!!)
        }
    }

    /**
     * A null account, or a null field, fills the view with empty strings; before the content is
     * built nothing happens.
     */
    fun update(account: Account?) {
        selectView?.let {
            it.setContent(
                account?.showName ?: "",
                account?.loginNotice ?: "",
                account?.icon ?: ""
            )
        }

    }
}
