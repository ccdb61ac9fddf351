/*
 * Runs the saved-account login screen. registerElements binds the current account and the account
 * list to UI elements and attaches click handlers; those handlers switch the shown account, fold
 * or unfold the list, delete accounts or start login. The string field operateButtonStatus
 * ("Delete", "Unfold" or "Fold") holds the operate button's state, and each list change writes
 * both the field and the button text through updateOperateButton. Entering the game goes through
 * startVerify, which picks guest login, passport login or token verification, and most successful
 * paths end in goRealNameOrSuccess. registerElements must run before show or any handler, because
 * the handlers read currentAccount and accountList and every UI update looks up elements by the
 * ids it registered.
 */
package com.landaRen.sdk.platform.module.login

import com.torvinor.module.platform.CommonUIManager
import com.torvinor.module.platform.http.ProgressSubscriber
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.callback.BindSafePhoneCallback
import com.landaRen.sdk.platform.callback.PhoneLoginEntityProgressSubscriber
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.GuestLoginEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.sdk.platform.module.login.auth.AuthLoginManager
import com.landaRen.sdk.platform.module.login.localphone.LocalPhoneLoginManager
import com.landaRen.sdk.platform.module.login.reactive.ReactivateManager
import com.landaRen.sdk.platform.module.login.third.TapTapManager
import com.landaRen.sdk.platform.module.login.view.BackViewStack
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.http.APIException
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.account.LoginFlowTracker
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack
import com.landaren.combo.trace.H5LogProxy
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.bean.OneKeyLoginInfo
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.taptap.sdk.login.TapTapLogin
import org.json.JSONArray
import org.json.JSONObject

/**
 * Presenter for one interface id. Every UI call goes through ReplaceableUIManager with
 * currentInterfaceId, and network subscriptions are added to compositeSubscription, which this
 * class inherits from BaseInterfacePresenter.
 */
class AccountListLoginPresenter(currentInterfaceId: String) : BaseInterfacePresenter(currentInterfaceId) {

    //当前账号
    var currentAccount: Account? = null

    // 账号列表
    var accountList: MutableList<Account>? = null
        /**
         * Only registerElements assigns this field. Deletions then remove entries from the same
         * list object that the caller passed in, so the caller sees the removals too.
         */
        private set

    // 操作账号按钮状态（Unfold / Fold/ Delete）
    private var operateButtonStatus: String = "Delete"

    /**
     * 格式化账号列表显示内容
     */
    private fun formatAccountsItems(accountList: List<Account>?): String {
        // Builds {"items":[{"item_data":"<json text>"}, ...]}. Each item_data value is a JSON
        // string, not a nested object. A null list gives {"items":[]}.
        val accounts = JSONObject()
        try {
            val items = JSONArray()
            accountList?.forEach { account ->
                val accountItem = JSONObject().apply {
                    put("account_icon", getAccountIcon(account))
                    put("account_text", getAccountText(account))
                    put("account_last_login_time", getAccountLoginTime(account))
                }
                val item = JSONObject().apply {
                    put("item_data", accountItem.toString())
                }
                items.put(item)
            }
            accounts.put("items", items)
            // If building the JSON throws, the exception is printed and the method returns an
            // empty string instead of a JSON document.
            return accounts.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取当前账号显示的图标
     */
    private fun getAccountIcon(account: Account?): String {
        // Maps the account's stored icon path back to a short icon name by comparing it with each
        // known path. A null account, a null icon or an unknown path all fall through to
        // "UserName". iconNameToPath does the reverse mapping.
        return when (account?.icon) {
            Icon.getIconPath(Icon.LOGIN_MYS) -> "MiYouShe"
            Icon.getIconPath(Icon.LOGIN_PHONE) -> "Phone"
            Icon.getIconPath(Icon.LOGIN_EMAIL) -> "Email"
            Icon.getIconPath(Icon.LOGIN_USER) -> "UserName"
            Icon.getIconPath(Icon.LOGIN_QUICKSTART) -> "Guest"
            else -> "UserName"
        }
    }

    /**
     * 获取当前账号显示的文字
     */
    private fun getAccountText(account: Account?): String {
        // A null account or a null showName both give an empty label.
        return account?.showName ?: ""
    }

    /**
     * 获取当前账号登陆时间
     */
    private fun getAccountLoginTime(account: Account): String {
        // The account's loginNotice text is shown as the last-login line exactly as stored.
        return account.loginNotice
    }

    /**
     * 根据账号数量获取操作按钮的初始状态：多个账号为Unfold，否则为Delete
     */
    private fun getOperateType(accountList: List<Account>?): String {
        // Example: a null or empty list counts as 0 and one account as 1, and both give "Delete";
        // two or more accounts give "Unfold". onOperate treats "Delete" as delete the first
        // account and "Unfold" as open the list.
        return if ((accountList?.size ?: 0) <= 1) {
            "Delete"
        } else {
            "Unfold"
        }
    }

    /**
     * 隐藏当前账号列表
     */
    private fun hideAccountList() {
        val userInterfacePresenter = ReplaceableUIManager.getInterfaceEvent(currentInterfaceId)
        // 构造Post message
        val ids = JSONArray().apply {
            put("Login.AccountListLogin.AccountList")
            put("Login.AccountListLogin.AccountListLoginOtherAccountButton")
        }
        // Message code 2 carries the same two element ids that showAccountList sends with code 1.
        // Callers set the status to "Unfold" right after this call.
        userInterfacePresenter.notifyMessage(2, ids.toString())
    }

    /**
     * 判断本机号码是否不在账号列表中
     */
    private fun isPhoneNumberValid(phonInfo: OneKeyLoginInfo): Boolean {
        // Returns true only when the device number is usable and matches no saved account. A null
        // number, an empty one or one shorter than 11 characters returns false.
        val phone = phonInfo.number
        if (phone.isNullOrEmpty() || phone.length < 11) {
            return false
        }
        try {
            // Example: "13812345678" is masked to "138******78" (first three digits, six
            // asterisks, last two). That masked form is compared with each saved account's mobile.
            val mobile = "${phone.substring(0, 3)}******${
                phone.substring(
                    phone.length - 2,
                    phone.length
                )
            }"
            accountList?.forEach {
                if (it.mobile == mobile) {
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            // Any exception during masking or comparison counts as "not usable", so the caller
            // falls back to the login home page.
            return false
        }
    }

    /**************************************************************************************************
     *
     *                                       Registration
     *
     **************************************************************************************************/
    /**
     * 注册账号列表登录界面的元素
     */
    fun registerElements(account: Account, accounts: MutableList<Account>?) {
        // Both fields must be set before the elements are built, because the icon, text and list
        // content and every handler registered below read them.
        this.currentAccount = account
        this.accountList = accounts
        val userInterfacePresenter = ReplaceableUIManager.getInterfaceEvent(currentInterfaceId)

        // 注册关闭按钮事件
        val closeButton = ComboElementFactory.baseElement(
            "Login.AccountListLogin.CloseButton",
            { jsonObject: JSONObject?, iNormalCallback: INormalCallback? ->
                MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_CLOSE)
                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
            }, "", true, null
        )
        userInterfacePresenter.elementsManager().registerElement(closeButton)

        // 注册Icon图标显示
        val accountIcon = ComboElementFactory.baseElement(
            "Login.AccountListLogin.AccountIcon",
            { jsonObject: JSONObject?, callback: INormalCallback? ->
            }, getAccountIcon(currentAccount), true, null
        )
        userInterfacePresenter.elementsManager().registerElement(accountIcon)

        // 注册账号文字显示
        val accountText = ComboElementFactory.baseElement(
            "Login.AccountListLogin.AccountText",
            { jsonObject: JSONObject?, callback: INormalCallback? -> },
            getAccountText(currentAccount), true, null
        )
        userInterfacePresenter.elementsManager().registerElement(accountText)

        // 注册操作按钮事件
        operateButtonStatus = getOperateType(accountList)
        val operateAccountButton = ComboElementFactory.baseElement(
            "Login.AccountListLogin.OperateAccountButton",
            { jsonObject: JSONObject?, callback: INormalCallback? ->
                onOperate(callback)
            }, operateButtonStatus, true, null
        )
        userInterfacePresenter.elementsManager().registerElement(operateAccountButton)

        // 注册进入游戏按钮事件
        val enterGameButton = ComboElementFactory.baseElement(
            "Login.AccountListLogin.EnterGameButton",
            { jsonObject: JSONObject?, callback: INormalCallback? ->
                startVerify(currentAccount)
            }, MDKTools.getString("enter_game"), true, null
        )
        userInterfacePresenter.elementsManager().registerElement(enterGameButton)

        // 注册登陆其他账号按钮
        val loginOtherAccountButton = ComboElementFactory.baseElement(
            "Login.AccountListLogin.LoginOtherAccountButton",
            { jsonObject: JSONObject?, callback: INormalCallback? ->
                otherLogin()
            }, MDKTools.getString("another_account"), true, null
        )
        userInterfacePresenter.elementsManager().registerElement(loginOtherAccountButton)

        //注册账号列表
        val list = ComboElementFactory.baseElement(
            "Login.AccountListLogin.AccountList",
            { _, _ ->

            }, formatAccountsItems(accountList), false, null
        )
        list.type = 1
        // Handles a tap on a list item. item_index picks the account, and optInt gives 0 when the
        // key is missing. The picked account becomes the shown account, the list folds and the
        // button goes back to "Unfold".
        list.subInvocations["items_action_index"] = { jsonObject, callback ->
            val index: Int = jsonObject.optInt("item_index")
            accountList?.get(index)?.apply {
                currentAccount = this
                updateCurrentAccount(currentAccount)
            }
            hideAccountList()
            operateButtonStatus = "Unfold"
            updateOperateButton(operateButtonStatus)
            MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_CHOSE, currentAccount?.uid)
        }
        // Handles a delete tap on a list item. The item is removed only after the user confirms.
        // On confirm, the account is removed from storage and from the list, the element callback
        // gets success, and updateListUI then rebuilds the shown state. On cancel, the callback
        // gets failure code -1.
        list.subInvocations["items_delete_action_index"] = { jsonObject, callback ->
            val index: Int = jsonObject.optInt("item_index")
            val item = accountList?.get(index)
            item?.let { showDeleteConfirm(
                {
                    deleteAccountInList(index, item)
                    callback?.onSuccess("")
                    updateListUI(item)
                }, {
                    callback?.onFailed(-1, Exception())
                }
            ) }
        }
        userInterfacePresenter.elementsManager().registerElement(list)

        //注册其他账号按钮
        val otherAccount = ComboElementFactory.baseElement(
            "Login.AccountListLogin.AccountListLoginOtherAccountButton",
            { _, _ ->
                otherLogin()
            }, MDKTools.getString("another_account"), false, null
        )
        userInterfacePresenter.elementsManager().registerElement(otherAccount)
    }

    /**************************************************************************************************
     *
     *                                      More Action
     *
     **************************************************************************************************/
    /*
     * 主页面展示
     */
    fun show() {
        // Resets loginStatus before showing the screen. It then starts a silent fetch of the
        // device number, which backLoginView and otherLogin may use later.
        MDKAccountManager.loginStatus = false
        ReplaceableUIManager.showUserInterface(currentInterfaceId)
        MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_REVEAL, "")
        // 静默获取本机号码
        LocalPhoneLoginManager.silenceGetPhone()
    }

    /**
     * back 至loginView
     */
    fun backLoginView() {
        // Picks the fallback screen in this order: auth login view, then one-key login (only if it
        // was opened and the number fetch succeeded), then phone login when initConfig.isNormal,
        // otherwise account login. This screen is closed on every branch.
        if (AuthLoginManager.hasAuthLoginView()) {
            AuthLoginManager.openAuthLoginView()
        } else if (LocalPhoneLoginManager.hasOpen() && LocalPhoneLoginManager.isGetPhoneSucceed()) {
            LocalPhoneLoginManager.openOneKeyLogin()
        } else if (MDKConfig.getInstance().initConfig.isNormal) {
            LoginManager.getInstance().phoneLogin(null)
        } else {
            LoginManager.getInstance().accountLogin(null)
        }
        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
    }

    /**
     * 更新当前展示账号的文字及Icon
     */
    private fun updateCurrentAccount(account: Account?) {
        // Changes the text of the icon and label elements already registered and pushes both in
        // one updateUI call. If the elements were never registered, there is nothing to update.
        val userInterfacePresenter = ReplaceableUIManager.getInterfaceEvent(currentInterfaceId)
        val elements = ArrayList<ComboElement>()
        userInterfacePresenter.elementsManager().getElement("Login.AccountListLogin.AccountIcon").apply {
            text = getAccountIcon(account)
            elements.add(this)
        }
        userInterfacePresenter.elementsManager().getElement("Login.AccountListLogin.AccountText").apply {
            text = getAccountText(account)
            elements.add(this)
        }
        userInterfacePresenter.updateUI(elements)
    }

    /**
     * 更新账号列表UI
     */
    fun updateListUI(account: Account) {
        // Runs after an account is removed from the list. If the removed account was the one
        // shown, the first stored account from MDKAccountManager becomes current; if there is
        // none, the screen goes back to login.
        if (currentAccount?.uid == account.uid) {
            currentAccount = MDKAccountManager.getFirstAccount(false)
            if (currentAccount == null) {
                backLoginView()
                return
            }
        }
        // Example: three accounts, one deleted, leaves 2, so the list folds and the button reads
        // "Unfold". Two accounts, one deleted, leaves 1, and the button reads "Delete". With 0
        // left, the screen goes back to login.
        val items = accountList?.size ?: 0
        if (items > 1) {
            updateCurrentAccount(currentAccount)
            hideAccountList()
            operateButtonStatus = "Unfold"
            updateOperateButton(operateButtonStatus)
        } else if (items == 1) {
            updateCurrentAccount(currentAccount)
            hideAccountList()
            operateButtonStatus = "Delete"
            updateOperateButton(operateButtonStatus)
        } else if (items < 1) {
            backLoginView()
        }
    }

    /**
     * The button text is set to the status string itself ("Delete", "Unfold" or "Fold"), so the UI
     * uses that text as the button's state.
     */
    private fun updateOperateButton(iconName: String) {
        val userInterfacePresenter = ReplaceableUIManager.getInterfaceEvent(currentInterfaceId)
        val elements = ArrayList<ComboElement>()
        userInterfacePresenter.elementsManager()
            .getElement("Login.AccountListLogin.OperateAccountButton").apply {
                text = iconName
                elements.add(this)
            }
        userInterfacePresenter.updateUI(elements)
    }

    /**
     * 删除账号
     */
    fun deleteAccountInList(position: Int, account: Account) {
        // The account is deleted from storage before it is removed from memory. If the in-memory
        // removal throws, only an event with the position and list size is recorded. The removal
        // matches by object, not by position.
        MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_DELETE, account.uid)
        MDKAccountManager.deleteAccount(account)
        try {
            accountList?.remove(account)
        } catch (e: Exception) {
            H5LogProxy.recordEvent(
                mapOf("error_type" to "account list delete error",
                    "position" to position,
                    "size" to accountList?.size)
            )
        }
    }

    /**
     * 删除列表中第一个账号
     */
    fun deleteFirstAccount() {
        // Reached from the "Delete" state, so the list then has at most one entry. After removing
        // that entry, the screen always returns to the login view.
        if (accountList.isNullOrEmpty()) {
            return
        }
        val account = accountList?.first()
        account?.let {
            MDKAccountManager.deleteAccount(it)
            accountList?.remove(account)
        }
        MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_DELETE, account?.uid)
        backLoginView()
    }

    /**
     * 点击操作按钮，展开、折叠、删除账号
     */
    private fun onOperate(callback: INormalCallback?) {
        // State cycle: "Unfold" opens the list and becomes "Fold", and "Fold" closes it and
        // becomes "Unfold". "Delete" asks for confirmation; the element callback gets success
        // after deleteFirstAccount and failure -1 on cancel. Any other status does nothing.
        when (operateButtonStatus) {
            "Unfold" -> {
                showAccountList()
                operateButtonStatus = "Fold"
                updateOperateButton(operateButtonStatus)
            }
            "Fold" -> {
                hideAccountList()
                operateButtonStatus = "Unfold"
                updateOperateButton(operateButtonStatus)
            }
            "Delete" -> {
                showDeleteConfirm(
                    {
                        deleteFirstAccount()
                        callback?.onSuccess("")
                    }, {
                        callback?.onFailed(-1, Exception())
                    }
                )
            }
        }
    }

    /**
     * 根据图标名称获取对应的图标路径
     */
    fun iconNameToPath(iconName: String?): String {
        // Reverse of getAccountIcon. A null or unknown name falls back to the user-name icon path.
        when (iconName) {
            "MiYouShe" -> return Icon.getIconPath(Icon.LOGIN_MYS)
            "UserName" -> return Icon.getIconPath(Icon.LOGIN_USER)
            "Email" -> return Icon.getIconPath(Icon.LOGIN_EMAIL)
            "Guest" -> return Icon.getIconPath(Icon.LOGIN_QUICKSTART)
            "Phone" -> return Icon.getIconPath(Icon.LOGIN_PHONE)
        }
        return Icon.getIconPath(Icon.LOGIN_USER)
    }

    /**
     * 游客账号直接游客登录，其他账号根据是否开启 passport 校验登录
     */
    private fun startVerify(account: Account?) {
        // With no current account, entering the game does nothing.
        if (account == null) {
            return
        }
        // Guest accounts skip token verification. They log in again with a signed body made from
        // the client type, the device id and the game version.
        if (account.type == Account.TYPE_GUEST) {
            val params = hashMapOf(
                "client" to SDKInfo.clientType,
                "device" to MDKConfig.getInstance().gameConfig.deviceId
            )
            val hashBody = mapOf("g_version" to SDKInfo.callerInfo.gameVersion)
            val body = HttpCompleteUtils.completeSign(params, hashBody)

            MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_REQUEST, account.uid)
            val subscription = SelectUiModel().guestLogin(body)
                .subscribe(object : ProgressSubscriber<GuestLoginEntity>() {
                    override fun call(guestLoginEntity: GuestLoginEntity?) {
                        // A null response is ignored, so the screen stays open and no login result
                        // is reported.
                        guestLoginEntity ?: return
                        val userAccount = guestLoginEntity.obtainGuest()
                        // The guest account is saved and made the current account before
                        // loginResult is called. Guest login passes true as the third argument;
                        // the other paths here pass false.
                        MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveGuestAccount(userAccount)
                        LoginManager.getInstance().loginResult(
                            userAccount.uid,
                            userAccount.token,
                            true
                        )
                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                        MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_SUCCESS, account.uid)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // On failure, loginStatus is reset and this screen stays open so the user
                        // can try again.
                        MDKAccountManager.loginStatus = false
                        MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_FAILED, account.uid)
                    }
                })
            compositeSubscription.add(subscription)
            return
        }
        // Non-guest accounts go through the passport platform when it is enabled, and through
        // token verification otherwise.
        if (MDKInternal.isOpenPassport()) {
            passportAccountListLogin(account)
        } else {
            mdkAccountListLogin(account)
        }
    }

    /**
     * 展开账号列表
     */
    private fun showAccountList() {
        val userInterfacePresenter = ReplaceableUIManager.getInterfaceEvent(currentInterfaceId)
        // 构造Post message
        val ids = JSONArray().apply {
            put("Login.AccountListLogin.AccountList")
            put("Login.AccountListLogin.AccountListLoginOtherAccountButton")
        }
        // Message code 1 is paired with the "Fold" status in onOperate, and code 2
        // (hideAccountList) with "Unfold".
        userInterfacePresenter.notifyMessage(1, ids.toString())
    }

    /**************************************************************************************************
     *
     *                                      Check Login
     *                                检查账号状态，如果失效则跳转至登陆界面
     *
     **************************************************************************************************/
    private fun mdkAccountListLogin(account: Account) {
        // Non-TapTap accounts check their stored uid and token with verifyToken. TapTap accounts
        // are checked with the token that TapTapLogin currently holds.
        if (account.type != Account.TYPE_TAPTAP) {
            MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_REQUEST, account.uid)
            val subscription = SelectUiModel().verifyToken(account.uid, account.token)
                .subscribe(object : PhoneLoginEntityProgressSubscriber(ComboApplication.getCurrentActivity()) {
                    override fun call0(entity: PhoneLoginEntity) {
                        // The success event is traced as soon as a response arrives, before the
                        // reactivation, device-grant, bind and real-name checks below.
                        MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_SUCCESS, account.uid)

                        // Checks run in a fixed order: reactivation, then device grant, then
                        // safe-phone binding, then the real-name steps in goRealNameOrSuccess. The
                        // first match ends the flow.
                        if (entity.isReactiveRequired()) {
                            // 账号已被注销
                            MDKConfig.getInstance().loggingAccount = account
                            ReactivateManager.navigate(currentInterfaceId)
                            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                            return
                        }

                        if (entity.isDeviceGrantRequired()) {
                            ReplaceableUIManager.showToast(MDKTools.getString("token_invalid"))
                            MDKAccountManager.loginStatus = false
                            // 账号失效后清除数据跳转至登陆页面
                            DBManager.getInstance().deleteById(account.id)
                            backLoginView()
                            return
                        }

                        // Builds the account from the server response but keeps the local type,
                        // login account and nickname, which the stored record supplies.
                        val backAccount = entity.account.toAccount().apply {
                            this.type = account.type
                            this.loginAccount = account.loginAccount
                            this.nickName = account.nickName
                        }

                        if (entity.isSafeMobileRequired()) {
                            val bindManager = BindManager.getInstance()
                            // After binding succeeds, the flow continues to the real-name checks.
                            // Back shows the login UI again, and close closes this interface.
                            bindManager.bindSafePhone(
                                object : BindSafePhoneCallback {
                                    override fun onBack() {
                                        LoginManager.getInstance().reShowLoginUI(currentInterfaceId)
                                    }

                                    override fun onClose() {
                                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                                    }

                                    override fun onSuccess() {
                                        goRealNameOrSuccess(entity, backAccount)
                                    }
                                },
                                backAccount.uid,
                                backAccount.token,
                                backAccount.email
                            )
                            // This screen closes as soon as the bind flow starts. The bind
                            // callbacks carry the rest of the flow.
                            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                        } else {
                            goRealNameOrSuccess(entity, backAccount)
                        }

                    }

                    override fun getAPIExceptionShow(): String {
                        return MDKTools.getString("token_invalid")
                    }

                    // For an API error with an invalid token, the stored record is deleted and the
                    // login home page opens. For other errors, only the base handling and a trace
                    // run.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_FAILED, account.uid)
                        if (e is APIException && e.isTokenInvalid) {
                            // 账号失效后清除数据跳转至登陆页面
                            DBManager.getInstance().deleteById(account.id)
                            MDKAccountManager.loginStatus = false
                            LoginManager.getInstance().showLoginHomePage(currentInterfaceId)
                        }
                    }
                })
            compositeSubscription.add(subscription)
        } else {
            // Reads the access token that TapTapLogin currently holds. The stored account's own
            // token is not used in this branch.
            val tapTapAccount = TapTapLogin.getCurrentTapAccount()
            val accessToken = tapTapAccount?.accessToken
            // When the mac key and kid are reported empty, the user is asked to log in again and
            // the record is deleted. The screen goes back to login only if no non-TapTap account
            // is left, so other saved accounts stay available here.
            if (StringUtils.isEmpty(accessToken?.macKey, accessToken?.kid)) {
                MDKAccountManager.loginStatus = false
                ReplaceableUIManager.showToast(MDKTools.getString("re_login"))
                DBManager.getInstance().deleteById(account.id)
                if (DBManager.getInstance().firstNotTapTap == null) {
                    backLoginView()
                }
                return
            }

            val subscription = TapTapManager.getInstance().compilePresenterVerify(
                ComboApplication.getCurrentActivity(),
                SelectUiModel(),
                accessToken?.macKey,
                accessToken?.kid,
                { entity: PhoneLoginEntity ->
                    val backAccount = entity.account.toTapTapAccount().apply {
                        this.type = account.type
                        this.loginAccount = account.loginAccount
                    }

                    if (entity.isReactiveRequired() == true) {
                        // 账号已被注销
                        MDKConfig.getInstance().loggingAccount = backAccount
                        ReactivateManager.navigate(currentInterfaceId)
                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                    } else if (entity.isSafeMobileRequired() == true) {
                        val bindManager = BindManager.getInstance()
                        bindManager.bindSafePhone(
                            object : BindSafePhoneCallback {
                                override fun onBack() {
                                    LoginManager.getInstance().reShowLoginUI(currentInterfaceId)
                                }

                                override fun onClose() {
                                    ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                                }

                                override fun onSuccess() {
                                    goRealNameOrSuccess(entity, backAccount)
                                }
                            },
                            backAccount.uid,
                            backAccount.token,
                            backAccount.email
                        )
                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                    } else {
                        goRealNameOrSuccess(entity, backAccount)
                    }
                },
                { e: Throwable? ->
                    if (e is APIException) {
                        ReplaceableUIManager.showToast(e.describe ?: "")
                        if (e.isTokenInvalid || e.code == -288) {
                            DBManager.getInstance().deleteById(account.id)
                            MDKAccountManager.loginStatus = false
                            LoginManager.getInstance().showLoginHomePage(currentInterfaceId)
                        }
                    }
                }
            )
            // A null subscription is handled the same way as a missing access token above.
            if (subscription == null) {
                MDKAccountManager.loginStatus = false
                ReplaceableUIManager.showToast(MDKTools.getString("re_login"))
                DBManager.getInstance().deleteById(account.id)
                if (DBManager.getInstance().firstNotTapTap == null) {
                    backLoginView()
                }
                return
            }
            compositeSubscription.add(subscription)
        }
    }

    private fun passportAccountListLogin(account: Account) {
        MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_REQUEST, account.uid)
        // 使用 passport 登录，跳转成功后 presenter 自行 close
        MDKInternal.passportPlatform()?.login(
            ComboApplication.getCurrentActivity(),
            account.uid,
            object : ILoginCallback {
                // On cancel, this screen is shown again only if it is no longer on the UI stack.
                override fun onCancel(scene: Int) {
                    if (!UIStack.contains(currentInterfaceId)) {
                        ReplaceableUIManager.showUserInterface(currentInterfaceId)
                    }
                }

                override fun onFailed(code: Int, msg: String) {
                    ReplaceableUIManager.showToast(PassportBridge.toastMessage(code, msg))
                    MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_FAILED, account.uid)
                    // An invalid uid sends the user to one-key login when a device number was
                    // obtained, and to the login home page otherwise. The error is reported in
                    // every failure case.
                    if (PassportBridge.isTokenInvalid(code)) {
                        // 若 uid 为无效账号，回到登录主界面
                        if (LocalPhoneLoginManager.isGetPhoneSucceed()) {
                            LocalPhoneLoginManager.openOneKeyLogin()
                            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                        } else {
                            LoginManager.getInstance().showLoginHomePage(currentInterfaceId)
                        }
                    }
                    LoginFlowTracker.passportResponseErrorReport(code, msg)
                }

                // This account parameter hides the outer account, so aid and tokenStr come from
                // the passport result, not from the saved entry.
                override fun onSuccess(account: com.landaren.platform.account.sdk.bean.Account?) {
                    MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_SUCCESS, account?.aid)
                    if (account?.needRealPerson == true) {
                        // 需要实人验证
                        RealPersonManager.passportRealPeron({
                            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                        }, null)
                    } else {
                        // 直接登录成功
                        LoginManager.getInstance().loginResult(
                            account?.aid,
                            account?.tokenStr,
                            false
                        )
                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                    }
                }
            }
        )
    }

    /**
     * 需要实名则跳转至对应实名页面，已实名则登陆成功
     */
    fun goRealNameOrSuccess(
        entity: PhoneLoginEntity, backAccount: Account
    ) {
        // The account is saved and made current before any branch, so the real-name and
        // real-person steps see the updated account.
        MDKConfig.getInstance().currentAccount =
            DBManager.getInstance().saveOrUpdate(backAccount)
        // Checks run in this order: bind real name, modify real name, real person, then success.
        // The real-person branch does not close this interface itself; it passes
        // currentInterfaceId to RealPersonManager.open.
        if (entity.needBindRealName()) {
            RealNameManager.getInstance().open(1)
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        } else if (entity.needModifyRealName()) {
            ModifyRealNameManager.open(entity)
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        } else if (entity.needRealPerson()) {
            RealPersonManager.open(entity, currentInterfaceId)
        } else {
            LoginManager.getInstance().loginResult(
                backAccount.uid,
                backAccount.token,
                false
            )
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        }
    }

    /**
     * 是否显示本机一键登录
     */
    fun otherLogin() {
        MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_OTHER)
        // 设置返回栈
        BackViewStack.setBackStackView(currentInterfaceId)
        // One-key login opens only when passport and local-phone login are both enabled, a number
        // was obtained, and that number matches no saved account. Every other case opens the login
        // home page.
        if (MDKInternal.isOpenPassport() && MDKConfig.getInstance().initConfig.isLocalPhoneLoginOpen) {
            PorteInfo.obtainOneKeyLoginInfo()?.let {
                if (isPhoneNumberValid(it)) {
                    // 已获取到手机号，跳转至一键登录页面
                    LocalPhoneLoginManager.openOneKeyLogin()
                    ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                } else {
                    LoginManager.getInstance().showLoginHomePage(currentInterfaceId)
                }
            } ?: run {
                // 未获取到手机号，跳转至登录主页
                LoginManager.getInstance().showLoginHomePage(currentInterfaceId)
            }
        } else {
            LoginManager.getInstance().showLoginHomePage(currentInterfaceId)
        }
    }

    /**
     * 显示删除提示的文案
     */
    fun showDeleteConfirm(ensureAction: () -> Unit, cancelAction: (()-> Unit)? = null) {
        // The left button cancels and the right button confirms. Back works like cancel. Each
        // closes "Common.Confirm" before running its action, and cancelAction may be null.
        CommonUIManager.showCoverConfirm(
            MDKTools.getString("delete_account_notice"),
            MDKTools.getString("cancel"),
            MDKTools.getString("delete_ensure"),
            object : CommonUIManager.IConfirmAction {
                override fun onLeftButtonClick(
                    jsonObject: JSONObject?,
                    callback: INormalCallback?
                ) {
                    ReplaceableUIManager.closeUserInterface("Common.Confirm")
                    cancelAction?.invoke()
                }

                override fun onRightButtonClick(
                    jsonObject: JSONObject?,
                    callback: INormalCallback?
                ) {
                    ReplaceableUIManager.closeUserInterface("Common.Confirm")
                    ensureAction()
                }

                override fun onBackPressed() {
                    ReplaceableUIManager.closeUserInterface("Common.Confirm")
                    cancelAction?.invoke()
                }
            })
    }
}
