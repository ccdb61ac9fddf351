/*
 * Decides whether to show the user agreement page, opens it or skips it through an IUACallback,
 * and stores the user's answer in a cache entry per user id, or in one external entry when there
 * is no id. Entry points load env and language into UAContext and config, read the cached entry
 * from UARepository, and decide from its needShow flag. Alongside that they ask UAServerApi
 * whether the server's protocol version changed, so later calls see the new version. The V2
 * external flow races that server check against a timeout on the main looper and lets only the
 * first result decide. onAccept and onRefuse write needShow back and fire the callbacks held by
 * CallbackManager.
 */
package com.torvinor.module.ua

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.ua.constants.UADomain
import com.torvinor.module.ua.data.UserAgreementCacheEntity
import com.torvinor.module.ua.data.UserAgreementEntity
import com.torvinor.module.ua.data.UserAgreementInfoEntity
import com.torvinor.module.ua.data.source.UARepository
import com.torvinor.module.ua.data.source.remote.UAServerApi
import com.torvinor.openapi.ComboApplication
import com.torvinor.support.base.utils.Utility
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.MessageUtils
import com.landaren.combo.MHYCombo
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IUAModule
import com.landaren.combo.tracer.ComboTracker
import com.landaren.combo.utils.JSONHelper
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Each instance method begins the same way: when m__m is set and isRedirect reports true for that
 * method's index, the call and its arguments go to invocationDispatch and the method's own body is
 * skipped.
 */
class UserAgreementHandler {

    companion object {
        /**
         * Shared by every instance; while it is null, every method runs its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null

        /** The instance in the getter form most callers use. */
        @JvmStatic
        fun getInstance(): UserAgreementHandler = instance

        @get:JvmName("instanceProperty")
        var instance: UserAgreementHandler
                = HandlerHolder.holder

        /**
         * Used by getExternalUaV2Delay when the config value cannot be parsed.
         */
        const val DEFAULT_EXTERNAL_UA_TIMEOUT_SECOND = 2
        /**
         * Upper bound for the configured timeout. For example, a configured 9 is clamped to 5,
         * which gives 5000 ms.
         */
        const val MAX_EXTERNAL_UA_TIMEOUT_SECOND = 5

        /**
         * Called by onAccept with true and by onRefuse with false, passing the JSON form of
         * lastUserAgreementProtocol, and only when the current config is oversea.
         */
        var dataReporter: ((Boolean, Any?) -> Unit)?  = null

        /**
         * Stays an empty entity until showWithToken finds a cached entry for the user. After that
         * it holds the app id, language and major version that the reports send.
         */
        @JvmField
        var lastUserAgreementProtocol = UserAgreementEntity()
    }

    /**
     * The Kotlin object is initialised on first access, so the singleton is built only when
     * instance is first read.
     */
    object HandlerHolder {
        val holder = UserAgreementHandler()
    }

    // 是否开启 SDK 内部 UA
    private var internalUaEnable: Boolean = false

    /**
     * Sends the cached major and minimum, or 0 for each when there is no cache, and changes the
     * cache only when the server reports modified. Failures are ignored, so the cache keeps its
     * old values.
     */
    private fun compareProtocol(
        cacheEntity: UserAgreementCacheEntity?,
        isShow: Boolean,
        modifiedCallback: (entity: UserAgreementCacheEntity) -> Unit
    ) {
        m__m?.let {
            if (it.isRedirect(12)) {
                it.invocationDispatch(
                    12,
                    this,
                    arrayOf(cacheEntity, isShow, modifiedCallback)
                )
                return
            }
        }
        with(UAServerApi) {
            compareProtocolVersion(
                cacheEntity?.major ?: 0L,
                cacheEntity?.minimum ?: 0L,
                object : ComboResponseCallback<UserAgreementInfoEntity>() {
                    override fun onFailure(code: Int, throwable: Throwable) {
                    }

                    // A null entity returns early. Without a cache, a fresh entity is filled in
                    // and handed to the callback, so the first server answer creates the cache.
                    override fun onSuccess(entity: UserAgreementInfoEntity?) {
                        val realEntity = entity ?: return
                        val cache = cacheEntity ?: UserAgreementCacheEntity()
                        // When the page is already being shown (isShow), needShow and isUpdate are
                        // left alone and only the version numbers are refreshed.
                        if (realEntity.modified) {
                            // 当前未展示时，根据服务器版本决定是否需要展示
                            if (!isShow) {
                                // Example: cache major 3 and server major 4 give isUpdate true and
                                // needShow 1, so the next call shows the page. Server major 3
                                // gives needShow -1.
                                val isUpdate = realEntity.userAgreement.major - cache.major > 0L
                                cache.needShow = if (isUpdate) 1 else -1
                                cache.isUpdate = isUpdate
                            }
                            // Written after the comparison above, which needs the old major.
                            cache.major = realEntity.userAgreement.major
                            cache.minimum = realEntity.userAgreement.minimum
                            modifiedCallback(cache)
                        }
                    }
                })
        }
    }

    /**
     * Unlike compareProtocol, it routes both outcomes on to the caller: modified leads to
     * modifiedCallback, while failure or an unmodified answer leads to staleCallback. It also logs
     * a tracking event of type 0 before the request, type 1 on success and type 2 on failure.
     */
    private fun compareProtocolV2(
        cacheEntity: UserAgreementCacheEntity?,
        delay: Long,
        modifiedCallback: (entity: UserAgreementInfoEntity) -> Unit,
        staleCallback: () -> Unit
    ) {
        m__m?.let {
            if (it.isRedirect(13)) {
                it.invocationDispatch(
                    13,
                    this,
                    arrayOf(cacheEntity, delay, modifiedCallback, staleCallback)
                )
                return
            }
        }
        reportExternalUaV2Event(0, hashMapOf())
        val startTime = System.currentTimeMillis()
        with(UAServerApi) {
            compareProtocolVersion(
                cacheEntity?.major ?: 0L,
                cacheEntity?.minimum ?: 0L,
                object : ComboResponseCallback<UserAgreementInfoEntity>() {
                    override fun onFailure(code: Int, throwable: Throwable) {
                        reportExternalUaV2Event(2, hashMapOf(
                                "reason" to (throwable.message ?: "errCode: $code")
                            ))
                        staleCallback()
                    }

                    // The success event records the elapsed milliseconds, whether the server major
                    // is above the cached one (1 or 0) and the timeout in use.
                    override fun onSuccess(entity: UserAgreementInfoEntity?) {
                        reportExternalUaV2Event(1, hashMapOf(
                                "time" to (System.currentTimeMillis() - startTime),
                                "update" to if ((entity?.userAgreement?.major ?: 0L) > (cacheEntity?.major ?: 0L)) 1 else 0,
                                "box" to delay
                            ))
                        if (entity?.modified == true) {
                            modifiedCallback(entity)
                        } else {
                            staleCallback()
                        }
                    }
                })
        }
    }

    /**
     * Reads launch_user_agreement_timeout as a number, drops the fraction and clamps it to 0..5
     * seconds. Example: "3.7" gives 3 and returns 3000 ms. A value that does not parse falls back
     * to 2, which gives 2000 ms.
     */
    private fun getExternalUaV2Delay(): Long {
        m__m?.let {
            if (it.isRedirect(10)) {
                return it.invocationDispatch(
                    10,
                    this,
                    arrayOf<Any?>()
                ) as Long
            }
        }
        val second = try {
            (ConfigCenter.prodConfig().config["launch_user_agreement_timeout"].toString()
                .toDouble().toInt())
                .coerceIn(0, MAX_EXTERNAL_UA_TIMEOUT_SECOND)
        } catch (e: Exception) {
            // 解析盒子配置失败，使用默认值
            ComboLog.i("Failed when parse box config LAUNCH_USER_AGREEMENT_TIMEOUT, use default value $DEFAULT_EXTERNAL_UA_TIMEOUT_SECOND", e)
            DEFAULT_EXTERNAL_UA_TIMEOUT_SECOND
        }
        return second * 1000L
    }

    /**
     * Every read and write of the cache in this class goes through here.
     */
    internal fun getUaRepository(): UARepository {
        m__m?.let {
            if (it.isRedirect(0)) {
                return it.invocationDispatch(
                    0,
                    this,
                    arrayOf<Any?>()
                ) as UARepository
            }
        }
        return ServiceLocator.provideUaRepository()
    }

    /**
     * Overseas page. Its only caller here, showUserAgreement, calls it only when needShow is true,
     * so the flag passed on reduces to entity.isUpdate.
     */
    private fun openPageUserAgreement(
        uid: String?,
        token: String?,
        needShow: Boolean,
        entity: UserAgreementCacheEntity?,
        countryCode: String,
        callback: IUAModule.IUACallback,
    ) {
        m__m?.let {
            if (it.isRedirect(14)) {
                it.invocationDispatch(
                    14,
                    this,
                    arrayOf(uid, token, needShow, entity, countryCode, callback)
                )
                return
            }
        }
        OverseaProtocolManager.showAgreement(uid, token, needShow && (entity?.isUpdate == true),
            countryCode)
        // onShown fires right after the show call returns, not when the page becomes visible.
        callback.onShown()
    }

    /**
     * Domestic page, also used by both external flows with null uid and token. A missing entity is
     * shown as not an update.
     */
    internal fun openPageUserAgreement(
        uid: String?,
        token: String?,
        entity: UserAgreementCacheEntity?,
        callback: IUAModule.IUACallback,
    ) {
        m__m?.let {
            if (it.isRedirect(15)) {
                it.invocationDispatch(
                    15,
                    this,
                    arrayOf(uid, token, entity, callback)
                )
                return
            }
        }
        ProtocolManager.showAgreement(uid, token, entity?.isUpdate ?: false)
        callback.onShown()
    }

    /**
     * Adds ua_env and ua_language from UAContext into the caller's map before logging it with the
     * role id and the account type and id. Those account values become empty strings when the
     * account module is null.
     */
    private fun reportExternalUaV2Event(type: Int, map: HashMap<String, Any>) {
        m__m?.let {
            if (it.isRedirect(8)) {
                it.invocationDispatch(
                    8,
                    this,
                    arrayOf(type, map)
                )
                return
            }
        }
        ComboTracker.logUserBehavior(
            ExternalUaV2Event(type),
            SDKData.getInstance().gameData.roleId,
            MHYCombo.accountModule()?.accountType ?: "",
            MHYCombo.accountModule()?.accountId ?: "",
            map.apply {
                UAContext.apply {
                    put("ua_env", env)
                    put("ua_language", language)
                }
            }
        )
    }

    /**
     * A null or empty uid selects the single external entry, and any other uid selects that user's
     * internal entry. An existing entry keeps its version fields and only needShow is overwritten,
     * while a missing one is created.
     */
    private fun saveUserAgreementCache(uid: String?, needShow: Int) {
        m__m?.let {
            if (it.isRedirect(21)) {
                it.invocationDispatch(
                    21,
                    this,
                    arrayOf(uid, needShow)
                )
                return
            }
        }
        val cache = if (uid.isNullOrEmpty()) getUaRepository().getExternalUserAgreementInfo()
        else getUaRepository().getInternalUserAgreementInfo(uid!!)
        (cache ?: UserAgreementCacheEntity()).let {
            it.needShow = needShow
            if (uid.isNullOrEmpty()) getUaRepository().saveExternalUserAgreementInfo(it)
            else getUaRepository().saveInternalUserAgreementInfo(uid!!, it)
        }
    }

    /**
     * Decides right away from the cache, without waiting for the server. Shown with no cache or
     * with needShow other than -1, skipped with -1.
     */
    private fun showExternalUserAgreement(callback: IUAModule.IUACallback) {
        m__m?.let {
            if (it.isRedirect(7)) {
                it.invocationDispatch(
                    7,
                    this,
                    arrayOf(callback)
                )
                return
            }
        }
        val cacheEntity = getUaRepository().getExternalUserAgreementInfo()
        val needShow = cacheEntity?.needShow ?: 1 != -1
        if (needShow) {
            openPageUserAgreement(null, null, cacheEntity, callback)
        } else {
            // 取消回调
            CallbackManager.clearCallback()
            CallbackManager.clearActivityFinishCallback()
            // 跳过回调
            callback.onSkip(MessageUtils.makeMessage("Not show user agreement", "No update"))
        }

        // Runs whichever branch was taken. The server result only updates the stored entry, so it
        // affects the next call, not this one.
        compareProtocol(cacheEntity, needShow) {
            getUaRepository().saveExternalUserAgreementInfo(it)
        }
    }

    // 外层用户协议二期
    private fun showExternalUserAgreementV2(callback: IUAModule.IUACallback) {
        m__m?.let {
            if (it.isRedirect(9)) {
                it.invocationDispatch(
                    9,
                    this,
                    arrayOf(callback)
                )
                return
            }
        }
        // The elvis binds before the comparison, so needShow is true when there is no cache or
        // when its needShow is anything but -1.
        val cacheEntity = getUaRepository().getExternalUserAgreementInfo()
        val needShow = cacheEntity?.needShow ?: 1 != -1
        // The timeout and both server callbacks are posted to the main looper, so they run one
        // after another and the two flags below are never touched at the same time.
        val handler = Handler(Looper.getMainLooper())

        // A delay of 0 lets the timeout run on the next loop pass, which in practice decides from
        // the cache alone.
        val delay = getExternalUaV2Delay()
        // Set by whichever of timeout, modified or stale runs first. Only that one opens or skips
        // the page. Later arrivals find it true and at most update the cache. The delayed runnable
        // is never removed, so after a server answer it still runs and does nothing.
        val returnedOrTimeout = Ref.BooleanRef()
        // Records whether the first decider opened the page, so a late modified result does not
        // override needShow for a page already on screen.
        val uaShowed = Ref.BooleanRef()

        // 延迟回调
        handler.postDelayed({
            // Timeout path: no server answer within the delay, so the decision comes from the
            // cache read at the start.
            ComboLog.i("ExternalUA time out.")
            if (!returnedOrTimeout.element) {
                ComboLog.i("ExternalUA checked by time out. $needShow")
                returnedOrTimeout.element = true
                if (needShow) {
                    uaShowed.element = true
                    openPageUserAgreement(null, null, cacheEntity, callback)
                } else {
                    shouldSkip(
                        callback,
                        "Not show user agreement | No cached update and server timeout"
                    )
                }
            }
        }, delay)

        // Modified path. It reads the cache again from the repository instead of using the entry
        // captured at the start, then updates that entry and saves it.
        compareProtocolV2(cacheEntity, delay, {
            handler.post {
                ComboLog.i("ExternalUA modified: ${it.userAgreement.major}.${it.userAgreement.minimum}.${it.userAgreement.language}")
                val cache = getUaRepository().getExternalUserAgreementInfo()
                val notCached = cache == null
                (cache ?: UserAgreementCacheEntity()).apply {
                    if (!returnedOrTimeout.element) {
                        // Server answered in time. A cached entry that already wanted showing
                        // keeps its own isUpdate. Otherwise the update depends on the server
                        // major. Example: cached needShow -1 and major 3, server major 4, gives
                        // isUpdate true, needShow 1, and the page opens. With no cache, isUpdate
                        // is false but needShow is 1, so the page still opens.
                        isUpdate = !notCached &&
                                (if (needShow) {
                                    // 内置有缓存且需要显示则展示内置结果
                                    isUpdate
                                } else {
                                    // 缓存无需展示时，服务器有新版则更新
                                    it.userAgreement.major - major > 0
                                })
                        // 主动展示，则不隐藏
                        this.needShow = if (notCached || needShow || isUpdate) 1 else -1
                    } else {
                        // 超时展示，等同于有新版本，并发进程即使有结果，也只需要更新数据，不需要展示
                        isUpdate = true
                        // 若之前超时主动展示，不需要更新主动展示结果
                        if (!uaShowed.element) {
                            // Late answer after a timeout skip: server major 4 against cached 3,
                            // or a needShow already at 1, stores 1 so the next launch shows the
                            // page. Otherwise it stores -1.
                            this.needShow =
                                if (it.userAgreement.major - major > 0 || this.needShow == 1) 1 else -1
                        }
                    }
                    // The comparisons above read the old major, so it is replaced only now.
                    major = it.userAgreement.major
                    minimum = it.userAgreement.minimum
                    // Saved before deciding, so the stored needShow matches what this call does.
                    getUaRepository().saveExternalUserAgreementInfo(this)
                    if (!returnedOrTimeout.element) {
                        ComboLog.i("ExternalUA checked by modified. ${this.needShow}")
                        returnedOrTimeout.element = true
                        if (this.needShow == -1) {
                            shouldSkip(callback, "Not show user agreement | No update")
                        } else {
                            uaShowed.element = true
                            openPageUserAgreement(null, null, this, callback)
                        }
                    }
                }
            }
        }, {
            // Stale path: failure or an unmodified answer. It decides exactly as the timeout does,
            // unless the timeout already did.
            handler.post {
                ComboLog.i("ExternalUA stale.")
                if (!returnedOrTimeout.element) {
                    ComboLog.i("ExternalUA checked by stale. $needShow")
                    returnedOrTimeout.element = true
                    if (needShow) {
                        uaShowed.element = true
                        openPageUserAgreement(null, null, cacheEntity, callback)
                    } else {
                        shouldSkip(
                            callback,
                            "Not show user agreement | No cached update and server timeout"
                        )
                    }
                }
            }
        })
    }

    private fun shouldSkip(callback: IUAModule.IUACallback, msg: String) {
        m__m?.let {
            if (it.isRedirect(22)) {
                it.invocationDispatch(
                    22,
                    null,
                    arrayOf(callback, msg)
                )
                return
            }
        }
        // Both callbacks are cleared before onSkip, so a later accept, refuse or finish does not
        // reach a callback from this request.
        CallbackManager.clearCallback()
        CallbackManager.clearActivityFinishCallback()
        callback.onSkip(msg)
    }

    /**
     * 隐藏用户协议界面
     */
    fun hide() {
        m__m?.let {
            if (it.isRedirect(16)) {
                it.invocationDispatch(
                    16,
                    this,
                    arrayOf<Any?>()
                )
                return
            }
        }
        // Sends a broadcast with a fixed action. Whatever receiver is registered for that action
        // reacts, and nothing here waits for it.
        val intent = Intent()
        intent.action = "mihoyo_user_agreement_finish"
        ComboApplication.getContext().sendBroadcast(intent)
    }

    /**
     * 设置是否开启 SDK 内部用户协议
     */
    fun setEnable(enable: Boolean) {
        m__m?.let {
            if (it.isRedirect(17)) {
                it.invocationDispatch(
                    17,
                    this,
                    arrayOf(enable)
                )
                return
            }
        }
        // Starts as false, so showWithToken skips with "disabled" until this is called with true.
        internalUaEnable = enable
    }

    /**
     * 设置env
     */
    fun setEnv(env: String?) {
        m__m?.let {
            if (it.isRedirect(1)) {
                it.invocationDispatch(
                    1,
                    this,
                    arrayOf(env)
                )
                return
            }
        }
        // Rejected values are only logged, and UADomain, ConfigCenter and UAContext keep their
        // previous env.
        if (!Utility.numberValid(env)) {
            ComboLog.d(
                MessageUtils.makeMessage(
                    "Setting environment from ua module failed",
                    "Env($env) is not string of a number"
                )
            )
            return
        }
        val realEnv = env!!.toInt()
        // The domain, config and UAContext all take the same env and the current game biz. appId
        // is then derived from that pair.
        UADomain.setEnv(realEnv, SDKInfo.gameBiz())
        ConfigCenter.setEnv(realEnv, SDKInfo.gameBiz())
        with(UAContext) {
            this.env = realEnv
            appId = SDKInfo.envInfoByEnvAndGameBiz(realEnv, SDKInfo.gameBiz()).appId.toString()
        }
    }

    /**
     * 设置显示的语言
     */
    fun setLanguage(language: String?) {
        m__m?.let {
            if (it.isRedirect(2)) {
                it.invocationDispatch(
                    2,
                    this,
                    arrayOf(language)
                )
                return
            }
        }
        // A null or empty language is only logged and leaves UAContext.language unchanged.
        if (language.isNullOrEmpty()) {
            ComboLog.d(
                MessageUtils.makeMessage(
                    "Setting language from ua module failed",
                    "Language is null or empty"
                )
            )
            return
        }
        UAContext.language = language!!
    }

    /**
     * 显示外部用户协议
     * 可能会进行网络请求
     */
    fun showUserAgreement(callback: IUAModule.IUACallback) {
        m__m?.let {
            if (it.isRedirect(3)) {
                it.invocationDispatch(
                    3,
                    this,
                    arrayOf(callback)
                )
                return
            }
        }
        // Takes the immediate cache-based flow, not the V2 timeout race.
        showExternalUserAgreement(callback)
    }

    /**
     * 展示外部用户协议
     * @param params json string {"env": "...", "language": "...", "game_biz": "..."}
     */
    fun showUserAgreementWithParams(params: String?, callback: IUAModule.IUACallback) {
        m__m?.let {
            if (it.isRedirect(4)) {
                it.invocationDispatch(
                    4,
                    this,
                    arrayOf(params, callback)
                )
                return
            }
        }
        // Every failure lands in the catch below: null params, bad JSON, a missing env or language
        // key (getString throws), or an empty value. Each ends as onSkip.
        try {
            requireNotNull(params).let {
                val json = JSONObject(it)
                val env = json.getString("env")
                val language = json.getString("language")
                val gameBiz = json.optString("game_biz")
                require(!env.isNullOrEmpty())
                require(!language.isNullOrEmpty())

                // setEnv sets appId from SDKInfo.gameBiz(). The appId computed two lines below
                // then replaces it with one based on the game_biz from params, so this order must
                // stay.
                setEnv(env)
                setLanguage(language)
                // If setEnv rejected a non-numeric env it only logged. This toInt then throws, and
                // the catch reports the skip.
                val appId = SDKInfo.envInfoByEnvAndGameBiz(env.toInt(), gameBiz).appId.toString()
                UAContext.appId = appId

                showExternalUserAgreement(callback)
            }
        } catch (e: Exception) {
            val msg =
                MessageUtils.makeMessage(
                    "Not show user agreement with parameters",
                    "An error occurred",
                    e
                )
            ComboLog.d(msg, e)
            callback.onSkip(msg)
            CallbackManager.clearCallback()
        }
    }

    /**
     * Same parsing as showUserAgreementWithParams, but it registers the callback with
     * CallbackManager and runs the V2 timeout race.
     */
    fun showUserAgreementWithParamsV2(params: String?, callback: IUAModule.IUACallback) {
        m__m?.let {
            if (it.isRedirect(5)) {
                it.invocationDispatch(
                    5,
                    this,
                    arrayOf(params, callback)
                )
                return
            }
        }
        try {
            requireNotNull(params).let {
                val json = JSONObject(it)
                val env = json.getString("env")
                val language = json.getString("language")
                val gameBiz = json.optString("game_biz")
                require(!env.isNullOrEmpty())
                require(!language.isNullOrEmpty())

                setEnv(env)
                setLanguage(language)
                val appId = SDKInfo.envInfoByEnvAndGameBiz(env.toInt(), gameBiz).appId.toString()
                UAContext.appId = appId

                // Clearing first leaves only this callback registered, and onAccept and onRefuse
                // invoke it through CallbackManager.
                CallbackManager.clearCallback()
                CallbackManager.registerCallback(callback)

                showExternalUserAgreementV2(callback)
            }
        } catch (e: Exception) {
            val msg =
                MessageUtils.makeMessage(
                    "Not show user agreement with parameters",
                    "An error occurred",
                    e
                )
            ComboLog.d(msg, e)
            callback.onSkip(msg)
            CallbackManager.clearCallback()
        }
    }

    /**
     * 展示用户协议
     * @param params json string，含 token 信息时使用
     * @see showUserAgreementWithParams
     */
    fun showWithToken(params: String?, callback: IUAModule.IUACallback) {
        m__m?.let {
            if (it.isRedirect(6)) {
                it.invocationDispatch(
                    6,
                    this,
                    arrayOf(params, callback)
                )
                return
            }
        }
        // Each early skip clears the callback first, so no accept or refuse result reaches it
        // later.
        if (TextUtils.isEmpty(params)) {
            CallbackManager.clearCallback()
            callback.onSkip(MessageUtils.makeMessage("Not show user agreement with token", "Empty params"))
            return
        }
        // Unparseable params fall back to an empty map, which then skips with the missing user id
        // message.
        val map = GsonUtils.toMaps<Any?>(params) ?: mutableMapOf()
        val uid = map["uid"] as String?
        val token = map["token"] as String?
        if (uid.isNullOrEmpty()) {
            CallbackManager.clearCallback()
            callback.onSkip(MessageUtils.makeMessage("Not show user agreement with token", "User Id is null or empty"))
            return
        }
        // The uid was checked non-empty just above, so the per-user entry is used.
        val cacheEntity = getUaRepository().getInternalUserAgreementInfo(uid!!)
        // 保存最后一次 protocol 信息
        if (cacheEntity != null) {
            lastUserAgreementProtocol = UserAgreementEntity().apply {
                appid = UAContext.appId.toLongOrNull() ?: 0L
                language = UAContext.language
                major = cacheEntity.major
            }
            ComboLog.i("save lastUserAgreementProtocol: $lastUserAgreementProtocol")
        }
        val needShow = cacheEntity?.needShow ?: 1 != -1
        // Disabled skips. Enabled and oversea goes to the token and country checks. Enabled and
        // domestic opens or skips by needShow.
        if (!internalUaEnable || ConfigCenter.currentConfig().isOversea) {
            if (!internalUaEnable) {
                CallbackManager.clearCallback()
                callback.onSkip(MessageUtils.makeMessage("Not show user agreement with token", "Internal user agreement is disabled"))
            } else {
                // guest counts as true only when the map holds the Boolean true. A missing or
                // false value makes token and country code required.
                showUserAgreement(
                    uid,
                    token,
                    map["country_code"] as String?,
                    (map["guest"] as Boolean?) == true,
                    callback,
                    needShow,
                    cacheEntity
                )
            }
        } else if (needShow) {
            openPageUserAgreement(uid, token, cacheEntity, callback)
        } else {
            CallbackManager.clearCallback()
            callback.onSkip("not show user agreement | not updated")
        }
        // Runs for every branch above, including the disabled skip, so the user's entry still
        // follows the server version.
        compareProtocol(cacheEntity, needShow) {
            getUaRepository().saveInternalUserAgreementInfo(uid, it)
        }
    }

    /**
     * Oversea checks. For a non-guest, an empty token or country code skips before needShow is
     * looked at. A guest may pass null, and a null country code is sent on as an empty string.
     */
    private fun showUserAgreement(
        uid: String?,
        token: String?,
        countryCode: String?,
        guest: Boolean,
        callback: IUAModule.IUACallback,
        needShow: Boolean,
        entity: UserAgreementCacheEntity?
    ) {
        m__m?.let {
            if (it.isRedirect(11)) {
                it.invocationDispatch(
                    11,
                    this,
                    arrayOf(uid, token, countryCode, guest, callback, needShow, entity)
                )
                return
            }
        }
        if (token.isNullOrEmpty() && !guest) {
            CallbackManager.clearCallback()
            callback.onSkip(MessageUtils.makeMessage("Not show user agreement with token", "User token is null or empty"))
            return
        }
        if (countryCode.isNullOrEmpty() && !guest) {
            CallbackManager.clearCallback()
            callback.onSkip(MessageUtils.makeMessage("Not show user agreement with token", "Country code is null or empty"))
            return
        }
        if (needShow) {
            openPageUserAgreement(uid, token, needShow, entity, countryCode ?: "", callback)
        } else {
            // 取消回调
            CallbackManager.clearCallback()
            callback.onSkip(MessageUtils.makeMessage("Not show user agreement with token", "No update"))
        }
    }

    /**
     * 用户接受
     */
    fun onAccept(uid: String?) {
        m__m?.let {
            if (it.isRedirect(18)) {
                it.invocationDispatch(
                    18,
                    this,
                    arrayOf(uid)
                )
                return
            }
        }
        // -1 hides the page on later calls until compareProtocol sees a higher server major and
        // sets needShow back to 1.
        saveUserAgreementCache(uid, -1)
        CallbackManager.callbackInvoke { onAccept() }
        CallbackManager.clearCallback()
        // Runs after the callback is cleared, so the callback has already been notified when the
        // report is sent.
        if (ConfigCenter.currentConfig().isOversea) {
            val json = JSONHelper.obj2JSONObject(lastUserAgreementProtocol)
            dataReporter?.invoke(true, json)
        }
    }

    /**
     * 用户拒绝
     */
    fun onRefuse(uid: String?) {
        m__m?.let {
            if (it.isRedirect(19)) {
                it.invocationDispatch(
                    19,
                    this,
                    arrayOf(uid)
                )
                return
            }
        }
        // Here the report goes out before the cache write and the callback, the reverse of
        // onAccept.
        if (ConfigCenter.currentConfig().isOversea) {
            val json = JSONHelper.obj2JSONObject(lastUserAgreementProtocol)
            dataReporter?.invoke(false, json)
        }
        // Storing 1 makes the next call show the page again.
        saveUserAgreementCache(uid, 1)
        CallbackManager.callbackInvoke { onRefuse() }
        CallbackManager.clearCallback()
    }

    /**
     * Activity 隐藏/退出
     */
    fun onActivityFinish(isAccepted: Boolean) {
        m__m?.let {
            if (it.isRedirect(20)) {
                it.invocationDispatch(
                    20,
                    this,
                    arrayOf(isAccepted)
                )
                return
            }
        }
        // Uses the separate activity-finish callback, cleared afterwards so it fires at most once
        // per registration.
        CallbackManager.activityFinishCallbackInvoke {
            onActivityFinish(isAccepted)
        }
        CallbackManager.clearActivityFinishCallback()
    }

}
