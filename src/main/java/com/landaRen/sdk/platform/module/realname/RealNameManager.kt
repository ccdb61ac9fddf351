package com.landaRen.sdk.platform.module.realname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.callback.RealNameCallback
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.platform.account.sdk.callback.ICheckRealNameCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.ui.IPorteRealNameEventListener
import com.torvinor.openapi.ComboApplication

/**
 * The real-name step: the "Login.RealName" screen where the player enters a name and an identity
 * number. With the passport on, the passport checks and stores them; a caller's [RealNameCallback]
 * hears the outcome.
 */
class RealNameManager private constructor() {

    private var callback: RealNameCallback? = null

    private var cancelText: String? = null

    /**
     * The passport asks for the real name during a login of [loginType]: the screen shows
     * [notice] (or the usual one) and hands what is entered to [listener].
     */
    fun passportOpenRealName(
        loginType: LoginType,
        notice: String,
        isLogin: Boolean,
        listener: IPorteRealNameEventListener
    ) {
        val presenter = NewRealNamePresenter(INTERFACE_ID, isLogin, null)
        this.cancelText = null
        register(presenter, notice, closeable = true, onConfirm = { name, number ->
            presenter.passportVerify(name, number, listener)
        }, onClose = {
            listener.onCancel()
        })
        ReplaceableUIManager.showUserInterface(INTERFACE_ID)
    }

    /** Asks the logged-in account for its real name; [callback] hears the outcome. */
    fun open(callback: RealNameCallback?, type: Int) {
        open(true, "", MDKTools.getString("cancel"), callback, type)
    }

    /**
     * As above; [closeable] lets the player leave the screen (a failure then), [notice] is the
     * text above the inputs and [cancelText] the close button's.
     */
    fun open(closeable: Boolean, notice: String?, cancelText: String?, callback: RealNameCallback?, type: Int) {
        this.callback = callback
        // The passport checks the account it holds logged in (it keeps its current account after
        // a logout); an account the SDK's own requests logged in reaches the passport only with
        // its login result, so it gives its real name here.
        if (MDKInternal.isOpenPassport() && MDKAccountManager.getLoginStatus() && MDKAccountManager.getCurrentAccount() != null) {
            val activity = ComboApplication.getCurrentActivity() ?: MDKConfig.getInstance().activity
            val platform = MDKInternal.passportPlatform()
            if (activity == null || platform == null) {
                callback(false)
                return
            }
            platform.checkRealName(activity, object : ICheckRealNameCallback {
                override fun onStart() {
                }

                override fun onSuccess() {
                    callback(true)
                }

                override fun onCancel() {
                    callback(false)
                }

                override fun onFailed(code: Int, msg: String) {
                    MDKTools.toastOrLog(msg)
                    callback(false)
                }
            })
            return
        }
        // A login (1), a registration (2) or a TapTap login (5) ends with the login result.
        val presenter = NewRealNamePresenter(INTERFACE_ID, type == 1 || type == 2 || type == TYPE_LOGIN, null)
        this.cancelText = cancelText
        register(presenter, notice ?: "", closeable, onConfirm = { name, number ->
            val account = MDKConfig.getInstance().currentAccount
            presenter.verify(name, number, account?.uid, account?.token)
        }, onClose = {
            callback(false)
        })
        ReplaceableUIManager.showUserInterface(INTERFACE_ID)
    }

    /** Opens the real-name step; when it closes the screen [backModel] opens again with [extras]. */
    fun open(backModel: String?, extras: Intent?, type: Int) {
        open(object : RealNameCallback {
            override fun onSuccess() {
                backTo(backModel, extras?.extras)
            }

            override fun onFailed() {
                backTo(backModel, extras?.extras)
            }
        }, type)
    }

    fun open(backModel: String?, extras: Bundle?, type: Int) {
        open(backModel, extras?.let { Intent().putExtras(it) }, type)
    }

    fun open(closeable: Boolean) {
        open(closeable, "", MDKTools.getString("cancel"), null, TYPE_LOGIN)
    }

    fun open(type: Int) {
        open(null, type)
    }

    private fun backTo(backModel: String?, extras: Bundle?) {
        if (backModel.isNullOrEmpty()) return
        val context = ComboApplication.getCurrentActivity() ?: return
        val intent = Intent(context, SdkActivity::class.java)
        extras?.let { intent.putExtras(it) }
        intent.putExtra(SdkActivity.MODEL, backModel)
        context.startActivity(intent)
    }

    /** The real-name step ended; the caller hears it once. */
    fun callback(success: Boolean) {
        val cb = callback
        callback = null
        if (success) cb?.onSuccess() else cb?.onFailed()
    }

    private fun register(
        presenter: NewRealNamePresenter,
        notice: String,
        closeable: Boolean,
        onConfirm: (String, String) -> Unit,
        onClose: () -> Unit
    ) {
        val event = object : BaseActivityComboUIEvent<NewRealNamePresenter>(INTERFACE_ID) {
            override fun getLifecyclePresenter(): NewRealNamePresenter = presenter

            override fun show() {
                val context: Activity = ComboApplication.getCurrentActivity() ?: MDKConfig.getInstance().activity ?: return
                val intent = Intent(context, SdkActivity::class.java)
                intent.putExtra(SdkActivity.MODEL, "com.landaRen.sdk.platform.module.realname.NewRealNameActivity")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(context, intent)
            }

            override fun closeActivity(activity: Activity) {
                activity.finish()
            }
        }
        event.registerDefaultUILifecycle(presenter)
        val manager = ReplaceableUIManager.registerDefaultInterfaceImpl(event)
        manager.registerElement(ComboElementFactory.baseElement("$INTERFACE_ID.Notice", { _, _ -> },
            notice.ifEmpty { MDKTools.getString("realname_notice") }, true, null))
        manager.registerElement(ComboElementFactory.baseElement("$INTERFACE_ID.NameInput", { _, _ -> },
            "", true, MDKTools.getString("realname_account")))
        manager.registerElement(ComboElementFactory.baseElement("$INTERFACE_ID.IDInput", { _, _ -> },
            "", true, MDKTools.getString("realname_number")))
        manager.registerElement(ComboElementFactory.baseElement("$INTERFACE_ID.ConfirmButton", { json, _ ->
            onConfirm(json.optString("name"), json.optString("identity"))
        }, MDKTools.getString("ensure"), true, null))
        manager.registerElement(ComboElementFactory.baseElement("$INTERFACE_ID.CloseButton", { _, _ ->
            ReplaceableUIManager.closeUserInterface(INTERFACE_ID)
            onClose()
        }, cancelText.orEmpty(), closeable, null))
    }

    companion object {
        const val INTERFACE_ID = "Login.RealName"
        const val TYPE_LOGIN = 5

        private val instance = RealNameManager()

        @JvmStatic
        fun getInstance(): RealNameManager = instance
    }
}
