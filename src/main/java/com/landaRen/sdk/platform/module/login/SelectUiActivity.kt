/*
 * Shows the most recently used saved account as a single row and lets the user pick another saved
 * account, delete one, or switch to a different login. The init block reads the saved accounts,
 * builds the row and wires up an adapter with three callbacks: choose an account, delete an
 * account, and log in another way. Choosing or deleting keeps currentAccount, the main row and the
 * popup header in step. The popup and its list are created the first time they are opened and
 * reused after that. When no account is left, backLoginView opens another login screen and
 * finishes the host activity.
 */
package com.landaRen.sdk.platform.module.login

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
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
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.common.view.TwoBottomBtnDialog
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.module.login.auth.AuthLoginManager
import com.landaRen.sdk.platform.module.login.localphone.LocalPhoneLoginManager
import com.landaRen.sdk.platform.module.login.view.SelectLayout
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.trace.H5LogProxy

@Deprecated("使用plugin ui重构")
class SelectUiActivity(sdkActivity: SdkActivity, intent: Intent) : BaseMvpActivity<SelectUiPresenter>(sdkActivity) {

    private val adapter: SelectAdapter

    private var delShowDialog: TwoBottomBtnDialog? = null
    /**
     * Saved accounts ordered by login time, or null when there is no first account. This list is
     * passed to the adapter, and deletions remove entries from it by adapter position.
     */
    private var data: MutableList<Account>? = null

    /**
     * The account shown in the main row. It changes when the user picks an account, or when the
     * current account is deleted.
     */
    var currentAccount: Account? = null
    var mLayout: SelectLayout? = null

    /**
     * Created on the first popup open inside showPopupWindow, then reused.
     */
    private var list: RecyclerView? = null

    init {
        val firstAccount = MDKAccountManager.getFirstAccount(false)
        if (firstAccount == null) {
            // Init carries on after finish(), so the adapter below is still built, with a null
            // data list.
            finish()
        } else {
            data = MDKAccountManager.getAllByLoginTime(false)?.toMutableList()
            currentAccount = firstAccount
            LogUtils.d("account:" + firstAccount)
            val showName = firstAccount.showName
            val icon = firstAccount.icon
            // Three saved accounts get the drop-down arrow. A single account gets the clear icon,
            // and its click leads to the delete dialog instead of the list.
            val rightIcon = if ((data?.size ?: 0) > 1) {
                DrawableUtils.newClickedDrawable(DrawableUtils.getDrawable(sdkActivity,
                        Icon.getIconPath("sdk/img/lastlogin_down_default.png"), ScreenUtils.getDesignPx(sdkActivity, 32f)),
                        DrawableUtils.getDrawable(sdkActivity, Icon.getIconPath("sdk/img/lastlogin_down_pressed.png"), ScreenUtils.getDesignPx(sdkActivity, 32f)))
            } else {
                DrawableUtils.newClickedDrawable(DrawableUtils.getDrawable(sdkActivity,
                        Icon.getIconPath("sdk/img/input_clean_default.png"), ScreenUtils.getDesignPx(sdkActivity, 32f)),
                        DrawableUtils.getDrawable(sdkActivity, Icon.getIconPath("sdk/img/input_clean_pressed.png"), ScreenUtils.getDesignPx(sdkActivity, 32f)))
            }
            val background = Icon.getIconPath("sdk/img/m_lastlogin_bg_default.png")
            mLayout = SelectLayout(sdkActivity, showName, icon, rightIcon, background)
            sdkActivity.setContentView(mLayout)
            mLayout?.setRightClickListener {
                //点击弹出列表
                if ((data?.size ?: 0) > 1) {
                    showPopupWindow(firstAccount)
                } else {
                    TwoBottomBtnDialog(sdkActivity) {
                        if (it == 1) {
                            // The only saved account is deleted here, so nothing is left to show
                            // and backLoginView leaves this screen.
                            if (!data.isNullOrEmpty()) {
                                data?.let {
                                    //点击进行删除账号
                                    val account = it.firstOrNull()
                                    account?.let {
                                        MDKAccountManager.deleteAccount(it)
                                    }
                                    MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_DELETE,
                                            account?.uid)
                                    backLoginView()
                                }
                            }
                        }
                    }.show()
                }
            }
            // Moves the dialog-style window down by 43 design pixels; the attributes must be
            // reassigned for the change to apply.
            val attrs = sdkActivity.window.attributes
            attrs.y = ScreenUtils.getDesignPx(sdkActivity, 43f)
            sdkActivity.window.attributes = attrs
        }
        // The selection callback updates the main row and the popup header, closes the popup, and
        // traces the choice.
        adapter = SelectAdapter(sdkActivity, data, {
            currentAccount = it
            mLayout?.update(it)
            window?.contentView?.let {
                if (it is SelectWindowLayout) {
                    it.update(currentAccount)
                }
            }
            window?.dismiss()
            MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_CHOSE, currentAccount?.uid)
        }, { position, account ->
            run {
                // The delete callback asks for confirmation first; only button 1 deletes the
                // account.
                delShowDialog = TwoBottomBtnDialog(sdkActivity) {
                    if (it == 1) {
                        MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_DELETE,
                                account.uid)
                        MDKAccountManager.deleteAccount(account)
                        // removeAt throws when the position is past the end of the list. That case
                        // is recorded as an event so the steps after the catch still run.
                        try {
                            data?.let {
                                data?.removeAt(position)
                            }
                        } catch (e: Exception) {
                            H5LogProxy.recordEvent(mapOf(
                                    "error_type" to "account list delete error",
                                    "position" to position,
                                    "size" to data?.size))
                        }

                        // Redraws the whole popup list after the removal.
                        list?.adapter?.notifyDataSetChanged()
                        // Must run after the account is deleted, so getFirstAccount returns a
                        // remaining account and not the deleted one.
                        compareCurrent(account)
                        // Two accounts minus one leaves one. The drop-down is then pointless, so
                        // the popup closes and the icon switches to clear, which sends later
                        // clicks to the single-account delete branch.
                        if ((data?.size ?: 0) == 1) {
                            window?.dismiss()
                            mLayout?.changeRightIcon(DrawableUtils.newClickedDrawable(DrawableUtils.getDrawable(sdkActivity,
                                    Icon.getIconPath("sdk/img/input_clean_default.png"), ScreenUtils.getDesignPx(sdkActivity, 32f)),
                                    DrawableUtils.getDrawable(sdkActivity, Icon.getIconPath("sdk/img/input_clean_pressed.png"), ScreenUtils.getDesignPx(sdkActivity, 32f))))
                        }
                        delShowDialog?.dismiss()
                    }
                }
                delShowDialog?.show()
            }
        }, {
            otherLogin()
        })
    }

    /**
     * Chooses the next login screen in this order: the auth login view if one exists, then one-key
     * phone login if it is open and the phone number was fetched, then phone or account login
     * depending on isNormal. It finishes the host activity in every case.
     */
    private fun backLoginView() {
        //                回到登录页面去
        if (AuthLoginManager.hasAuthLoginView()) {
            AuthLoginManager.openAuthLoginView()
        } else {
            if (LocalPhoneLoginManager.hasOpen() && LocalPhoneLoginManager.isGetPhoneSucceed()) {
                LocalPhoneLoginManager.openOneKeyLogin()
            } else {
                if (MDKConfig.getInstance().initConfig.isNormal) {
                    LoginManager.getInstance().phoneLogin(null)
                } else {
                    LoginManager.getInstance().accountLogin(null)
                }
            }
        }
        mSdkActivity.finish()
    }

    /**
     * Reacts only when the deleted account is the one being shown. It then falls back to the
     * newest remaining account, or leaves this screen if none remain.
     */
    private fun compareCurrent(account: Account) {
        if (currentAccount?.uid == account.uid) {
            currentAccount = MDKAccountManager.getFirstAccount(false)
            if (currentAccount == null) {
                //            没有帐号，进入登录页
                backLoginView()
                return
            } else {
                val dView = window?.contentView
                if (dView is SelectWindowLayout) {
                    dView.update(currentAccount)
                }
                mLayout?.update(currentAccount)
            }
        }
    }

    /**
     * Traces the switch, then opens phone or account login depending on isNormal and closes this
     * screen.
     */
    private fun otherLogin() {
//            使用其它帐号登录
        MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_OTHER)
        if (MDKConfig.getInstance().initConfig.isNormal) {
            LoginManager.getInstance().phoneLogin(null)
            mSdkActivity.finish()
        } else {
            LoginManager.getInstance().accountLogin(null)
            mSdkActivity.finish()
        }
    }

    /**
     * The popup, built once and reused. The delete and select callbacks also use it to refresh its
     * header.
     */
    private var window: PopupWindow? = null

    private fun showPopupWindow(account: Account) {
        // Stops a second click from reopening a popup that is already showing.
        if (window != null && window?.isShowing == true) {
            return
        }
        if (list == null) {
            // Caps the list height at 88 design pixels plus two row heights. With selectHeight of
            // 100, the list stops growing at 88dp-equivalent plus 200 pixels and scrolls past
            // that.
            list = MaxHeightRecyclerView(sdkActivity, ScreenUtils.getDesignPx(sdkActivity, 88f) + (2 * mLayout!!.selectHeight)).apply {
                layoutManager = LinearLayoutManager(sdkActivity)
                adapter = this@SelectUiActivity.adapter
                overScrollMode = View.OVER_SCROLL_NEVER
                addItemDecoration(DividerItemDecoration(sdkActivity, DividerItemDecoration.VERTICAL).apply {
                    val divider = object : GradientDrawable() {
                        init {
                            // A width of -1 leaves the width to the bounds; only the
                            // 2-design-pixel line height is fixed.
                            setSize(-1, ScreenUtils.getDesignPx(sdkActivity, 2f))
                            setColor(UIConfigCenter.Colors.LIST_STROKE)
                        }
                    }
                    // Indents each divider by 24 design pixels on the left and right.
                    setDrawable(InsetDrawable(divider, ScreenUtils.getDesignPx(sdkActivity, 24f),
                            0, ScreenUtils.getDesignPx(sdkActivity, 24f), 0))
                })
            }
        }
        if (window == null) {

            // Clicking the popup header only closes the popup. The width is the row width plus 2,
            // and focusable is true, so touches outside the popup dismiss it.
            window = PopupWindow(SelectWindowLayout(sdkActivity, account, list!!).apply {
                setClickListener {
                    window?.dismiss()
                }
            }, mLayout!!.selectWidth + 2, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                animationStyle = R.style.PopWindow
                setBackgroundDrawable(ColorDrawable(0xFFFFFF))
            }
        }
        // The negative selectHeight offset places the popup over the row itself rather than below
        // it.
        window?.showAsDropDown(mLayout!!.selectView, 0, -mLayout!!.selectHeight)
    }

    /**
     * Closes any open dialog or popup so neither outlives the host, and clears the references.
     */
    override fun onDestroy() {
        super.onDestroy()
        delShowDialog?.dismiss()
        delShowDialog = null
        window?.dismiss()
        window = null
    }

    override fun getPresenter(): SelectUiPresenter {
        return SelectUiPresenter(this)
    }

    /**
     * When more than one finger touches the screen, the event is reported as handled without being
     * passed to any view.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 如果屏幕中的触点数量大于一个，表示是多点触摸屏设备
        if (ev.pointerCount > 1) {
            return true
        } else {
            return super.dispatchTouchEvent(ev)
        }
    }
}
