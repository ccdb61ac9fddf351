/*
 * Turns a verified combo login into the account module's login result. On success it sets up
 * fatigue reminders from the verify entity, shows the login tip and adds the channel token to user
 * data. It then merges the channel login fields, the verify entity fields and the SDK device,
 * channel and app ids into one response, passes it to the caller and logs a tracker event. Cancel
 * and failure go straight to the caller, with a failure message wrapped in a RuntimeException.
 */
package com.landaren.combo.account

import com.torvinor.framework.trace.FrameworkTracker
import com.torvinor.module.platform.PlatformApiServer
import com.torvinor.module.platform.module.fatigue.FatigueRemindManager
import com.landaRen.sdk.platform.MiHoYoSDKProxy
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.platform.utilities.JsonHelper
import org.json.JSONObject

class ComboLoginCallbackAdapter(

    private val channelToken: String?,

    private val uuid: String,
    private val isGuest: Boolean,
    private val isNew: Boolean,

    private val callback: IAccountModule.ILoginCallback

) : ComboLoginManager.IComboLoginCallback {

    override fun onSuccess(verifyEntity: PlatformApiServer.LoginVerifyEntity) {
        FatigueRemindManager.init(verifyEntity.fatigueRemindEntity)
        MiHoYoSDKProxy.getInstance().showLoginSuccessTips()

        MDKCNModule.addOpenTokenToUserData(channelToken)

        //CN channel login info
        val channelLoginInfo =
            IAccountModule.ChannelLoginResponseEntity(channelToken, uuid, isGuest, isNew)

        val jsonInfo = getLoginJsonInfo(verifyEntity)

        val response = IAccountModule.ComboLoginResponseEntity(
            channelLoginInfo,
            verifyEntity.openId,
            verifyEntity.comboToken,
            SDKInfo.deviceId(),
            SDKInfo.getChannelId(),
            SDKInfo.getEnvInfo().appId,
            verifyEntity.accountType,
            jsonInfo
        )
        callback.onSuccess(
            "miHoYo sdk login success.",
            response
        )
        // This event is logged after the caller is notified, so an exception thrown from
        // callback.onSuccess skips it.
        FrameworkTracker.log(FrameworkTracker.USER_CHANNEL_LOGIN_SUCCESS)
    }

    override fun onCanceled() {
        callback.onCancel()
        FrameworkTracker.log(FrameworkTracker.COMBO_LOGIN_CANCEL)
    }

    override fun onFailed(code: Int, message: String) {
        callback.onFailed(code, RuntimeException(message))
        FrameworkTracker.log(FrameworkTracker.USER_CHANNEL_LOGIN_FAILED)
    }

    /**
     * Parses the verify entity's data as JSON. Any exception is printed. If the parse throws, the
     * empty object is returned; if only the put throws, the parsed object is returned without
     * cloud info.
     */
    private fun getLoginJsonInfo(verifyEntity: PlatformApiServer.LoginVerifyEntity): JSONObject {
        var res = JSONObject()
        try {
            val data = verifyEntity.data
            res = JSONObject(data)
            // attach cloud game device info when running in the cloud
            if (MDKCNModule.isRunningCloud()) {
                res.put("thirdparty_cloud_info", JsonHelper.toJSONString(SDKInfo.getZennoRioDeviceInfo()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return res
    }
}
