/*
 * Collects a name and identity code, checks them locally, and submits them through
 * ModifyRealNameService to change the account's real-name record. If the account has a non-empty
 * mobile or a verified email, submission waits for a safety verification step: startVerify gets a
 * ticket and opens SafetyVerifyActivity, and onActivityResult submits on success or clears the
 * ticket on cancel or failure. The ticket and isVerified fields are state shared across these
 * callbacks, and an empty ticket means one must be requested before verifying or submitting. After
 * a successful change, the login entity is updated and control passes to real-person checking or
 * to login completion.
 */
package com.landaRen.sdk.platform.module.realname.modify

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.TwoBottomBtnDialog
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.entity.ModifyRealNameEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.BaseActivity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.support.ToastUtils

@Deprecated("使用plugin ui重构")
class ModifyRealNameActivity(sdkActivity: SdkActivity, intent: Intent): BaseActivity(sdkActivity, intent) {
    /**
     * Set only from the verification result. Together with a non-empty ticket, it lets onVerify
     * skip verification and submit directly.
     */
    var isVerified: Boolean = false

    /**
     * Empty means no ticket is held. It is filled by the requestTicket callbacks and emptied by
     * ticketExpired, so the next verify or submit fetches a new one.
     */
    var ticket = ""

    /**
     * A missing or differently typed "entity" extra makes this cast throw during construction,
     * before the layout is shown.
     */
    private val entity = (intent.extras?.getSerializable("entity") as PhoneLoginEntity)
    private val modifyRealNameLayout = ModifyRealNameLayout(sdkActivity)
    /**
     * Assigned only in onVerify, when a mobile or email is available, so an account with neither
     * never sets it.
     */
    private lateinit var currentConfig: VerifyConfig

    init {
        sdkActivity.setContentView(modifyRealNameLayout)
        ModifyRealNameService.setRealNameType(2)

        MDKInternalTracker.traceRealName(
            2,
            1
        )
        modifyRealNameLayout.setActionListener(object : ModifyRealNameLayout.ActionListener {
            override fun onBack() {
                // Only a click value of 2 acts. It reports failure to RealNameManager, then
                // returns to the login UI when backModel is empty, or otherwise hands back
                // handling to the host activity.
                val click = TwoBottomBtnDialog.OnClick {
                    if (it == 2) {
                        RealNameManager.getInstance().callback(false)
                        if (TextUtils.isEmpty(backModel)) {
                            LoginManager.getInstance().reShowLoginUI(null)
                        } else {
                            this@ModifyRealNameActivity.sdkActivity.onCodeBackPressed(true)
                        }
                    }
                }
                val dialogMessage = StringUtils.safeFormat(
                    MDKTools.getString("realname_close_notice"),
                    MDKTools.getString("login")
                )
                val dialog = TwoBottomBtnDialog(
                    this@ModifyRealNameActivity.sdkActivity, click, dialogMessage,
                    MDKTools.getString("ensure_back"), MDKTools.getString("realname_continue")
                )
                dialog.show()
            }

            override fun onClose() {
                WebManager.getInstance().load(
                    MdkDomain.webRealNameQuestion,
                    null,
                    null,
                    1,
                    "",
                    false
                )
            }

            override fun onVerify(realName: String?, code: String?) {
                if (inputInvalid(realName, code)) return

                // Once verification has succeeded and the ticket is still held, a second tap
                // submits without sending the user through verification again.
                if (ticket != "" && isVerified) {
                    modifyRealName()
                    return
                }

                val mobile = if (!TextUtils.isEmpty(entity.account.mobile)) entity.account.mobile else ""
                // An email counts only when emailVerify is "1". An unverified address is treated
                // as absent.
                val email = if (!TextUtils.isEmpty(entity.account.email) &&
                    entity.account.emailVerify == "1") {
                    entity.account.email
                } else {
                    ""
                }

                // With no contact to verify against, the change is submitted straight away, and
                // modifyRealName requests a ticket itself if needed.
                if (mobile == "" && email == "") {
                    modifyRealName()
                    return
                }
                currentConfig = verifyConfig(mobile, email, entity)
                startVerify(sdkActivity, entity, currentConfig)
            }
        })
    }

    /**
     * Returns true when the input must be rejected. A null value rejects silently, and each later
     * check shows its own toast in order: empty name, empty code, name shorter than 2, then code
     * shape. For example, name "Li" with a 16-character code passes the first three checks but
     * fails the length test.
     */
    private fun inputInvalid(realName: String?, code: String?): Boolean {
        realName ?: return true
        code ?: return true

        if (realName.isEmpty()) {
            ToastUtils.show(MDKTools.getString("name_empty"))
            return true
        }

        if (code.isEmpty()) {
            ToastUtils.show(MDKTools.getString("realname_empty"))
            return true
        }

        if (realName.length < 2) {
            ToastUtils.show(MDKTools.getString("invaild_name"))
            return true
        }

        if ((code.length == 18 || code.length == 15) && isValidXNumber(code)) {
            return false
        }
        ToastUtils.show(MDKTools.getString("invaild_realname"))
        return true
    }

    /**
     * Accepts a code with no x, or with exactly one x as its last character, ignoring case. For
     * example, "12345X" passes, while "1x34x" ends with x but its first x is at index 1, not 4, so
     * it fails.
     */
    private fun isValidXNumber(code: String): Boolean {
        if (!code.lowercase().contains("x")) return true
        if (!code.lowercase().endsWith("x")) return false
        if (code.lowercase().indexOf("x") == (code.length - 1)) return true
        return false
    }

    /**
     * Reads the fields from the layout again and revalidates, because it is also reached from
     * onActivityResult, where no arguments are passed.
     */
    private fun modifyRealName() {
        val realName = modifyRealNameLayout.realName()
        val code = modifyRealNameLayout.identityCode()

        if (inputInvalid(realName, code)) return

        // Without a ticket, submission waits until requestTicket delivers one.
        if (TextUtils.isEmpty(ticket)) {
            ModifyRealNameService.requestTicket(entity.account.uid, entity.account.token) {
                ticket = it
                modifyRealRequest(realName, code)
            }
        } else {
            modifyRealRequest(realName, code)
        }
    }

    private fun modifyRealRequest(realName: String, code: String) {
        MDKInternalTracker.traceRealName(
            2, 16
        )
        ModifyRealNameService.modifyRealName(
            ticket,
            realName,
            code,
            object : ModifyRealNameService.ModifyRealNameCallback {
                override fun onSuccess(entity: ModifyRealNameEntity?) {
                    MDKInternalTracker.traceRealName(
                        2,
                        17
                    )
                    // The response fields may be null and are passed through unchanged.
                    this@ModifyRealNameActivity.entity.updateRealPeopleInfo(
                        entity?.operation,
                        entity?.realName,
                        entity?.identityCode
                    )

                    // needRealPerson is checked on the updated entity, so the flow either
                    // continues to real-person checking or finishes login and closes this screen.
                    if (this@ModifyRealNameActivity.entity.needRealPerson()) {
                        RealPersonManager.open(this@ModifyRealNameActivity.entity)
                    } else {
                        LoginManager.getInstance().loginResult(
                            this@ModifyRealNameActivity.entity.account.uid,
                            this@ModifyRealNameActivity.entity.account.token,
                            false
                        )
                        mSdkActivity.onCodeBackPressed()
                    }
                }

                override fun onFailed() {
                    MDKInternalTracker.traceRealName(
                        2,
                        18
                    )
                }

                // Clears the ticket so startVerify fetches a fresh one. It re-verifies only if a
                // config exists, because the no-contact path never created one.
                override fun onTicketExpired() {
                    MDKInternalTracker.traceRealName(
                        2,
                        18
                    )
                    ticketExpired()
                    if (this@ModifyRealNameActivity::currentConfig.isInitialized) {
                        startVerify(this@ModifyRealNameActivity.sdkActivity, entity, currentConfig)
                    }
                }
            })
    }

    /**
     * When a ticket is fetched here, it is stored both in the field and in the config, so the
     * verify screen and the later submission use the same ticket.
     */
    private fun startVerify(activity: SdkActivity, entity: PhoneLoginEntity, config: VerifyConfig) {
        if (ticket == "") {
            ModifyRealNameService.requestTicket(
                entity.account.uid,
                entity.account.token
            ) {
                ticket = it
                config.ticket = it
                SafetyVerifyActivity.navigate(mSdkActivity!!, config)
            }
        } else {
            SafetyVerifyActivity.navigate(mSdkActivity!!, config)
        }
    }

    private fun ticketExpired() {
        ticket = ""
    }

    private fun verifyConfig(mobile: String, email: String, entity: PhoneLoginEntity): VerifyConfig {
       return VerifyConfig(mobile, email, ticket, entity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 666 is handled here. Other results go to super alone.
        when (requestCode) {
            666 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        isVerified = true
                        modifyRealName()
                    }
                    // A cancelled verification drops the ticket, so the next attempt starts with a
                    // new one.
                    Activity.RESULT_CANCELED -> {
                        isVerified = false
                        ticketExpired()
                    }
                    // Verification failed; the message to show comes with the result
                    101 -> {
                        val msg = data?.getStringExtra("verify_other_msg")
                        if (!TextUtils.isEmpty(msg)) ToastUtils.show(msg)
                        isVerified = false
                        ticketExpired()
                        startVerify(sdkActivity, entity, currentConfig)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Starts SdkActivity with a "model" extra naming this class and the entity as a
         * serializable extra. CLEAR_TOP removes activities above an existing SdkActivity in the
         * task.
         */
        fun navigate(entity: PhoneLoginEntity) {
            val intent = Intent(
                MDKConfig.getInstance().activity,
                SdkActivity::class.java
            ).putExtra("model", "com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameActivity")
                .putExtra("entity", entity)
                .setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                )

            MDKConfig.getInstance().activity.startActivity(intent)
        }
    }
}
