/*
 * Holds the initialisation settings that Gson fills from JSON keys such as game_key, thirdparty
 * and bbs_auth_login, and works out from them which login paths are offered. Every getter, setter
 * and method first asks the static m__m RuntimeDirector whether its own slot index is redirected;
 * the indexes run from 0 to 32 and each is used once. When a slot is redirected, the call goes to
 * invocationDispatch and the result is cast; otherwise the stored field or local logic is used.
 * The derived checks combine the stored flags with the running game version from
 * SDKInfo.callerInfo, and the TapTap and guest checks also read settings from MDKConfig.
 */
package com.landaRen.sdk.platform.entity

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaren.combo.info.SDKInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class InitConfig {


    /**
     * Each accessor in this class follows the same pattern. If m__m is null or the slot is not
     * redirected, the backing field is used. A redirected result is cast with as, so a null or
     * differently typed value from the dispatcher throws.
     */
    var id: Int = 0
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                runtimeDirector.invocationDispatch(0, this, EmptyArgs.args) as Int
            } else field
        }
        private set

    @SerializedName("game_key")
    @Expose
    val gameKey: String = ""
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                runtimeDirector.invocationDispatch(1, this, EmptyArgs.args) as String
            } else field
        }

    val client: String = ""
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                runtimeDirector.invocationDispatch(2, this, EmptyArgs.args) as String
            } else field
        }

    /**
     * The default I_IDENTITY makes needIdentity return true whatever password is passed.
     */
    val identity: String = "I_IDENTITY"
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                runtimeDirector.invocationDispatch(3, this, EmptyArgs.args) as String
            } else field
        }


    /**
     * hasGuest reads this flag from the instance held by MDKConfig.getInstance().initConfig.
     */
    var guest: Boolean = false
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                runtimeDirector.invocationDispatch(4, this, EmptyArgs.args) as Boolean
            } else field
        }
        private set

    /**
     * Comma-separated game versions for which hasGuest reports true even when guest is false.
     * Entries are compared exactly after splitting, so a space after a comma stays part of the
     * next entry.
     */
    @SerializedName("ignore_versions")
    @Expose
    val ignoreVersions: String = ""
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
                runtimeDirector.invocationDispatch(5, this, EmptyArgs.args) as String
            } else field
        }


    /**
     * Defaults to S_NORMAL. isNormal also counts an empty scene as normal, while isTemple, isUser
     * and isAccount each need an exact match.
     */
    val scene: String = "S_NORMAL"
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
                runtimeDirector.invocationDispatch(6, this, EmptyArgs.args) as String
            } else field
        }

    @SerializedName("enable_email_captcha")
    @Expose
    var enableEmailCaptcha: Boolean = false
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
                runtimeDirector.invocationDispatch(7, this, EmptyArgs.args) as Boolean
            } else field
        }
        set(value) {
            val runtimeDirector: RuntimeDirector? = m__m
            // When slot 8 is redirected, the dispatcher receives the new value and the backing
            // field is left unchanged; the other setters behave the same way.
            if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
                runtimeDirector.invocationDispatch(8, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    /**
     * hasTapTap looks for an entry equal to tp in this list, and a null list counts as having no
     * such entry.
     */
    @SerializedName("thirdparty")
    @Expose
    var thirdParty: List<String>? = null
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
                runtimeDirector.invocationDispatch(9, this, EmptyArgs.args) as List<String>?
            } else field
        }
        set(value) {
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
                runtimeDirector.invocationDispatch(10, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    /**
     * Maps a key to a comma-separated list of game versions; only the tp key is read in this
     * class, by hasTapTap.
     */
    @SerializedName("thirdparty_ignore")
    @Expose
    var thirdPartyIgnore: Map<String, String>? = null
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(11)) {
                runtimeDirector.invocationDispatch(11, this, EmptyArgs.args) as Map<String, String>?
            } else field
        }
        set(value) {
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(12)) {
                runtimeDirector.invocationDispatch(12, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    @SerializedName("disable_mmt")
    @Expose
    var disableMMt: Boolean = false
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(14)) {
                runtimeDirector.invocationDispatch(14, this, EmptyArgs.args) as Boolean
            } else field
        }
        private set

    @SerializedName("bbs_auth_login")
    @Expose
    var bbsAuthLogin: Boolean = false
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(15)) {
                runtimeDirector.invocationDispatch(15, this, EmptyArgs.args) as Boolean
            } else field
        }
        set(value) {
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(16)) {
                runtimeDirector.invocationDispatch(16, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    /**
     * Game versions for which isAuthLoginEnable reports false even when bbsAuthLogin is true.
     * Unlike ignoreVersions this is a JSON array, matched element by element.
     */
    @SerializedName("bbs_auth_login_ignore")
    @Expose
    var bbsIgnoreVersions: List<String>? = null
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(17)) {
                runtimeDirector.invocationDispatch(17, this, EmptyArgs.args) as List<String>?
            } else field
        }
        set(value) {
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(18)) {
                runtimeDirector.invocationDispatch(18, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    /**
     * Read back through isLocalPhoneLoginOpen, so a redirect at either slot 19 or slot 28 can
     * change that answer.
     */
    @SerializedName("enable_flash_login")
    @Expose
    var localPhoneLogin: Boolean = false
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(19)) {
                runtimeDirector.invocationDispatch(19, this, EmptyArgs.args) as Boolean
            } else field
        }
        set(value) {
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(20)) {
                runtimeDirector.invocationDispatch(20, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    /**
     * Read back through isDouYinLoginOpen, so slots 21 and 29 both affect its result.
     */
    @SerializedName("enable_douyin_flash_login")
    @Expose
    var douyinPhoneLogin: Boolean = false
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(21)) {
                runtimeDirector.invocationDispatch(21, this, EmptyArgs.args) as Boolean
            } else field
        }
        set(value) {
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(22)) {
                runtimeDirector.invocationDispatch(22, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }


    /** isNormal(), isTemple(), isUser() and isAccount() in the property form some callers use. */
    @get:JvmName("isNormalProperty")
    val isNormal: Boolean get() = isNormal()

    /**
     * On the JVM, a Kotlin getter for isTemple would be named isTemple(), the same as the function
     * below. Each JvmName rename avoids that clash.
     */
    @get:JvmName("isTempleProperty")
    val isTemple: Boolean get() = isTemple()

    @get:JvmName("isUserProperty")
    val isUser: Boolean get() = isUser()

    @get:JvmName("isAccountProperty")
    val isAccount: Boolean get() = isAccount()

    /**
     * Compares through the scene getter, so a redirect at slot 6 also changes this result, and
     * likewise for isUser and isAccount.
     */
    fun isTemple(): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(23)) {
            runtimeDirector.invocationDispatch(23, this, EmptyArgs.args) as Boolean
        } else "S_TEMPLE" == scene
    }

    fun isUser(): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(24)) {
            runtimeDirector.invocationDispatch(24, this, EmptyArgs.args) as Boolean
        } else "S_USER" == scene
    }

    fun isAccount(): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(25)) {
            runtimeDirector.invocationDispatch(25, this, EmptyArgs.args) as Boolean
        } else "S_ACCOUNT" == scene
    }

    /**
     * The checks run in order and stop at the first failure. First, the sub-channel id must be 1
     * or 8. Next, taptapClientId and taptapClientToken must be non-empty, and a missing gameConfig
     * counts as empty. Then thirdParty must contain tp. Last, the game version must not be in the
     * tp ignore list. For example, with thirdPartyIgnore {tp: "3.0,3.1"}, version 3.1 gives false
     * and version 3.2 gives true.
     */
    fun hasTapTap(): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(26)) {
            return runtimeDirector.invocationDispatch(26, this, EmptyArgs.args) as Boolean
        }
        if (!setOf(1, 8).contains(SDKInfo.subChannelId())) {
            return false
        }
        val taptapClientId: String? = MDKConfig.getInstance().gameConfig?.taptapClientId
        val taptapClientToken: String? = MDKConfig.getInstance().gameConfig?.taptapClientToken
        if (taptapClientId.isNullOrEmpty() || taptapClientToken.isNullOrEmpty()) {
            return false
        }
        // A null thirdParty gives null == true, which is false.
        val tp = thirdParty?.contains("tp") == true
        return if (!tp) {
            tp
        } else {
            //是否在忽略列表
            val list = thirdPartyIgnore?.get("tp")?.split(",")
            // A missing map or missing tp key yields a null list, which the elvis treats as not
            // ignored, so the result is then true.
            return !(list?.contains(SDKInfo.callerInfo.gameVersion) ?: false)
        }
    }

    /**
     * Example: with bbsAuthLogin true and bbsIgnoreVersions ["4.0"], version 4.0 gives false and
     * 4.1 gives true. A null list excludes no version.
     */
    val isAuthLoginEnable: Boolean get() {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(27)) {
            return runtimeDirector.invocationDispatch(27, this, EmptyArgs.args) as Boolean
        }
        if (!bbsAuthLogin) {
            return false
        }
        return bbsIgnoreVersions?.contains(SDKInfo.callerInfo.gameVersion) != true
    }

    val isLocalPhoneLoginOpen: Boolean get() {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(28)) {
            return runtimeDirector.invocationDispatch(28, this, EmptyArgs.args) as Boolean
        }
        return localPhoneLogin
    }

    fun isDouYinLoginOpen(): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(29)) {
            return runtimeDirector.invocationDispatch(29, this, EmptyArgs.args) as Boolean
        }
        return douyinPhoneLogin
    }

    /**
     * I_IDENTITY needs identity for any password. I_MOBILE needs it only when password is null or
     * empty by TextUtils.isEmpty. Any other identity value needs none.
     */
    fun needIdentity(password: String?): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(30)) {
            return runtimeDirector.invocationDispatch(30, this, arrayOf<Any?>(password)) as Boolean
        }
        if ("I_IDENTITY" == identity) {
            return true
        }
        if ("I_MOBILE" == identity) {
            return TextUtils.isEmpty(password)
        }
        return false
    }

    /**
     * Returns true when the guest flag held by MDKConfig is set. Otherwise the game version must
     * appear in ignoreVersions: "1.2,1.3" with version 1.3 gives true, and an empty string gives
     * false.
     */
    fun hasGuest(): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(31)) {
            runtimeDirector.invocationDispatch(31, this, EmptyArgs.args) as Boolean
        } else {
            if (MDKConfig.getInstance().initConfig.guest) {
                return true
            } else if (TextUtils.isEmpty(ignoreVersions)) {
                false
            } else {
                ignoreVersions.split(",")
                        .contains(SDKInfo.callerInfo.gameVersion)
            }
        }
    }

    /**
     * Covers only the fields from id through scene; the feature flags and third-party data are not
     * in the text.
     */
    override fun toString(): String {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(32)) {
            return runtimeDirector.invocationDispatch(32, this, EmptyArgs.args) as String
        }
        return "InitConfig(id=$id, gameKey='$gameKey', client='$client', identity='$identity', guest=$guest, ignoreVersions='$ignoreVersions', scene='$scene')"
    }

    /**
     * Uses slot 13, numbered between the thirdPartyIgnore setter and disableMMt. An empty scene
     * also counts as normal, so a config whose JSON sets scene to an empty string behaves like
     * S_NORMAL.
     */
    fun isNormal(): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(13)) {
            runtimeDirector.invocationDispatch(13, this, EmptyArgs.args) as Boolean
        } else TextUtils.isEmpty(scene) || "S_NORMAL" == scene
    }

    /**
     * m__m is a single static field shared by every InitConfig. It starts null, so until something
     * assigns it, every member runs its local code.
     */
    companion object {

        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
