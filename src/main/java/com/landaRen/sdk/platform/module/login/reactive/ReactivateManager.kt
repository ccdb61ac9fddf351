/*
 * Shows the account reactivation screen through the replaceable UI system and wires up its cancel,
 * message and confirm elements. Each public method first checks the runtime director and, if it
 * redirects that method's index, forwards the arguments and returns. Otherwise the navigate
 * variants put optional extras into an Intent and pass it to open. Both open and
 * passportOpenReactivateView create a presenter and register an activity-backed event under one
 * interface key, then show that interface and record a reveal trace. Cancel paths return to an
 * earlier screen through backLoginView or the login UI.
 */
package com.landaRen.sdk.platform.module.login.reactive

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.ui.IPorteReactivateEventListener
import util.EmptyArgs

object ReactivateManager {

    /** Runtime Director */
    @JvmField
    var m__m: RuntimeDirector? = null

    /** 重激活界面 */
    private const val RE_ACTIVATE_USER_INTERFACE = "Login.Reactivation"

    /** message */
    private const val RE_ACTIVATE_MESSAGE = "Login.Reactivation.Message"
    /** confirm button */
    private const val RE_ACTIVATE_CONFIRM = "Login.Reactivation.ConfirmButton"
    /** cancel button */
    private const val RE_ACTIVATE_CANCEL = "Login.Reactivation.CancelButton"

    /** 携带mac_key与kid打开重激活页面 */
    fun tapNavigate(macKey: String?, kid: String?) {
        m__m?.let {
            if (it.isRedirect(2)) {
                it.invocationDispatch(2, this, arrayOf(macKey, kid))
                return
            }
        }
        val intent = Intent()
        // Only the empty string is excluded, so a null macKey still puts both extras, with null
        // values. An empty macKey drops kid too, so tapNavigate("", "k1") opens with no kid.
        if (macKey != "") {
            intent.putExtra("mac_key", macKey)
            intent.putExtra("kid", kid)
        }
        open(intent)
    }

    /**
     * 打开重激活页面，关闭时返回 back_model 指定的页面
     */
    fun navigate(macKey: String?) {
        m__m?.let {
            if (it.isRedirect(1)) {
                it.invocationDispatch(1, this, arrayOf(macKey))
                return
            }
        }
        val intent = Intent()
        // The value is stored as back_model, which open reads as the interface to return to on
        // cancel. No mac_key or kid extras are set, so confirm passes nulls to reactivate.
        if (!TextUtils.isEmpty(macKey)) {
            intent.putExtra("back_model", macKey)
        }
        open(intent)
    }

    /**
     * 打开重激活页面
     */
    fun navigate() {
        m__m?.let {
            if (it.isRedirect(0)) {
                it.invocationDispatch(0, this, EmptyArgs.EMPTY)
                return
            }
        }
        // With a null intent, open uses "" as the back model, so cancel falls back to the login
        // UI, and show adds no extras.
        open(null)
    }

    /**
     * 打开Passport重激活页面
     */
    fun passportOpenReactivateView(loginType: LoginType, listener: IPorteReactivateEventListener) {
        m__m?.let {
            if (it.isRedirect(3)) {
                it.invocationDispatch(3, this, arrayOf(loginType, listener))
                return
            }
        }
        // Captures the id of the current top event before the reactivation screen is pushed, so
        // that earlier screen can be closed at the end, after the new one is shown.
        val uiEventId = UIStack.lastEventId()
        // The second argument here is the previous event id, where open passes the back model.
        val presenter = NewReactivatePresenter(RE_ACTIVATE_USER_INTERFACE, uiEventId)
        val reactivateEvent = object :
            BaseActivityComboUIEvent<NewReactivatePresenter>(RE_ACTIVATE_USER_INTERFACE) {

            /**
             * 实现这个方法对NewReactivateActivity 进行创建
             */
            override fun show() {
                // SdkActivity is started with the reactivation activity's class name in the model
                // extra. NEW_TASK is set because the launch goes through the current activity
                // reference obtained from ComboApplication.
                val intent = Intent(ComboApplication.getCurrentActivity(), SdkActivity::class.java)
                intent.putExtra(
                    "model",
                    "com.landaRen.sdk.platform.module.login.reactive.NewReactivateActivity"
                )
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                ComboApplication.getCurrentActivity().startActivity(intent)
            }

            /**
             * 关闭 NewReactivateActivity
             */
            override fun closeActivity(activity: Activity) {
                activity.finish()
            }

            /**
             * 获取presenter对象
             */
            override fun getLifecyclePresenter(): NewReactivatePresenter {
                return presenter
            }
        }
        ReplaceableUIManager.registerDefaultInterfaceImpl(reactivateEvent).apply {
            this.registerElement(
                ComboElementFactory.baseElement(
                    RE_ACTIVATE_CANCEL,
                    { _, _ ->
                        MDKInternalTracker.trace(MDKInternalTracker.ACTIVE_CLOSE)
                        // Unlike the cancel element in open, this does not restore a previous
                        // screen; the listener is told and the interface is closed.
                        listener.onCancel()
                        ReplaceableUIManager.closeUserInterface(RE_ACTIVATE_USER_INTERFACE)
                    },
                    MDKTools.getString("cancel"),
                    true,
                    null
                )
            )

            this.registerElement(
                ComboElementFactory.baseElement(
                    RE_ACTIVATE_MESSAGE,
                    { _, _ -> },
                    MDKTools.getString("reactivate_accoun_notice_cn"),
                    true,
                    null
                )
            )

            this.registerElement(
                ComboElementFactory.baseElement(
                    RE_ACTIVATE_CONFIRM,
                    { _, _ ->
                        listener.onConfirm {
                            // The callback's boolean decides the path: on false the login UI is
                            // shown again before closing, and on true the interface is only
                            // closed.
                            if (!it) {
                                LoginManager.getInstance()
                                    .reShowLoginUI(null)
                            }
                            ReplaceableUIManager.closeUserInterface(RE_ACTIVATE_USER_INTERFACE)
                        }
                    },
                    MDKTools.getString("reactivate_account"),
                    true,
                    null
                )
            )
        }
        ReplaceableUIManager.showUserInterface(RE_ACTIVATE_USER_INTERFACE)
        MDKInternalTracker.trace(MDKInternalTracker.ACTIVE_REVEAL)
        // Closing the earlier event after showing the reactivation interface leaves the
        // reactivation screen as the only one of the two still open.
        ReplaceableUIManager.closeUserInterface(uiEventId)
    }

    /**
     * 实现打开激活页面的方法
     */
    private fun open(intent: Intent?) {
        m__m?.let {
            if (it.isRedirect(4)) {
                it.invocationDispatch(4, this, arrayOf(intent))
                return
            }
        }
        // A missing intent or extra becomes "", which backLoginView treats as a return to the
        // login UI.
        val model = intent?.getStringExtra("back_model") ?: ""
        val presenter = NewReactivatePresenter(RE_ACTIVATE_USER_INTERFACE, model)
        val reactivateEvent =
            object : BaseActivityComboUIEvent<NewReactivatePresenter>(RE_ACTIVATE_USER_INTERFACE) {

                /**
                 * 实现这个方法对NewReactivateActivity 进行创建
                 */
                override fun show() {
                    val activityIntent =
                            Intent(ComboApplication.getCurrentActivity(), SdkActivity::class.java)
                    activityIntent.putExtra(
                            "model",
                            "com.landaRen.sdk.platform.module.login.reactive.NewReactivateActivity"
                    )
                    if (intent != null) {
                        // Copies every caller extra, such as back_model, mac_key and kid, into the
                        // activity intent.
                        activityIntent.putExtras(intent)
                    }
                    activityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    ComboApplication.getCurrentActivity().startActivity(activityIntent)
                }

                /**
                 * 关闭 NewReactivateActivity
                 */
                override fun closeActivity(activity: Activity) {
                    activity.finish()
                }

                /**
                 * 获得presenter对象
                 */
                override fun getLifecyclePresenter(): NewReactivatePresenter {
                    return presenter
                }
            }
        val interfaceImpl = ReplaceableUIManager.registerDefaultInterfaceImpl(reactivateEvent)
        interfaceImpl.registerElement(ComboElementFactory.baseElement(RE_ACTIVATE_CANCEL, { _, _ ->
            backLoginView(model)
            MDKInternalTracker.trace(MDKInternalTracker.ACTIVE_CLOSE)
            ReplaceableUIManager.closeUserInterface(RE_ACTIVATE_USER_INTERFACE)
        }, MDKTools.getString("cancel"), true, null))

        interfaceImpl.registerElement(ComboElementFactory.baseElement(RE_ACTIVATE_MESSAGE, { _, _ ->
        }, MDKTools.getString("reactivate_accoun_notice_cn"), true, null))

        interfaceImpl.registerElement(ComboElementFactory.baseElement(RE_ACTIVATE_CONFIRM, { _, _ ->
            val macKey = intent?.getStringExtra("mac_key")
            val kid = intent?.getStringExtra("kid")
            // The values are read from the caller's intent at click time. This handler closes
            // nothing itself.
            reactivateEvent.getLifecyclePresenter().reactivate(macKey, kid)
        }, MDKTools.getString("reactivate_account"), true, null))
        ReplaceableUIManager.showUserInterface(RE_ACTIVATE_USER_INTERFACE)
        MDKInternalTracker.trace(MDKInternalTracker.ACTIVE_REVEAL)
    }

    /**
     * 返回后，展示之前的页面
     */
    internal fun backLoginView(backModel: String?) {
        m__m?.let {
            if (it.isRedirect(5)) {
                it.invocationDispatch(5, this, arrayOf(backModel))
                return
            }
        }
        // A null or empty back model reopens the login UI. Any other value is used as the id of
        // the interface to show again, for example the value passed to navigate(macKey).
        if (backModel.isNullOrEmpty()) {
            LoginManager.getInstance().reShowLoginUI(null)
        } else {
            ReplaceableUIManager.showUserInterface(backModel)
        }
        // Runs after the earlier screen is shown, so the reactivation interface is closed only
        // once something else is displayed.
        ReplaceableUIManager.closeUserInterface(RE_ACTIVATE_USER_INTERFACE)
    }

}
