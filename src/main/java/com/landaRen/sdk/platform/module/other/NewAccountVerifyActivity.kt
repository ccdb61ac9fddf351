/*
 * Builds the account verification screen from the extras of its starting intent and decides where
 * the back action leads and what it carries. Every property and method first asks the shared
 * companion RuntimeDirector whether its own index is redirected; if so, the call goes to
 * invocationDispatch and the result is cast to the member's type, otherwise the local body runs.
 * Properties are read from intent extras in declaration order, then the init block builds the
 * layout from them. getBackModel and getBackData agree on one case: a safety verification with
 * bind set goes back to this same screen in bind mode, while other cases return to the stored back
 * target with NewAccountVerifyPresenter's verified flag attached.
 */
package com.landaRen.sdk.platform.module.other

import android.content.Intent
import android.text.TextUtils
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity
import com.landaRen.sdk.platform.module.other.view.AccountVerifyLayout
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class NewAccountVerifyActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseInterfaceActivity("Login.NewDeviceVerify", sdkActivity, intent) {

    /**
     * Written once in init through this setter; the backing field is only stored when index 1 is
     * not redirected, so a redirected setter leaves the local getter returning null.
     */
    var mLayout: AccountVerifyLayout? = null
        get() {
            var runtimeDirector = runtimeDirector
            return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARGS) as AccountVerifyLayout?
            } else {
                field
            }
        }
        set(value) {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                runtimeDirector.invocationDispatch(1, this, arrayOf(value))
            } else {
                field = value
            }
        }

    /**
     * Holds TYPE_BIND (1) or TYPE_SAFETY (2) in the checks below; indices 2 and 3 route its getter
     * and setter.
     */
    var type: Int = getIntentExtras(Int::class.java, "account_verify_type")
        get() {
            val runtimeDirector = runtimeDirector
            return if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                runtimeDirector.invocationDispatch(2, this, EmptyArgs.ARGS) as Int
            } else {
                field
            }
        }
        set(value) {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                runtimeDirector.invocationDispatch(3, this, arrayOf(Integer.valueOf(value)))
            } else {
                field = value
            }
        }

    var isBind: Boolean = getIntentExtras(Boolean::class.java, "bind")
        get() {
            val runtimeDirector = runtimeDirector
            return if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                runtimeDirector.invocationDispatch(4, this, EmptyArgs.ARGS) as Boolean
            } else {
                field
            }
        }
        set(value) {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
                runtimeDirector.invocationDispatch(5, this, arrayOf(value))
            } else {
                field = value
            }
        }

    var isSafety: Boolean = getIntentExtras(Boolean::class.java, "safety")
        get() {
            val runtimeDirector = runtimeDirector
            return if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
                runtimeDirector.invocationDispatch(6, this, EmptyArgs.ARGS) as Boolean
            } else {
                field
            }
        }
        set(value) {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
                runtimeDirector.invocationDispatch(7, this, arrayOf(value))
            } else {
                field = value
            }
        }

    var phone: String = getIntentExtras(String::class.java, "phone")
        get() {
            val runtimeDirector = runtimeDirector
            return if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
                runtimeDirector.invocationDispatch(8, this, EmptyArgs.ARGS) as String
            } else {
                field
            }
        }
        set(value) {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
                runtimeDirector.invocationDispatch(9, this, arrayOf(value))
            } else {
                field = value
            }
        }

    /**
     * Read-only, so only a getter exists and index 10 covers it.
     */
    val entity: PhoneLoginEntity = getIntentExtras(
        PhoneLoginEntity::class.java,
        "KEY_ENTITY"
    )
        get() {
            val runtimeDirector = runtimeDirector
            return if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
                runtimeDirector.invocationDispatch(10, this, EmptyArgs.ARGS) as PhoneLoginEntity
            } else {
                field
            }
        }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so type, phone, isBind
     * and isSafety already hold their extras when the layout is built here.
     */
    init {
        mLayout =
            AccountVerifyLayout(sdkActivity, type, phone, isLeftBtn(type, isBind, isSafety))
        sdkActivity.setContentView(mLayout)
    }

    /**
     * Maps TYPE_BIND (1) to 2, the value of TYPE_SAFETY, and any other type, including 0 or an
     * unknown value, to 1.
     */
    private fun getTheOtherType(): Int {
        val runtimeDirector = runtimeDirector
        return if (runtimeDirector != null && runtimeDirector.isRedirect(14)) {
            runtimeDirector.invocationDispatch(14, this, EmptyArgs.ARGS) as Int
        } else if (type == TYPE_BIND) {
            2
        } else 1
    }

    /**
     * Example: type 1 with an empty backModel gives NewAccountLoginActivity; type 2 with isBind
     * true gives this class's own name, matching the bind-mode intent from getBackData; type 2
     * with isBind false gives backModel when it is set, else NewAccountLoginActivity.
     */
    override fun getBackModel(): String {
        val runtimeDirector = runtimeDirector
        return if (runtimeDirector != null && runtimeDirector.isRedirect(11)) {
            runtimeDirector.invocationDispatch(11, this, EmptyArgs.ARGS) as String
        } else {
            val target =
                if (type == TYPE_BIND) {
                    if (!TextUtils.isEmpty(backModel)) backModel
                    else "com.landaRen.sdk.platform.module.login.NewAccountLoginActivity"
                }
                else if (isBind) "com.landaRen.sdk.platform.module.other.NewAccountVerifyActivity"
                else if (!TextUtils.isEmpty(backModel)) backModel
                else "com.landaRen.sdk.platform.module.login.NewAccountLoginActivity"
            target
        }
    }

    /**
     * For type 2 with isBind true, builds a fresh intent that keeps backIntent's extras and
     * back_model but sets account_verify_type to TYPE_BIND, so the screen reopened through
     * getBackModel starts in bind mode. Otherwise the source marker and the shared verified flag
     * are added to backIntent itself, and a null backIntent makes the result null.
     */
    override fun getBackData(): Intent? {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(12)) {
            return runtimeDirector.invocationDispatch(12, this, EmptyArgs.ARGS) as Intent?
        }

        val intent: Intent?
        if (type == TYPE_SAFETY && isBind) {
            intent = Intent()
            if (backIntent != null) {
                intent.putExtras(backIntent)
            }
            if (!TextUtils.isEmpty(backModel)) {
                intent.putExtra("back_model", backModel)
            }
            intent.putExtra("account_verify_type", TYPE_BIND)
            intent.putExtra("bind", isBind)
            intent.putExtra("safety", isSafety)
            intent.putExtra("phone", phone)
        } else {
            intent = backIntent
            intent?.putExtra("from_model", "account_verify")
            intent?.putExtra("verify_success", NewAccountVerifyPresenter.isVerified)
        }
        return intent
    }

    /**
     * Without a redirect on index 13 the arguments go unused and the result is always false.
     */
    private fun isLeftBtn(type: Int, isBind: Boolean, isSafety: Boolean): Boolean {
        val runtimeDirector = runtimeDirector
        return if (runtimeDirector != null && runtimeDirector.isRedirect(13)) {
            runtimeDirector.invocationDispatch(13, this, arrayOf(type, isBind, isSafety))
                    as Boolean
        } else {
            false
        }
    }

    /**
     * One director serves every instance; each member above uses its own index from 0 to 14, so a
     * new member needs an index not yet taken.
     */
    companion object {

        @JvmField
        var runtimeDirector: RuntimeDirector? = null

        /**
         * The literals 2 and 1 in getTheOtherType are the values of these two constants.
         */
        const val TYPE_BIND = 0x1
        const val TYPE_SAFETY = 0x2
    }

}
