/*
 * Lets a signed-in account change its real-name record of name and ID number. The screen checks
 * the typed name and ID first. If the account has a mobile number or a verified email, it sends
 * the user to ModifyVerifyActivity before submitting; otherwise it submits straight away through
 * ModifyRealNameService. The ticket and the isVerified flag sit in the companion object, so every
 * instance shares them, and they are reset on cancel, failure or ticket expiry. On success the
 * returned name and ID go to entity.updateRealPeopleInfo and back to the caller with RESULT_OK.
 */
package com.landaRen.sdk.platform.module.shiren.modify

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.entity.ModifyRealNameEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.BaseActivity
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameService
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaren.combo.support.ToastUtils

class ModifyRealPeopleActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseActivity(sdkActivity, intent) {

    /**
     * The extras must hold a PhoneLoginEntity under "entity", as navigate puts it there; if it is
     * missing, the non-null cast throws while the object is being built.
     */
    private val entity = intent.extras?.getSerializable("entity") as PhoneLoginEntity
    private val modifyRealNameLayout: ModifyRealPeopleLayout = ModifyRealPeopleLayout(sdkActivity)
    /**
     * Set only on the verification path in onVerify, so code that reads it before then would find
     * it uninitialized.
     */
    private lateinit var currentConfig: ModifyVerifyActivity.VerifyConfig

    companion object {
        /**
         * An empty string means no ticket is held; ticketExpired clears it and requestTicket
         * callbacks fill it.
         */
        var ticket = ""

        var isVerified = false

        const val RESULT_OK = 100
        const val RESULT_FAILED = 101
        const val REQUSET_CODE = 678

        /**
         * Opens SdkActivity with "model" naming this class and waits for a result under
         * REQUSET_CODE; on success the result carries "user_name" and "user_id".
         */
        fun navigate(context: Activity, entity: PhoneLoginEntity) {
            val temp = Intent(context, SdkActivity::class.java)
            temp.putExtra("model", ModifyRealPeopleActivity::class.java.name)
            temp.putExtra("entity", entity)
            context.startActivityForResult(temp, REQUSET_CODE)
        }
    }

    init {
        sdkActivity.setContentView(modifyRealNameLayout)
        ModifyRealNameService.setRealNameType(3)
        MDKInternalTracker.traceRealName(3, 1)

        modifyRealNameLayout.setActionListener(object : ModifyRealPeopleLayout.ActionListener {
            override fun onVerify(realName: String?, identityCode: String?) {
                if (inputInvalid(realName, identityCode)) {
                    return
                }

                // A held ticket that has already passed verification skips the verification screen
                // and submits directly.
                if (ticket != "" && isVerified) {
                    modifyRealName()
                    return
                }

                val mobile = if (!TextUtils.isEmpty(entity.account.mobile)) entity.account.mobile else ""
                // An email counts only when emailVerify is "1". For example, an empty mobile plus
                // an email with emailVerify "0" gives two empty strings, and the change is
                // submitted without verification.
                val email = if (!TextUtils.isEmpty(entity.account.email) && entity.account.emailVerify == "1") entity.account.email else ""
                if (mobile == "" && email == "") {
                    modifyRealName()
                    return
                }
                // The config takes the ticket as it is now, which may be empty; startVerify then
                // fetches a ticket and fills config.ticket.
                currentConfig = verifyConfig(mobile, email, entity)
                startVerify(sdkActivity, entity, currentConfig)

            }

            override fun onBack() {
                sdkActivity.finish()
            }

            override fun onClose() {
                WebManager.getInstance().load(MdkDomain.webRealNameQuestion, null, null, 1, "", false)
            }

        })
    }

    /**
     * A null name or ID is rejected with no toast. The rest is checked in order: empty name, empty
     * ID, name shorter than 2, then an ID of 15 or 18 characters that passes isValidXNumber. For
     * example, an 18-character ID ending in "X" passes, and a 17-character ID fails.
     */
    private fun inputInvalid(realName: String?, identityCode: String?): Boolean {
        if (realName == null) {
            return true
        }
        if (identityCode == null) {
            return true
        }

        if (realName.isEmpty()) {
            ToastUtils.show(MDKTools.getString("name_empty"))
            return true
        }
        if (identityCode.isEmpty()) {
            ToastUtils.show(MDKTools.getString("realname_empty"))
            return true
        }
        if (realName.length < 2) {
            ToastUtils.show(MDKTools.getString("invaild_name"))
            return true
        }
        if ((identityCode.length == 18 || identityCode.length == 15) && isValidXNumber(identityCode)) {

        } else {
            ToastUtils.show(MDKTools.getString("invaild_realname"))
            return true
        }

        return false
    }

    // An "x" is only allowed once, as the last character.
    private fun isValidXNumber(identityCode: String): Boolean {
        // The check ignores case. "12345x" contains x, ends with x, and its first x is the last
        // index, so it passes. "1x3x" ends with x, but its first x is at index 1, not 3, so it
        // fails.
        return if (identityCode.lowercase().contains("x") && (!identityCode.lowercase().endsWith("x") || identityCode.lowercase().indexOf("x") != identityCode.length - 1)) {
            false
        } else {
            true
        }
    }

    private fun modifyRealName() {
        // Reads the fields from the layout again, because this is also reached from
        // onActivityResult, where there are no onVerify arguments.
        val realName = modifyRealNameLayout.realName()
        val identityCode = modifyRealNameLayout.identityCode()

        if (inputInvalid(realName, identityCode)) {
            return
        }

        // With no ticket held, one is requested and stored in the shared ticket before the request
        // is sent.
        if (TextUtils.isEmpty(ticket)) {
            ModifyRealNameService.requestTicket(entity.account.uid, entity.account.token) { tk ->
                ticket = tk
                modifyRealRequest(realName, identityCode)
            }
        } else {
            modifyRealRequest(realName, identityCode)
        }
    }

    private fun modifyRealRequest(realName: String?, identityCode: String?) {
        MDKInternalTracker.traceRealName(3, 16)
        ModifyRealNameService.modifyRealName(ticket, realName, identityCode, object : ModifyRealNameService.ModifyRealNameCallback {
            override fun onFailed() {
                MDKInternalTracker.traceRealName(3, 18)
            }

            override fun onSuccess(entity: ModifyRealNameEntity?) {
                MDKInternalTracker.traceRealName(3, 17)
                // The qualified this is needed because the callback parameter, also named entity,
                // hides the field.
                this@ModifyRealPeopleActivity.entity.updateRealPeopleInfo(entity?.operation, entity?.realName, entity?.identityCode)
                val intent = Intent()
                intent.putExtra("user_name", entity?.realName)
                intent.putExtra("user_id", entity?.identityCode)
                sdkActivity.setResult(RESULT_OK, intent)
                sdkActivity.finish()
            }

            // Expiry clears the ticket. If a config exists, verification restarts, and startVerify
            // then requests a fresh ticket.
            override fun onTicketExpired() {
                MDKInternalTracker.traceRealName(3, 18)
                ticketExpired()
                if (this@ModifyRealPeopleActivity::currentConfig.isInitialized) {
                    startVerify(sdkActivity, entity, currentConfig)
                }
            }
        })
    }

    private fun startVerify(activity: SdkActivity, entity: PhoneLoginEntity, config: ModifyVerifyActivity.VerifyConfig) {
        // With no ticket held, one is fetched and copied into the config before navigating;
        // otherwise the config is passed on unchanged.
        if (ticket == "") {
            ModifyRealNameService.requestTicket(entity.account.uid, entity.account.token) {
                ticket = it
                config.ticket = ticket
                ModifyVerifyActivity.navigate(mSdkActivity, config)
            }
        } else {
            ModifyVerifyActivity.navigate(mSdkActivity, config)
        }
    }

    private fun ticketExpired() {
        ticket = ""
    }

    private fun verifyConfig(mobile: String, email: String, entity: PhoneLoginEntity): ModifyVerifyActivity.VerifyConfig {
        return ModifyVerifyActivity.VerifyConfig(mobile, email, ticket, entity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 679 are handled. RESULT_OK marks the user verified and
        // submits; cancel clears the flag and ticket; RESULT_FAILED shows any message and restarts
        // verification with a new ticket.
        if (requestCode == 679) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    isVerified = true
                    modifyRealName()
                }
                Activity.RESULT_CANCELED -> {
                    isVerified = false
                    ticketExpired()
                }
                RESULT_FAILED -> {
                    val msg = data?.getStringExtra("verify_other_msg")
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg)
                    }
                    isVerified = false
                    ticketExpired()
                    startVerify(sdkActivity, entity, currentConfig)
                }
            }
        }
    }
}
