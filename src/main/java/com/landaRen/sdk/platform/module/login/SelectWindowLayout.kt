/*
 * Builds a vertical panel that shows the selected account in a header row, then a thin divider,
 * then the caller's RecyclerView. initView runs once from init. It creates the SelectView from the
 * account's name, notice and icon and attaches the three children in that order. Later, update
 * refreshes the header from another account and setClickListener wires the header's right button.
 * Both go through the selectView field. All sizes pass through getPx, so design units scale to the
 * screen.
 */
package com.landaRen.sdk.platform.module.login

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.view.SelectView
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class SelectWindowLayout(context: Context, val account: Account,val listView: RecyclerView) : LinearLayout(context) {

    companion object {
        // Hotfix hook; when set, redirected calls go through invocationDispatch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * This stays null until initView assigns it. If initView is redirected and the patch never
     * sets it, update and setClickListener silently do nothing.
     */
    private var selectView: SelectView? = null

    init {
        initView()
    }

    private fun initView() {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector.invocationDispatch(0, this, EmptyArgs.emptyArgs)
            return
        }
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        orientation = VERTICAL
        // The nine-patch background stretches to the MATCH_PARENT bounds set just above.
        background = DrawableUtils.createNinePatch(context, Icon.getIconPath("sdk/img/m_account_list_bg_default.png"))

        // The normal and pressed images, both 32 design units, are merged below into one clickable
        // state drawable used as the header's right icon.
        var normalDrawable = DrawableUtils.getDrawable(
            context,
            "sdk/img/lastlogin_up_default.png",
            getPx(32)
        )
        val preDrawable = DrawableUtils.getDrawable(
            context,
            "sdk/img/lastlogin_up_pressed.png",
            getPx(32)
        )
        val clickDrawable = DrawableUtils.newClickedDrawable(normalDrawable, preDrawable)

        selectView = SelectView(
            context,
            account.showName,
            account.loginNotice,
            account.icon,
            clickDrawable
        )
        // The add order fixes the vertical stacking: header on top, divider, then the list.
        addView(selectView)
        addView(addDividerView())
        // listView must not already have a parent, since Android's addView throws
        // IllegalStateException for a child that is already attached.
        addView(listView)
    }

    private fun addDividerView(): View {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(1) == true) {
            return runtimeDirector.invocationDispatch(1, this, EmptyArgs.emptyArgs)  as  View
        }
        val view = View(context)
        val vivLayoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, getPx(2))
        // The result is a 2-unit-high line spanning full width minus 24 design units on each side.
        vivLayoutParams.setMargins(getPx(24), 0, getPx(24), 0)
        view.layoutParams = vivLayoutParams
        view.setBackgroundColor(UIConfigCenter.Colors.LIST_STROKE)
        return view
    }

    fun update(account: Account?) {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(3) == true) {
            runtimeDirector.invocationDispatch(3, this, arrayOf(account))
            return
        }
        // A null account leaves the header showing whatever it last displayed.
        if (account == null){
            return
        }
        selectView?.setContent(
            account.showName,
            account.loginNotice,
            account.icon
        )
    }

    fun setClickListener(listener: () -> Unit) {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(2) == true) {
            runtimeDirector.invocationDispatch(2, this, arrayOf(listener))
            return
        }
        // The caller's function is wrapped in a lambda, so the header button invokes it with no
        // arguments.
        selectView?.setRightClickListener {
            listener.invoke()
        }
    }

    /**
     * The argument is a design-unit value, such as 24 for the divider margins, converted by
     * ScreenUtils.getDesignPx for this context.
     */
    private fun getPx(px: Int): Int {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(4) == true) {
            return runtimeDirector.invocationDispatch(4, this, arrayOf(px)) as  Int
        }
        return ScreenUtils.getDesignPx(context, px)
    }
}
