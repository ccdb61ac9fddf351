/*
 * Keeps the login session in memory fields backed by the login table from SPUtils.MmkvProxy, and
 * each reader prefers the memory value and falls back to the stored one. saveLogin fills both
 * layers and then posts LoginSuccessEvent. logout calls clearSession, clears WebView cookies and
 * posts LogoutEvent. buildSignedToken joins the app id, channel id, open id and combo token into a
 * semicolon-separated string, signed by Tools.signNew with signKey. The age-gate value and
 * sessionExtra live only in memory, and isAgeGateRequired reads the age-gate value.
 */
package account

import android.text.TextUtils
import android.webkit.CookieManager
import app.zennorio.config.ZennoRioConfig
import app.log.SoraLog
import app.util.EventBus
import app.util.putBoolean2
import app.util.putInt2
import app.util.putString2
import app.util.remove2
import com.landaRen.support.utils.Tools
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.manager.AlertSerial
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.getApplication
import app.event.LoginSuccessEvent

/**
 * Login session state, cached in memory and persisted in the login SharedPreferences table.
 */
object AccountSession {
    const val IS_GUEST_KEY = "sp_key_is_guest"

    const val USER_ID_KEY = "sp_key_user_id"

    const val COMBO_TOKEN_KEY = "sp_key_combo_token"

    const val CHANNEL_TOKEN_KEY = "sp_key_channel_token"

    const val OPEN_ID_KEY = "sp_key_open_id"

    const val CHANNEL_ID_KEY = "sp_key_channel_id"

    const val APP_ID_KEY = "sp_key_app_id"

    const val COOKIE_TOKEN_KEY = "sp_key_cookie_token"

    const val ZERO_STRING = "0"

    /**
     * combo token ↔ sp_key_combo_token
     */
    var comboToken: String? = null


    var appId: Int? = null


    /**
     * 防沉迷标志位
     */
    var ageGate: Int? = null
        get() {
            return field
        }

    var sessionExtra: String? = null

    var uid = "0"

    var signKey = ""

    /**
     * Each value falls back to storage when its memory copy is null, and absent ids become -1 and
     * absent strings "". For example, appId 5, channelId 1, openId "a" and comboToken "t" give
     * "ai=5;ci=1;oi=a;ct=t;si=<signature>;bi=hkrpg_cn". signKey is passed as it is, and the log
     * records only whether it is non-empty.
     */
    fun buildSignedToken(): String {
        return SPUtils.MmkvProxy.getSP(SPUtils.SpName.SP_TABLE_LOGIN).let { sp ->
            val openId = openId ?: sp.getString(OPEN_ID_KEY, "")
            val comboToken = comboToken ?: sp.getString(
                COMBO_TOKEN_KEY,
                ""
            )
            val appId = appId ?: sp.getInt(APP_ID_KEY, -1)
            val channelId = channelId ?: sp.getInt(CHANNEL_ID_KEY, -1)
            val params = mapOf(
                "app_id" to appId,
                "channel_id" to channelId,
                "open_id" to openId,
                "combo_token" to comboToken
            )
            SoraLog.i("sign combo token key set : ${signKey.isNotEmpty()}")

            "ai=${appId};ci=${channelId};oi=${openId};ct=${comboToken};si=${
                Tools.signNew(
                    params, signKey
                )
            };bi=hkrpg_cn"
        }
    }

    /**
     * True when loadUserId finds a non-empty id in memory or in storage.
     */
    fun hasUserId(): Boolean =
        !TextUtils.isEmpty(loadUserId())

    /**
     * 账号未登录时无ChannelId
     */
    var channelId: Int? = null


    var channelToken: String? = null


    /**
     * 保存cookie_token
     */
    fun saveCookieToken(cookieToken: String) {
        // The memory copy is set first, so loadCookieToken returns it without reading storage.
        this.cookieToken = cookieToken
        SPUtils.MmkvProxy.getSP(SPUtils.SpName.SP_TABLE_LOGIN).putString2(COOKIE_TOKEN_KEY, cookieToken)
    }

    /**
     * cookie token 由外界传入，保存到本地
     */
    var cookieToken: String? = null

    /**
     * 用户的userId
     */
    var userId: String? = null


    var openId: String? = null

    var isGuest: Boolean? = null

    /**
     * openId, appId, channelId and cookieToken stay in memory and in storage, so buildSignedToken
     * and resolveAppId still see them after this call. ageGate and sessionExtra are never
     * persisted, so nothing is removed for them.
     */
    fun clearSession() {
        comboToken = null
        channelToken = null
        userId = null
        isGuest = null
        ageGate = null
        sessionExtra = null
        SPUtils.MmkvProxy.getSP(SPUtils.SpName.SP_TABLE_LOGIN).apply {
            remove2(COMBO_TOKEN_KEY)
            remove2(CHANNEL_TOKEN_KEY)
            remove2(USER_ID_KEY)
            remove2(IS_GUEST_KEY)
        }
    }

    /**
     * 获取appId
     */
    fun resolveAppId(): Int {
        // A null memory value reads storage, where -1 means no app id was ever saved.
        val savedAppId = appId ?: SPUtils.MmkvProxy.getSP(SPUtils.SpName.SP_TABLE_LOGIN).getInt(
            APP_ID_KEY,
            -1
        )
        // When no app id is found, an alert is reported and the fixed value 8 is returned instead
        // of -1.
        return if (savedAppId == -1) {
            KibanaManager.getInstance().reportAlert(
                AlertSerial.CLOUD_GAME_GET_APPID_ERROR,
                "云游戏支付获取AppID失败",
                0
            )
            8
        } else {
            savedAppId
        }
    }

    /**
     * 获取用户信息
     */
    fun loadUserId(): String {
        // Returns "" when neither layer has an id, and a null from storage also maps to "".
        return userId ?: SPUtils.MmkvProxy.getSP(SPUtils.SpName.SP_TABLE_LOGIN).getString(
            USER_ID_KEY,
            ""
        ) ?: ""
    }

    /**
     * 获取用户信息
     */
    fun loadComboToken(): String {
        // Uses the same memory-then-storage lookup as loadUserId and returns "" when both are
        // absent.
        val comboToken = comboToken ?: SPUtils.MmkvProxy.getSP(SPUtils.SpName.SP_TABLE_LOGIN)
            .getString(COMBO_TOKEN_KEY, "") ?: ""
        return comboToken
    }

    /**
     * 获取用户信息
     */
    fun loadChannelToken(): String {
        val channelToken = channelToken ?: SPUtils.MmkvProxy.getSP(SPUtils.SpName.SP_TABLE_LOGIN)
            .getString(CHANNEL_TOKEN_KEY, "") ?: ""
        return channelToken
    }

    /**
     * 获取cookie token
     */
    fun loadCookieToken(): String {
        val cookieToken = cookieToken ?: SPUtils.MmkvProxy.getSP(SPUtils.SpName.SP_TABLE_LOGIN)
            .getString(COOKIE_TOKEN_KEY, "") ?: ""
        return cookieToken
    }


    /**
     * The memory fields are set before the storage writes, and the event is posted last, so
     * LoginSuccessEvent listeners read the new values. ageGate and sessionExtra are not persisted
     * and are null after a restart until the next saveLogin.
     */
    fun saveLogin(
        openId: String,
        comboToken: String,
        channelToken: String,
        uuid: String,
        isGuest: Boolean,
        appId: Int,
        channelId: Int,
        ageGate: Int?,
        sessionExtra: String?
    ) {
        this.openId = openId
        this.comboToken = comboToken
        this.channelToken = channelToken
        this.userId = uuid
        this.isGuest = isGuest
        this.appId = appId
        this.channelId = channelId
        this.ageGate = ageGate
        this.sessionExtra = sessionExtra
        SPUtils.MmkvProxy.getSP(SPUtils.SpName.SP_TABLE_LOGIN).run {
            putString2(OPEN_ID_KEY, openId)
            putString2(COMBO_TOKEN_KEY, comboToken)
            putString2(CHANNEL_TOKEN_KEY, channelToken)
            putString2(USER_ID_KEY, uuid)
            putBoolean2(IS_GUEST_KEY, isGuest)
            putInt2(APP_ID_KEY, appId)
            putInt2(CHANNEL_ID_KEY, channelId)
        }
        EventBus.post(LoginSuccessEvent())
    }

    /**
     * 退出登录
     */
    fun logout() {
        clearSession()
        CookieManager.getInstance().run {
            // Cookie removal runs asynchronously, and the callback logs whether any cookies were
            // removed.
            removeAllCookies {
                SoraLog.i("Clear cookie when logout $it")
            }
            // flush writes the cookie store's current state to persistent storage.
            flush()
        }
        // Posted right after the removal request, which may still be pending.
        EventBus.post(LogoutEvent())
    }

    /**
     * 防沉迷是否开启
     */
    val isAgeGateRequired: Boolean
        get() {
            // All three conditions must hold: an oversea build, ageGate exactly 1, and the feature
            // not shielded by CloudConfig. A null ageGate, as before login or after clearSession,
            // gives false.
            val required = ZennoRioConfig.isOversea && ageGate == 1 && !CloudConfig.isFeatureShielded(
                getApplication(),
                "cg.key_function_age_gate_lrsag"
            )
            return required
        }
}
