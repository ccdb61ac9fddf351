/*
 * Asks for a guest login from the bind prompt and applies the result. It builds signed parameters
 * with the client type and device id, plus an unsigned game version. On success it saves the
 * returned guest as the current account, reports the login, shows the older login success tips,
 * and closes both this interface and the login UI. Guest-full or guest-disabled API errors switch
 * to the experience limit notice instead of the default error handling.
 */
package com.landaRen.sdk.platform.module.other

import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.GuestLoginEntity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.support.http.APIException
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager

/**
 * 游客绑定提示弹窗的逻辑处理
 */
class GuestBindTipsPresenter(currentInterfaceId: String) : BaseInterfacePresenter(currentInterfaceId) {
    /**
     * 再次免密请求
     */
    fun guestLogin() {
        // The signed fields go in params and g_version goes in the unsigned map; completeSign
        // takes both.
        val params: MutableMap<String, Any> = HashMap()
        params["client"] = SDKInfo.getClientType()
        params["device"] = MDKConfig.getInstance().gameConfig.deviceId
        val unsigned: MutableMap<String, Any> = HashMap()
        //添加游戏版本
        unsigned["g_version"] =
            SDKInfo.getCallerInfo().gameVersion
        AccountService.guestLogin(HttpCompleteUtils.completeSign(params, unsigned))
            .subscribe(object : ProgressSubscriber<GuestLoginEntity?>() {
                override fun getNoticeText(): String {
                    return MDKTools.getString("guest_login_request")
                }

                override fun call(t: GuestLoginEntity?) {
                    var guest: Account? = null
                    t?.apply {
                        guest = this.obtainGuest()
                    }
                    // The current account is set even when guest is null; in that case the result
                    // of saveOrUpdate(null) is stored and no login is reported.
                    MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveOrUpdate(guest)

                    if(guest != null) {
                        LoginManager.getInstance().loginResult(
                            guest!!.uid,
                            guest!!.token,
                            true
                        )
                        //免密登陆成功后 登陆成功tips需要用老版本
                        LoginSuccessTipsManager.getInstance().showOld()
                        close()
                        LoginManager.getInstance().closeLoginUI()
                    }
                }

                override fun onError(e: Throwable?) {
                    // For example, an APIException with isGuestFull passes false and its describe
                    // text to showBindAccountTips, then calls dismissDialog instead of
                    // super.onError.
                    if ((e is APIException) && (e.isGuestFull || e.isGuestDisable)) {
                        LoginManager.getInstance()
                            .showBindAccountTips(false, e.describe)
                        dismissDialog()
                    } else {
                        super.onError(e)
                    }
                }

                override fun onCompleted() {
                    super.onCompleted()
                    // close runs on every normal completion, so the interface also closes when a
                    // response carried no guest.
                    close()
                }
            }).let(compositeSubscription::add)
    }

    /**
     * Closes the UI registered under the interface id this presenter was built with.
     */
    fun close() {
        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
    }
}
