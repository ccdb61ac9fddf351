/*
 * Shows a login screen for a remembered account, with a dropdown for switching or deleting saved
 * accounts. The init block reads element texts from the replaceable UI event and builds a
 * SelectLayout for the presenter's current account. It also builds a SelectAdapter whose callbacks
 * choose an account, delete one, or switch to another login. The popup and its RecyclerView are
 * created on the first tap of the right button and reused after that. The presenter's
 * currentAccount and accountList are shared by the layout, the popup header and the adapter
 * callbacks, so each change updates both views.
 */
package com.landaRen.sdk.platform.module.login

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.R
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.adapter.SelectAdapter
import com.landaRen.sdk.platform.common.view.TwoBottomBtnDialog
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity
import com.landaRen.sdk.platform.module.login.view.SelectLayout
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.account.ComboLoginManager
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack

class AccountListLoginActivity (sdkActivity: SdkActivity, intent: Intent): BaseInterfaceActivity("Login.AccountListLogin",sdkActivity,intent) {

    /**
     * Created once in showPopupWindow and reused for every later opening; onDestroy dismisses it
     * and clears it.
     */
    private var window: PopupWindow? = null
    private var list: RecyclerView? = null

    var mLayout: SelectLayout? = null

    private val presenter: AccountListLoginPresenter
    private var delShowDialog:TwoBottomBtnDialog? = null


    @SuppressLint("NotifyDataSetChanged")
    private val adapter: SelectAdapter

    init {
        val interfaceEvent = ReplaceableUIManager.getInterfaceEvent("Login.AccountListLogin")
        presenter = interfaceEvent.getLifecyclePresenter() as AccountListLoginPresenter
        val element = interfaceEvent.elementsManager()

        val button = element.getElement("Login.AccountListLogin.OperateAccountButton").text
        // When the element text is "Unfold", the right icon is the dropdown arrow; any other text,
        // including null, gives the clear icon.
        val buttonIcon = button == "Unfold"

        // A missing account text becomes an empty label rather than null.
        val account = element.getElement("Login.AccountListLogin.AccountText").text ?: ""

        val url = element.getElement("Login.AccountListLogin.AccountIcon").text

        val icon = if (buttonIcon) DrawableUtils.newClickedDrawable(DrawableUtils.getDrawable(sdkActivity, Icon.getIconPath("sdk/img/lastlogin_down_default.png"), ScreenUtils.getDesignPx(sdkActivity, 32f)), DrawableUtils.getDrawable(sdkActivity, Icon.getIconPath("sdk/img/lastlogin_down_pressed.png"),
            ScreenUtils.getDesignPx(sdkActivity, 32f)))
        else DrawableUtils.newClickedDrawable(DrawableUtils.getDrawable(sdkActivity, Icon.getIconPath("sdk/img/input_clean_default.png"), ScreenUtils.getDesignPx(sdkActivity, 32f)), DrawableUtils.getDrawable(sdkActivity, Icon.getIconPath("sdk/img/input_clean_pressed.png"),
            ScreenUtils.getDesignPx(sdkActivity, 32f)))

        val currentAccount = presenter.currentAccount
        // With no current account the screen finishes and mLayout stays null, so the later
        // mLayout?. calls do nothing.
        if (currentAccount == null) {//当前账号是空的
            finish()
        } else {
            mLayout = SelectLayout(
                sdkActivity,
                account,
                presenter.iconNameToPath(url),
                icon,
                Icon.getIconPath("sdk/img/m_lastlogin_bg_default.png")
            )
            sdkActivity.setContentView(mLayout)

            // With two or more accounts, the right button opens the list. With one account, or a
            // null list counted as 0, it asks for confirmation and deletes the first account.
            mLayout?.setRightClickListener {
                if((presenter.accountList?.size ?: 0)>1){
                    showPopupWindow(currentAccount)
                }else{
                    presenter.showDeleteConfirm({
                        presenter.deleteFirstAccount()
                    })
                }
            }
        }

        // Assigned after mLayout is set, so the adapter exists before any right-click can open the
        // popup.
        adapter = SelectAdapter(sdkActivity, presenter.accountList, {
            // Picking a row changes the presenter state, then updates both the main layout and the
            // popup header so they show the same account.
            presenter.currentAccount = it
            mLayout?.update(it)
            (window?.contentView as? SelectWindowLayout)?.update(it)
            window?.dismiss()
            //上报
            MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_CHOSE, presenter.currentAccount?.uid)
        }, {position,account->
            presenter.showDeleteConfirm({
                presenter.deleteAccountInList(position,account)
                // The whole list is refreshed because a deleted row shifts the positions of every
                // row below it.
                list?.adapter?.notifyDataSetChanged()
                compareCurrent(account)

                // Example: with two accounts, one deletion leaves size 1. The popup then closes
                // and the icon becomes the clear icon, matching the single-account branch of the
                // right-click listener.
                if ((presenter.accountList?.size ?: 0) == 1) {
                    window?.dismiss()
                    mLayout?.changeRightIcon(
                        DrawableUtils.newClickedDrawable(
                            DrawableUtils.getDrawable(
                                sdkActivity,
                                Icon.getIconPath("sdk/img/input_clean_default.png"),
                                ScreenUtils.getDesignPx(sdkActivity, 32f)
                            ),
                            DrawableUtils.getDrawable(
                                sdkActivity,
                                Icon.getIconPath("sdk/img/input_clean_pressed.png"),
                                ScreenUtils.getDesignPx(sdkActivity, 32f)
                            )
                        )
                    )
                }
            })
        }, {
            presenter.otherLogin()
        })
    }


    /**
     * Only acts when the deleted account was the one shown. The replacement comes from
     * MDKAccountManager.getFirstAccount(false).
     */
    fun compareCurrent(account: Account){
        if(presenter.currentAccount?.uid == account.uid){
            presenter.currentAccount = MDKAccountManager.getFirstAccount(false)
            if(presenter.currentAccount == null){
                // No account is left to show, so the user goes back to the login view and no views
                // are updated.
                presenter.backLoginView()
                return
            }
            (window?.contentView as? SelectWindowLayout)?.update(presenter.currentAccount)
            mLayout?.update(presenter.currentAccount)
        }
    }

    private fun showPopupWindow(account: Account) {
        // Prevents a second showAsDropDown while the popup is already open.
        if (window?.isShowing == true) return
        if (list==null){
            // Caps the list height at 88 design px plus two row heights. For example, a
            // selectHeight of 100 gives a cap of getDesignPx(88) + 200.
            list = MaxHeightRecyclerView(sdkActivity, ScreenUtils.getDesignPx(sdkActivity, 88f)+mLayout!!.selectHeight*2).apply {
                layoutManager = LinearLayoutManager(sdkActivity)
                adapter = this@AccountListLoginActivity.adapter
                overScrollMode = View.OVER_SCROLL_NEVER
                addItemDecoration(DividerItemDecoration(sdkActivity,DividerItemDecoration.VERTICAL).apply {
                    val divider = object : GradientDrawable() {
                        init {
                            // A width of -1 lets the divider take the item width, and the inset
                            // trims 24 design px from each side.
                            setSize(-1, ScreenUtils.getDesignPx(sdkActivity, 2f))
                            setColor(UIConfigCenter.Colors.LIST_STROKE)
                        }
                    }
                    setDrawable(InsetDrawable(divider, ScreenUtils.getDesignPx(sdkActivity, 24f), 0, ScreenUtils.getDesignPx(sdkActivity,
                        24f), 0))
                })
            }}

        if (window == null) {
            // The header gets the account current when the popup is first built; later changes
            // reach it through update. Tapping the header closes the popup.
            window = PopupWindow(SelectWindowLayout(sdkActivity, account, list!!)
                .also {
                    it.setClickListener {
                         window?.dismiss()
                    }
                }, mLayout!!.selectWidth + 2, ViewGroup.LayoutParams.WRAP_CONTENT, true).also {
                it.animationStyle = R.style.PopWindow
                // A color with no alpha bits is fully transparent.
                it.setBackgroundDrawable(ColorDrawable(0xffffff))
            }
        }
        // The negative y offset of one row height moves the popup up so it overlaps the select
        // view it drops from.
        window?.showAsDropDown(mLayout!!.selectView, 0, -mLayout!!.selectHeight)
    }
    /**
     * Any event with more than one pointer is consumed here and never reaches the views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean  = if(ev.pointerCount>1) true else super.dispatchTouchEvent(ev)

    override fun onCreate() {
        super.onCreate()
        // The combo login manager is told the view is shown only when SDKInfo.isZennoRio is set.
        if (SDKInfo.isZennoRio) {
            ComboLoginManager.onShowLoginView()
        }
    }

    //销毁界面
    override fun onDestroy() {
        super.onDestroy()

        delShowDialog?.dismiss()
        delShowDialog = null
        window?.dismiss()
        window = null

    }
    /**
     * 恢复状态时，若UIStack中没有当前界面，则重新压入UIStack堆栈
     *
     * */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // The contains check keeps this interface from being pushed twice when the state is
        // restored.
        if (!UIStack.contains("Login.AccountListLogin")) {
            UIStack.push(ReplaceableUIManager.getInterfaceEvent("Login.AccountListLogin"))
        }
    }
}
