/*
 * Keeps one shared NoticeHandler that builds notice page URLs, preloads or shows them in
 * NoticeDialog windows, and reports red-point state through InvokeNotify. The base URL comes from
 * attachBaseContext or initUrl. Before every cache, preload or open, getUrl adds game and language
 * query values, plus login values once a role and server are known. After login, cacheLoginUrl
 * keeps a hidden dialog in loginCacheDialog; open, showAnnouncementWithSpecificParams and
 * showPopNotice reshow it once instead of building a new one. checkState and checkRedPointText ask
 * the checkPopNotice endpoint for red-point and pop-up flags, while setServerId,
 * fetchAnnListWithoutLogin and webConsumeRedPoint keep a per-server ann list in preferences that
 * drives the logged-out red point.
 */
package com.torvinor.module.notice

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebView
import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.notice.entity.AnnEntity
import com.torvinor.module.notice.entity.AnnListModel
import com.torvinor.module.notice.entity.AnnListResponseEntity
import com.torvinor.module.notice.entity.AnnModel
import com.torvinor.module.notice.entity.CheckEntity
import com.torvinor.module.notice.entity.GetAuthKeyEntity
import com.torvinor.module.notice.entity.NoticeRedPointTextNotifyData
import com.torvinor.module.notice.h5log.NoticeH5Log
import com.torvinor.module.notice.utils.NoticeUtils
import com.torvinor.module.platform.data.SDKData
import com.torvinor.openapi.ComboApplication
import com.landaRen.support.utils.PreferenceTools
import com.landaRen.support.view.WebViewManager
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.INoticeModule
import com.landaren.platform.utilities.JsonHelper
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

/**
 * The constructor is private, so the only instance is WebViewHolder.holder, exposed as instance.
 */
class NoticeHandler private constructor() {
    companion object {
        val SUCCESS: Int = 0
        /**
         * Reads the holder object, so the single NoticeHandler is created when WebViewHolder is
         * first initialised.
         */
        val instance: NoticeHandler = WebViewHolder.holder
    }

    object WebViewHolder {
        val holder: NoticeHandler = NoticeHandler()
    }

    /**
     * Base notice URL without per-request query values. While it is null or empty, open fails with
     * -1 and the cache, preload and pop paths do no work.
     */
    private var url: String? = ""

    private var game: String? = ""
    private var gameBiz: String? = ""
    /**
     * Taken from the auth_appid query of a URL passed to initUrl. While it is empty,
     * checkPopNotice sends no request and calls neither of its callbacks.
     */
    private var authAppid = ""
    private var iInvokeCallback: IInvokeCallback? = null
    /**
     * Hidden dialog built after login. Every path that reshows it marks it shown in dialogCache
     * and then sets this field back to null, so it is reshown at most once.
     */
    private var loginCacheDialog: NoticeDialog? = null
    /**
     * Set by cacheLoginUrl and cleared by checkState or by showPopNotice once it shows the dialog.
     * showPopNotice returns false while this is false.
     */
    private var needShowPopNotice: Boolean = false
    /**
     * Cleared by clearAuthKey and hasPopNotice before they rebuild their state.
     */
    var cacheAuthKeyMap = hashMapOf<String, GetAuthKeyEntity>()
    /**
     * Maps each dialog built by startUrl to whether it has been shown. It is concurrent so
     * closeNotice can iterate it while other threads add entries.
     */
    var dialogCache = ConcurrentHashMap<NoticeDialog, Boolean>()
    /**
     * Used by showPopNotice to move dialog work onto the main thread when it is called from
     * another thread.
     */
    val mMainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Restores the URL that initUrl saved when needSave was true; a later initUrl replaces it.
     */
    fun attachBaseContext(context: Context?): Unit {
        url = NoticeUtils.getAnnounceUrl(context)
    }

    fun setGameConfig(game: String, gameBiz: String): Unit {
        this.game = game
        this.gameBiz = gameBiz
    }

    /**
     * Answers the stored open callback first, then dismisses every cached dialog, shown or hidden,
     * including the hidden login dialog that startUrl recorded with false.
     */
    fun closeNotice(): Unit {
        closeNoticeCallback()
        for (entry in dialogCache.entries) {
            entry.key.dismiss()
        }
    }

    /**
     * After clearing, preloads the current notice URL into the WebView cache again.
     */
    fun clearAuthKey(): Unit {
        cacheAuthKeyMap.clear()
        getUrl(onSuccess = { url ->
            cache(url)
        })
    }

    /**
     * A null url keeps the old URL but still runs the preload below. authAppid only changes when
     * the new URL carries a non-empty auth_appid, so a URL without it keeps the previous value.
     */
    fun initUrl(url: String?, needSave: Boolean = true): Unit {
        if (url != null) {
            this.url = url
            val uriAuthAppid = NoticeUtils.getUriQuery(url, "auth_appid")
            if (!TextUtils.isEmpty(uriAuthAppid)) {
                authAppid = uriAuthAppid!!
            }
            if (needSave) {
                // Saved so that attachBaseContext can restore it on the next start.
                NoticeUtils.saveAnnounceUrl(SDKConfig.getInstance().activity, this.url)
            }
        }
        // 只有已经登陆过 才需要去进行缓存截取登陆前的url
        if (!TextUtils.isEmpty(ComboInternal.accountChannelInternal().serverId)) {
            // Only serverId is checked here, not roleId as in hasLoginData.
            cacheUnLoginUrl()
        }
    }

    /**
     * Preloads getUrl's result into the WebView cache. getUrl adds uid and level whenever roleId
     * and serverId are both set.
     */
    private fun cacheUnLoginUrl(): Unit {
        if (!TextUtils.isEmpty(url)) {
            getUrl(onSuccess = { url ->
                cache(url)
            })
        }
    }

    /**
     * Refreshes the preload for the new server. When the remote flag enable_logout_ann_redpoint is
     * the string "true", it also fetches the ann list for this server to update the logged-out red
     * point; a null id is sent as an empty region.
     */
    fun setServerId(serverId: String?): Unit {
        if (!TextUtils.isEmpty(url)) {
            cacheUnLoginUrl()
        }
        if (ConfigCenter.prodConfig().getConfig()["enable_logout_ann_redpoint"].toString() == "true") {
            // 支持登出红点
            fetchAnnListWithoutLogin(serverId.orEmpty())
        }
    }

    /**
     * Fails at once with code -1 when no URL or no region is set. Otherwise it either reuses the
     * hidden login dialog or builds a new dialog from getUrl, with params applied on top of it.
     */
    fun open(callback: IInvokeCallback, params: Map<String, String>) {
        this.iInvokeCallback = callback
        if (TextUtils.isEmpty(url)) {
            ComboLog.e("open notice , but the url is empty!")
            closeAnnouncement()
            callback.callback(-1, "url is empty")
            return
        }
        if (TextUtils.isEmpty(NoticeUtils.region)) {
            NoticeUtils.showToast("combo_notice_auth_key_failed")
            closeAnnouncement()
            callback.callback(-1, "region is not set")
            return
        }
        // 没有非空参数时才可以直接复用登录时缓存的弹窗
        val paramsEmpty: Boolean
        // Only non-empty values count. For example, {tab: ""} leaves compessedParams empty, so
        // paramsEmpty is true and the cached dialog may be reused.
        if (params.isNotEmpty()) {
            val compessedParams = LinkedHashMap<String, String>()
            params.forEach {
                if (it.value.isNotEmpty()) {
                    compessedParams[it.key] = it.value
                }
            }
            paramsEmpty = compessedParams.isEmpty()
        } else {
            paramsEmpty = true
        }
        // Reuse path: the dialog is marked shown, reshown and dropped so it cannot be reused, and
        // the uniwebview close notice is sent. The callback is kept in iInvokeCallback and is
        // answered later by closeNotice.
        if (hasLoginData() && loginCacheDialog != null && paramsEmpty) {
            dialogCache[loginCacheDialog!!] = true
            loginCacheDialog?.reshow()
            loginCacheDialog = null
            this.closeAnnouncement()
            return
        }
        // getUrl calls back synchronously, so the dialog is built and shown on the calling thread.
        // The caller's params are applied with replaceOrAddQuery after getUrl's own values.
        getUrl(needLogin = true, onSuccess = { url ->
            val urlWithModifiedQuery = NoticeUtils.replaceOrAddQuery(url, params.toMutableMap())
            startUrl(urlWithModifiedQuery, iInvokeCallback = callback)
            NoticeModule.onAnnouncementEvents.forEach {
                it.onShow()
            }
        })
    }

    /**
     * Starts the asynchronous checkState; its results arrive only as InvokeNotify messages.
     */
    fun hasPopNotice() {
        cacheAuthKeyMap.clear()
        checkState()
    }

    /**
     * Works like open but has no region check and no result callback. params and eventHandler go
     * to the new dialog. Any params entry, even one with an empty value, blocks reuse of the login
     * dialog.
     */
    fun showAnnouncementWithSpecificParams(
        params: HashMap<String, String>,
        eventHandler: INoticeModule.IAnnouncementHandler,
    ) {
        if (TextUtils.isEmpty(url)) {
            ComboLog.e("open notice , but the url is empty!")
            closeAnnouncement()
            return
        }
        if (hasLoginData() && loginCacheDialog != null && params.isEmpty()) {
            dialogCache[loginCacheDialog!!] = true
            loginCacheDialog?.reshow()
            loginCacheDialog = null
            this.closeAnnouncement()
            return
        }
        getUrl(onSuccess = { url ->
            val urlWithModifiedQuery = NoticeUtils.replaceOrAddQuery(url, params.toMutableMap())
            startUrl(urlWithModifiedQuery, true, params, eventHandler)
            NoticeModule.onAnnouncementEvents.forEach {
                it.onShow()
            }
        })
    }

    private fun closeAnnouncement() {
        InvokeNotify.notify("uniwebview", "uniwebview://close")
    }

    /**
     * Answers the stored open callback with code 0, then clears it so a second close does not
     * answer again. It then refreshes the red point text.
     */
    private fun closeNoticeCallback() {
        iInvokeCallback?.callback(0, "game close notice")
        iInvokeCallback = null
        checkRedPointText()
    }

    /**
     * Builds a NoticeDialog on the current activity and records it in dialogCache. The value is
     * true when the dialog is shown at once and false when it is kept hidden for a later reshow.
     * For a null or empty url it returns null and records nothing.
     */
    private fun startUrl(
        url: String?,
        needShow: Boolean = true,
        params: Map<String, String>? = null,
        handler: INoticeModule.IAnnouncementHandler? = null,
        iInvokeCallback: IInvokeCallback? = null,
    ): NoticeDialog? {
        if (url.isNullOrEmpty()) {
            ComboLog.e("start url but the url is empty")
            return null
        }
        val dialog = NoticeDialog(
            SDKConfig.getInstance().activity,
            url,
            needShow,
            params,
            handler,
            iInvokeCallback
        )
        if (needShow) {
            dialog.show()
            dialogCache[dialog] = true
        } else {
            dialogCache[dialog] = false
        }
        return dialog
    }

    private fun cacheDialog(url: String?, needDisplay: Boolean = true): NoticeDialog? {
        return startUrl(url, needDisplay)
    }

    /**
     * Marks a pop-up as pending even when preload is disabled, so showPopNotice can still build
     * the dialog on demand. Otherwise the hidden login dialog is built now and replaces the
     * earlier reference.
     */
    fun cacheLoginUrl() {
        needShowPopNotice = true
        if ((ConfigCenter.prodConfig().getConfig().containsKey("notice_preload_disable")
            && "true" == ConfigCenter.prodConfig().getConfig()["notice_preload_disable"].toString())) {
            ComboLog.e("cache LoginUrl,closeNoticePreload true!");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            getUrl(onSuccess = { url ->
                loginCacheDialog = cacheDialog(url, false)
            })
        }
    }

    private fun destroyLoginWebview() {
        loginCacheDialog?.dismiss()
        loginCacheDialog = null
    }

    /**
     * Preloads url in WebViewManager without any dialog. It returns null and does nothing when the
     * url or region is empty, or when notice_preload_disable is "true". In overseas builds the
     * box, region and age gate cookies are set for url before loading.
     */
    private fun cache(url: String?, preload: Boolean = true): WebView? {
        if (TextUtils.isEmpty(url)) {
            ComboLog.e("cache url,but the urls are null!");
            return null;
        }
        if (TextUtils.isEmpty(NoticeUtils.region)) {
            ComboLog.e("cache url,but the region are null!");
            return null;
        }
        if (ConfigCenter.prodConfig().getConfig().containsKey("notice_preload_disable")
            && "true" == ConfigCenter.prodConfig().getConfig()["notice_preload_disable"].toString()) {
            ComboLog.e("cache url,closeNoticePreload true!");
            return null;
        }
        ComboLog.d("cache url is $url");
        if(ConfigCenter.currentConfig().isOversea() && url != null) {
            ComboInternal.passportPlatformOSInternal()?.setBoxAndRegionCookie(url)
            ComboInternal.passportPlatformOSInternal()?.setAgeGateCountryCookie(url)
        }
        return WebViewManager.getInstance()
                .cacheUrl(SDKConfig.getInstance().activity, url, preload, ConfigCenter.currentConfig().isOversea())
    }

    /**
     * Null or empty becomes an empty string; any other value is encoded by the one-argument
     * URLEncoder.encode, which uses the platform default charset.
     */
    private fun encodeValue(value: String?): String {
        return if (TextUtils.isEmpty(value)) "" else URLEncoder.encode(value)
    }

    /**
     * Read from ComboInternal.info() on each call.
     */
    private fun getGameBiz(): String {
        return ComboInternal.info().getGameBiz()
    }

    /**
     * Calls onSuccess at once on the same thread and never with an error, so callers can use its
     * result right after the call. When a role and server are set, it adds login_need=2,
     * auth_appid, uid and level to game, game_biz and lang; appendCommonQuery then adds the shared
     * values.
     */
    private fun getUrl(needLogin: Boolean = false, onSuccess: (url: String?) -> Unit) {
        if (hasLoginData()) {
            val paramsMap = hashMapOf<String, String>(
                "game" to ComboInternal.info().getGame(),
                "game_biz" to getGameBiz(),
                "lang" to NoticeModule.language,
                "login_need" to "2",
                "auth_appid" to authAppid,
                "uid" to NoticeUtils.uid,
                "level" to NoticeUtils.level
            )
            onSuccess(NoticeUtils.appendCommonQuery(NoticeUtils.replaceOrAddQuery(url, paramsMap)))
        } else {
            val paramsMap = hashMapOf<String, String>(
                "game" to ComboInternal.info().getGame(),
                "game_biz" to getGameBiz(),
                "lang" to NoticeModule.language
            )
            onSuccess(NoticeUtils.appendCommonQuery(NoticeUtils.replaceOrAddQuery(url, paramsMap)))
        }
    }

    /**
     * True only when both roleId and serverId of the account channel are non-empty.
     */
    private fun hasLoginData(): Boolean {
        return ComboInternal.accountChannelInternal().let {
            !TextUtils.isEmpty(it.roleId) &&
                !TextUtils.isEmpty(it.serverId)
        }
    }

    /**
     * On success it sends remind and importantRemind as strings ("null" when data is null), sends
     * red point text only when present, and clears the pending pop flag. On failure it sends
     * retcode -1 with empty text. Both paths refresh the WebView cache, except when an alert is
     * returned.
     */
    private fun checkState() {
        checkPopNotice(onSuccess = { data ->
            InvokeNotify.notify("notice_red_point", "${data?.remind}")
            InvokeNotify.notify(
                "notice_important_red_point",
                "${data?.importantRemind}"
            )
            data?.redPointText?.let { text ->
                val redPointTextData = NoticeRedPointTextNotifyData(retcode = 0, text = text)
                InvokeNotify.notify(
                    "notice_red_point_text",
                    JsonHelper.toJSONString(redPointTextData)
                )
            }
            needShowPopNotice = false
            if (data?.alert == true) {
                // cacheLoginUrl sets needShowPopNotice back to true right after it was cleared, so
                // a later showPopNotice can show the dialog it builds.
                InvokeNotify.notify("show_pop_notice", "true")
                cacheLoginUrl()
            } else {
                getUrl(onSuccess = { url ->
                    cache(url)
                })
            }
        }, onError = { status, throwable ->
            val redPointTextData = NoticeRedPointTextNotifyData(retcode = -1, text = "")
            InvokeNotify.notify(
                "notice_red_point_text",
                JsonHelper.toJSONString(redPointTextData)
            )
            getUrl(onSuccess = { url ->
                cache(url)
            })
        })
    }

    /**
     * Returns without calling either callback when authAppid, game, region or channel id is empty,
     * so callers then receive no notification at all.
     */
    private fun checkPopNotice(
        onSuccess: (data: CheckEntity?) -> Unit,
        onError: (status: Int, throwable: Throwable) -> Unit,
    ) {
        if (TextUtils.isEmpty(authAppid)) {
            ComboLog.w("auth appid is empty")
            return
        }
        if (TextUtils.isEmpty(game)) {
            ComboLog.w("game is empty")
            return
        }
        val regin = NoticeUtils.region
        if (TextUtils.isEmpty(regin)) {
            ComboLog.w("region is empty")
            return
        }
        val channelId = "${SDKInfo.getChannelId()}"
        if (TextUtils.isEmpty(channelId)) {
            ComboLog.w("channelId is empty")
            return
        }
        // game, uid, level, region and channel_id are sent as given, while game_biz, lang and
        // auth_appid pass through encodeValue first. country is added only in overseas builds that
        // know the account country.
        ComboNetClient.default().requestWithUrlId("checkPopNotice")
            .withRequestConfig {
                it
                    .query("game", ComboInternal.info().getGame())
                    .query("game_biz", encodeValue(getGameBiz()))
                    .query("lang", encodeValue(NoticeModule.language))
                    .query("auth_appid", encodeValue(authAppid))
                    .query("uid", NoticeUtils.uid)
                    .query("level", NoticeUtils.level)
                    .query("region", regin)
                    .query("bundle_id", NoticeUtils.packageName)
                    .query("platform", "android")
                    .query("channel_id", channelId)
                val country = NoticeUtils.accountCountry
                if (ConfigCenter.currentConfig().isOversea() &&
                    !country.isNullOrEmpty()
                ) {
                    it.query("country", country)
                }
                ComboNetClient.fullCommonHeader(it)
            }.enqueue(object : ComboResponseCallback<CheckEntity>() {
                override fun onSuccess(data: CheckEntity?) {
                    onSuccess(data)
                }

                override fun onFailure(code: Int, throwable: Throwable) {
                    ComboLog.d("请求失败: $code ${throwable.message}")
                    onError(code, throwable)
                }
            })
    }

    /**
     * Returns true when a dialog was shown or queued. Off the main thread it only checks and posts
     * the work to mMainHandler; on the main thread it shows the dialog directly.
     */
    fun showPopNotice(): Boolean {
        if (!needShowPopNotice) {
            ComboLog.d("not show pop notice main,case needShowPopNotice :$needShowPopNotice");
            return false;
        }
        // With preload disabled, no hidden dialog exists yet, so one is built here from getUrl.
        var closeNoticePreload =(ConfigCenter.prodConfig().getConfig().containsKey("notice_preload_disable"))
                && "true" == ConfigCenter.prodConfig().getConfig()["notice_preload_disable"].toString();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (!hasLoginData()) {
                return false;
            }
            var dialogUrl = "";
            if (closeNoticePreload){
                // getUrl is synchronous, so dialogUrl is already filled when the check below reads
                // it.
                getUrl(onSuccess = {
                    url -> dialogUrl = url ?: ""
                })
                if (dialogUrl.isNullOrEmpty()){
                    return  false
                }
            }else {
                // With preload on, the hidden dialog from cacheLoginUrl must already exist.
                if (loginCacheDialog == null){
                    return false
                }
            }
            mMainHandler.post(Runnable {
                if (closeNoticePreload){
                    loginCacheDialog = startUrl(dialogUrl,false);
                }
                // With preload disabled, dialogUrl was checked non-empty above, so startUrl
                // returns a dialog here. With preload enabled, loginCacheDialog may already have
                // been consumed when the runnable runs.
                loginCacheDialog?.let { dialogCache[it] = true }
                loginCacheDialog?.reshow()
                loginCacheDialog = null
                needShowPopNotice = false;
            })
            // True means the work was posted, not that the dialog is already visible.
            return true;
        }
        // On the main thread, a disabled preload builds the hidden dialog in place. If getUrl
        // yields an empty url, startUrl returns null and the check below returns false.
        if (closeNoticePreload){
            getUrl(onSuccess = {
                url -> loginCacheDialog = startUrl(url,false)
            })
        }
        if (hasLoginData() && loginCacheDialog != null) {
            dialogCache[loginCacheDialog!!] = true
            loginCacheDialog?.reshow()
            loginCacheDialog = null
            needShowPopNotice = false;
            return true
        }
        return false
    }

    // 网页通知某条公告的红点已被消费
    internal fun webConsumeRedPoint(annId: Int, remindVersion: Int) {
        // Marks annId as consumed at remindVersion in the stored list for the current server and
        // env, then sends the logged-out red point again.
        try {
            // The server id is used as the level part of the preference key, matching the serverId
            // that checkAnnListResponse saves under.
            val level = SDKData.getInstance().gameData.serverId
            val env = "${SDKInfo.getEnvInfo().env}"
            var model = loadAnnList(level, env)
            var redDot = false
            // With no stored list, a one-entry list holding this ann as consumed is saved, and
            // redDot stays false.
            if (model?.annList.isNullOrEmpty()) {
                model = AnnListModel(arrayListOf(AnnModel(annId, remindVersion, true)))
            } else {
                model?.let {
                    val annList = it.annList
                    // redDot becomes true if any entry is still unconsumed after the update.
                    // Example: stored {1 unconsumed, 2 unconsumed}; consuming 1 leaves 2
                    // unconsumed, so redDot is true. An annId missing from the list is not added.
                    annList?.forEach { annModel ->
                        if (annModel.annId == annId) {
                            annModel.isConsumed = true
                            annModel.remindVer = remindVersion
                        }
                        if (!annModel.isConsumed) {
                            redDot = true
                        }
                    }
                }
            }
            model?.let {
                saveAnnList(level, env, it)
            }
            notifyLogoutRedPoint(redDot)
        } catch (e: Throwable) {
            // Any Throwable is logged and reported through h5Report instead of being passed to the
            // caller.
            e.printStackTrace()
            NoticeH5Log.h5Report(
                "web_consume_red_point",
                mapOf(
                    "error" to e.message
                )
            )
        }
    }

    private fun notifyLogoutRedPoint(redPoint: Boolean) {
        InvokeNotify.notify(
            "notice_logout_red_point",
            redPoint.toString()
        )
    }

    private fun saveAnnList(level: String, env: String, model: AnnListModel) {
        // The key is logout_ann_redpoint_<env>_<level>; for example env 1 and level 2001 give
        // logout_ann_redpoint_1_2001. loadAnnList must build the key the same way.
        val key = "logout_ann_redpoint_" + "$env" + "_" + level
        val value = JsonHelper.toJSONString(model)
        PreferenceTools.saveString(ComboApplication.getContext(), key, value)
    }

    private fun loadAnnList(level: String, env: String): AnnListModel? {
        val key = "logout_ann_redpoint_" + "$env" + "_" + level
        val jsonStr = PreferenceTools.getString(ComboApplication.getContext(), key)
        // Callers treat a null model as having no stored list.
        return JsonHelper.fromJSON(jsonStr, AnnListModel::class.java)
    }

    /**
     * serverId is sent as region and passed on to checkAnnListResponse, which drops the answer if
     * the current server has changed since the request. A failed request is handled as an empty
     * list, so the red point is rebuilt from the stored list alone.
     */
    private fun fetchAnnListWithoutLogin(serverId: String) {
        ComboNetClient.default().requestWithUrlId("getAnnList")
            .withRequestConfig {
                it.sortQueries(
                    "game" to ComboInternal.info().getGame(),
                    "game_biz" to getGameBiz(),
                    "lang" to NoticeModule.language,
                    "bundle_id" to NoticeUtils.packageName,
                    "channel_id" to "${SDKInfo.getChannelId()}",
                    "platform" to "android",
                    "region" to serverId
                )
                val country = NoticeUtils.accountCountry
                if (ConfigCenter.currentConfig().isOversea() &&
                    !country.isNullOrEmpty()
                ) {
                    it.query("country", country)
                }
                ComboNetClient.fullCommonHeader(it)
            }
            .enqueue(object : ComboResponseCallback<AnnListResponseEntity>() {
                override fun onSuccess(data: AnnListResponseEntity?) {
                    checkAnnListResponse(data, serverId)
                }

                override fun onFailure(code: Int, throwable: Throwable) {
                    checkAnnListResponse(null, serverId, false)
                    ComboLog.w("getAnnList failed! code: $code msg: ${throwable.message}")
                }
            })
    }

    /**
     * With fromBridge true, each ann's consumed state comes from the response. Otherwise the
     * stored local state wins when the response version is not newer.
     */
    internal fun checkAnnListResponse(
        response: AnnListResponseEntity?,
        serverId: String,
        fromBridge: Boolean = false,
    ) {
        // Guards against late answers for a server the player has since left.
        if (serverId != SDKData.getInstance().gameData.serverId) {
            ComboLog.w("getAnnList region not match!")
            NoticeH5Log.h5Report(
                "check_ann_list",
                mapOf("msg" to "server id not match", "from_bridge" to fromBridge, "server_id" to serverId)
            )
            return
        }
        try {
            val annList = arrayListOf<AnnEntity>()
            // 拼接所有公告为一个集合
            response?.annList?.forEach { topTagAnn ->
                topTagAnn.list?.forEach { ann ->
                    val annEntity = AnnEntity()
                    annEntity.annId = ann.annId
                    annEntity.remind = ann.remind
                    annEntity.remindVersion = ann.remindVersion
                    annEntity.isConsumed = ann.isConsumed
                    annList.add(annEntity)
                }
            }

            val localModel = loadAnnList(serverId, "${SDKInfo.getEnvInfo().env}")
            val newModel = AnnListModel(arrayListOf())
            // An empty response leaves the stored list untouched and computes the red point from
            // that list.
            if (annList.isNullOrEmpty()) {
                var newRedDot = false
                NoticeH5Log.h5Report(
                    "check_ann_list",
                    mapOf("msg" to "ann list empty", "from_bridge" to fromBridge, "server_id" to serverId)
                )
                localModel?.let { model ->
                    model.annList?.forEach { ann ->
                        if (!ann.isConsumed) {
                            newRedDot = true
                        }
                    }
                }
                notifyLogoutRedPoint(newRedDot)
                return
            }
            var newRedDot = false
            for (ann in annList) {
                // Only anns with remind == 1 are kept. Any other ann drops out of the saved list,
                // and its stored state is lost.
                if (ann.remind == 1) {
                    val cacheModel =
                        AnnModel(ann.annId, ann.remindVersion, false)
                    if (fromBridge) {
                        cacheModel.isConsumed = ann.isConsumed
                    } else {
                        val localAnnModel =
                            localModel?.annList?.find {
                                it.annId == cacheModel.annId
                            }
                        if (localAnnModel != null) {
                            // A response version at or below the stored one keeps the stored
                            // state; a higher version resets it to unconsumed. Example: stored ver
                            // 3 consumed; a response with ver 3 stays consumed, while ver 4
                            // becomes unconsumed and lights the red point.
                            if (cacheModel.remindVer <= localAnnModel.remindVer) {
                                cacheModel.isConsumed = localAnnModel.isConsumed
                                cacheModel.remindVer = localAnnModel.remindVer
                            }
                        }
                    }
                    if (!cacheModel.isConsumed) {
                        newRedDot = true
                    }
                    newModel.annList?.add(cacheModel)
                }
            }
            // Overwrites the stored list with newModel; the two lists are not merged.
            saveAnnList(serverId, "${SDKInfo.getEnvInfo().env}", newModel)
            notifyLogoutRedPoint(newRedDot)
        } catch (e: Throwable) {
            e.printStackTrace()
            NoticeH5Log.h5Report(
                "check_ann_list",
                mapOf(
                    "error" to e.message
                )
            )
        }
    }

    /**
     * Runs only when the package notice config enables enable_red_point_text and a role and server
     * are set. On success it sends text only when present; on failure it sends retcode -1 with
     * empty text.
     */
    internal fun checkRedPointText() {
        if (ConfigCenter.packageConfig().noticeConfig().optBoolean("enable_red_point_text", false).not()) {
            return
        }
        if (hasLoginData().not()) {
            return
        }
        // Captured before the asynchronous request, so a reply that arrives after a language
        // change can be recognised and dropped.
        val reqLanguage = NoticeModule.language
        checkPopNotice(onSuccess = { data ->
            // 可能存在语言切换、错误等情况，需要排除
            if (reqLanguage != NoticeModule.language) {
                return@checkPopNotice
            }
            val redPointText = data?.redPointText
            if (redPointText != null) {
                val redPointTextData = NoticeRedPointTextNotifyData(retcode = 0, text = redPointText)
                InvokeNotify.notify("notice_red_point_text", JsonHelper.toJSONString(redPointTextData))
            }
        }, onError = { _, _ ->
            val redPointTextData = NoticeRedPointTextNotifyData(retcode = -1, text = "")
            InvokeNotify.notify("notice_red_point_text", JsonHelper.toJSONString(redPointTextData))
        })
    }
}
