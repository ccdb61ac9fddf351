/*
 * Runs the edit-real-name flow: the input is checked, the user may have to pass a phone or email
 * safety check, and then the new name and ID number are sent with a ticket. verify is the entry
 * point. If the account has a mobile or a verified email, it builds a config and a listener, and
 * safetyVerify gets a ticket before opening the phone or email check. Success of that check leads
 * to modifyRealName. The ticket, isVerified and currentConfig are shared by every step, and an
 * expired ticket clears the ticket and restarts the check.
 */
package com.landaRen.sdk.platform.module.realname.modify

import android.text.TextUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.entity.ModifyRealNameEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager

/**
 * @description：修改实名
 */
class NewModifyRealNamePresenter (currentInterfaceId: String): BaseInterfacePresenter(currentInterfaceId){

    /**
     * An empty string means there is no ticket. requestTicket fills it, ticketExpired clears it,
     * and both the safety check and the edit request read it.
     */
    var ticket = ""

    /**
     * Set true only by the safety-check success callback. Together with a non-empty ticket it lets
     * a repeat verify skip the check.
     */
    var isVerified = false

    /**
     * Assigned only in verify's mobile-or-email branch, and chooseVerify reads it, so verify must
     * set it before safetyVerify opens a check.
     */
    lateinit var safeVerifyCallback : SafetyVerifyManager.ISafetyVerifyListener

    fun verify(entity: PhoneLoginEntity, name: String?, number: String?) {
        if(inputInvalid(name, number)){
            return
        }

        // A second submit after a passed check goes straight to the edit request with the existing
        // ticket.
        if (ticket != "" && isVerified) {
            modifyRealName(entity, name, number)
            return
        }

        var mobile = ""
        var email = ""
        if (!TextUtils.isEmpty(entity.account.mobile)) {
            mobile = entity.account.mobile
        }
        // An email counts only when emailVerify is "1". An account with no mobile and no verified
        // email skips the safety check entirely.
        if (!TextUtils.isEmpty(entity.account.email) && entity.account.emailVerify == "1") {
            email = entity.account.email
        }
        when {
            mobile != "" || email != "" -> {
                currentConfig = verifyConfig(mobile, email, entity)
                safeVerifyCallback = object : SafetyVerifyManager.ISafetyVerifyListener {
                    override fun onSucess() {
                        isVerified = true
                        modifyRealName(entity, name, number)
                    }

                    override fun onTicketExpired() {
                        isVerified = false
                        ticketExpired()
                    }

                    // Clearing the ticket first makes safetyVerify request a fresh one before it
                    // reopens the check.
                    override fun onVerifyOtherInvalid(message: String) {
                        ReplaceableUIManager.showToast(message)
                        isVerified = false
                        ticketExpired()
                        safetyVerify(entity, currentConfig)
                    }

                }
                safetyVerify(entity, currentConfig)
            }
            else -> modifyRealName(entity, name, number)
        }

    }

    /**
     * Initialized only when verify took the mobile-or-email branch, which is why onTicketExpired
     * checks isInitialized.
     */
    lateinit var currentConfig: VerifyConfig

    private fun modifyRealName(entity: PhoneLoginEntity, name: String?, number: String?) {
        if(inputInvalid(name, number)){
            return
        }

        // The ticket can be empty here when no safety check ran. The non-null assertions hold
        // because inputInvalid has already rejected null values.
        if (TextUtils.isEmpty(ticket)) {
            ModifyRealNameService.requestTicket(entity.account.uid, entity.account.token) {
                ticket = it
                modifyRealRequest(entity, name!!, number!!)
            }
        } else {
            modifyRealRequest(entity, name!!, number!!)
        }
    }

    private fun modifyRealRequest(entity: PhoneLoginEntity, name: String, id: String) {
        MDKInternalTracker.traceRealName(2, 16)
        ModifyRealNameService.modifyRealName(ticket, name, id, object :
            ModifyRealNameService.ModifyRealNameCallback {
            override fun onSuccess(result: ModifyRealNameEntity?) {
                MDKInternalTracker.traceRealName(2, 17)
                entity.updateRealPeopleInfo(
                    result?.operation,
                    result?.realName,
                    result?.identityCode
                )
                // After the entity is updated, the flow either hands off to the real-person step,
                // leaving this interface open, or reports the login result and closes the
                // interface.
                if (entity.needRealPerson()) {
                    RealPersonManager.open(entity, currentInterfaceId)
                } else {
                    LoginManager.getInstance().loginResult(entity.account.uid, entity.account.token,false)
                    ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                }
            }

            override fun onFailed() {
                MDKInternalTracker.traceRealName(2, 18)
            }

            override fun onTicketExpired() {
                MDKInternalTracker.traceRealName(2, 18)
                ticketExpired()
                // Without a config there is no check to restart, so only the ticket is cleared and
                // the user must submit again.
                if (this@NewModifyRealNamePresenter::currentConfig.isInitialized) {
                    safetyVerify(entity, currentConfig)
                }
            }
        })
    }


    private fun chooseVerify(config: VerifyConfig){
        when {
            // Phone is preferred, and email is opened only when mobile is empty.
            config.mobile.isEmpty() -> SafetyVerifyManager.openEmailVerify(
                config,
                safeVerifyCallback
            )
            else -> SafetyVerifyManager.openPhoneVerify(
                config,
                safeVerifyCallback
            )
        }
    }

    internal fun safetyVerify(entity: PhoneLoginEntity, config: VerifyConfig) {
        if (ticket == "") {
            ModifyRealNameService.requestTicket(entity.account.uid, entity.account.token) {
                ticket = it
                // The config was built with the ticket as it was then, possibly empty, so the new
                // ticket is copied into it too.
                config.ticket = it
                chooseVerify(config)
            }
        } else {
            chooseVerify(config)
        }
    }

    private fun inputInvalid(name: String?,number: String?): Boolean {
        // Null values are rejected silently, while empty ones show a toast.
        if (name == null) return true

        if(number == null) return true

        if (name.isEmpty()) {
            ReplaceableUIManager.showToast(MDKTools.getString("name_empty"))
            return true
        }

        if (number.isEmpty()) {
            ReplaceableUIManager.showToast(MDKTools.getString("realname_empty"))
            return true
        }

        if(name.length < 2){
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_name"))
            return true
        }

        // 中国证件号只有 18 or 15
        /**
         * 18 位身份证号X，表示犯规判断
         * 如果包含字母X，但是末尾位置不是字母X，为非法数据
         */
        if (number.length == 18 || number.length == 15) {
            // For example, "12345678901234567X" passes, but "1234567X9012345678" fails. The length
            // must be exactly 15 or 18.
            if (!isValidXNumber(number)  ) {
                ReplaceableUIManager.showToast(MDKTools.getString("invaild_realname"))
                return true
            }
        }else{
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_realname"))
            return true
        }

        return false
    }

    private fun isValidXNumber(number:String) : Boolean{
        // The check ignores case, so a lowercase x at the end is accepted as well.
        return !number.lowercase().contains("x") || number.lowercase()
            .endsWith("x") && number.lowercase().lastIndexOf("x") == number.length -1
    }

    internal fun ticketExpired() {
        // Any later modifyRealName or safetyVerify call will then request a new ticket.
        ticket = ""
    }

    private fun verifyConfig(
        mobile : String,
        email : String,
        entity: PhoneLoginEntity
    ) : VerifyConfig{
        // The config takes the current ticket value, which safetyVerify may later overwrite.
        return VerifyConfig(
            mobile,
            email,
            ticket,
            entity
        )
    }
}
