package com.landaRen.sdk.platform.module.user

import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.unregister.UnRegisterService
import com.landaRen.sdk.platform.module.web.webclient.UserCenterWebClient
import com.torvinor.module.platform.TokenInvalidAction
import com.torvinor.module.platform.http.ProgressSubscriber

/**
 * What the links of the account SDK's own user centre page do: a changed password keeps the new
 * token, switching the account or a token error logs out, a deleted guest account is deleted on
 * the server and here, and "bind" opens the guest's phone bind.
 */
class UserCenterClient : UserCenterWebClient() {

    override fun changePwd(token: String) {
        MDKAccountManager.updateAccount(token)
    }

    override fun logout() {
        UserManager.userCenterClearAccount()
    }

    override fun tokenError() {
        UserManager.userCenterClearAccount()
    }

    override fun tokenInvalid(message: String) {
        TokenInvalidAction.invoke(MDKConfig.getInstance().activity, message, null)
    }

    /** The account was deleted on the page; a guest account is deleted through the guest service. */
    override fun unRegister() {
        val account = MDKAccountManager.getCurrentAccount()
        if (account?.type != Account.TYPE_GUEST) {
            UserManager.userCenterClearAccount()
            return
        }
        val params = hashMapOf<String, Any?>("guest_id" to account.uid, "device" to MDKConfig.getInstance().gameConfig.deviceId)
        UnRegisterService.guestDelete(HttpCompleteUtils.completeSign(params)).subscribe(object : ProgressSubscriber<Any>() {
            override fun getNoticeText(): String = MDKTools.getString("login_request")

            override fun call(t: Any?) {
                DBManager.getInstance().deleteGuest()
                MDKConfig.getInstance().clearCurrentAccount()
                UserManager.userCenterClearAccount()
            }
        })
    }

    override fun bind() {
        BindManager.getInstance().guestBindPhone(null)
    }
}
