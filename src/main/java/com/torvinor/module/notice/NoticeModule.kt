/*
 * Routes notice and pop-image requests, both typed interface calls and string-named bridge calls,
 * into the NoticeHandler and NoticePicHandler singletons. The object's init block hooks app and
 * activity lifecycle so that cached dialogs flagged true are hidden when the app goes to
 * background and shown again on activity resume. Game entry sets the game config and then checks
 * for pop notices, after a picture download when the picture switch is on. Each show call first
 * stores the animator flag the handler reads, and the nested Dispatcher maps function names to
 * these methods, answering unknown names with a -10 error.
 */
package com.torvinor.module.notice

import android.app.Application
import com.torvinor.framework.toIntSafely
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.notice.h5log.NoticeH5Log
import com.torvinor.support.basewebview.WebViewVolume
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboInvokeReturn
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.framework.ActivityStatus
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.framework.LifecycleManager
import com.landaren.combo.framework.LifecycleObservable
import com.landaren.combo.framework.LifecycleObservable.ApplicationLifecycleCallback
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.INoticeInternal
import com.landaren.combo.interf.INoticeModule.IAnnouncementHandler
import com.landaren.combo.interf.INoticeModule.IOnAnnouncementEvent
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.JsonHelper
import org.json.JSONObject
import java.util.HashMap
import java.util.Observable

@ComboModule(dispatchPath = "notice", moduleName = "NoticeModule")
object NoticeModule : INoticeInternal {
    /**
     * Changed only through setLanguage, which refreshes the red point text only when the new value
     * differs from the current one.
     */
    internal var language = "zh-cn"
    /**
     * Plain ArrayList with no duplicate check, so registering the same listener twice keeps two
     * entries, and unregister removes only the first match.
     */
    internal val onAnnouncementEvents = ArrayList<IOnAnnouncementEvent>()

    /**
     * Overwritten by every show call just before the handler opens, so it always reflects the most
     * recent show request.
     */
    internal var announcementShowWithoutAnimator = true

    /**
     * Runs once, when the object is first accessed, so each lifecycle observer is registered a
     * single time.
     */
    init {
        LifecycleObservable.registerApplicationObserver(object : ApplicationLifecycleCallback() {
            override fun onBackground() {
                ComboLog.d("onAppBackground")
                val dialogCache = NoticeHandler.instance.dialogCache
                dialogCache.forEach {
                    ComboLog.d("onAppBackground:${it.key.isShowing}, ${it.value}")
                    // Only entries whose Boolean value is true are hidden; they stay in the cache
                    // so the resume branch below can show them again.
                    if (it.value) {
                        ComboLog.d("dialog hide:${it.key}")
                        it.key.hide()
                    }
                }
                NoticePicHandler.instance.onAppBackground()
            }

            override fun onForeground() {
                ComboLog.d("onAppForward")
            }

        })

        LifecycleManager.registerActivityObserver { _, status ->
            when (status) {
                ActivityStatus.ON_RESUME -> {
                    val dialogCache = NoticeHandler.instance.dialogCache
                    dialogCache.forEach {
                        ComboLog.d("onResume:${it.key}, ${it.key.isShowing}, ${it.value}")
                        if (it.value) {
                            ComboLog.d("dialog show")
                            // The show is queued on mMainHandler rather than called inside this
                            // callback, so it runs after the resume notification returns.
                            NoticeHandler.instance.mMainHandler.post {
                                it.key.show()
                            }
                        }
                    }
                    // Picture handling gets its resume hook after the dialog loop, whatever the
                    // cache held.
                    NoticePicHandler.instance.onResume()
                }
                ActivityStatus.ON_DESTROY -> {
                }
            }
        }
    }


    override fun init(application: Application) {
        NoticeHandler.instance.attachBaseContext(application)
    }

    override fun levelUp(level: String?) {
        // The level argument is ignored; any level-up clears the auth key.
        NoticeHandler.instance.clearAuthKey()
    }

    override fun logout() {
        // Logout empties the whole auth key cache instead of clearing a single key.
        NoticeHandler.instance.cacheAuthKeyMap.clear()
    }

    override fun onGameEnter(userId: String, region: String) {
        val sdkInfo = SDKInfo
        NoticeHandler.instance.setGameConfig(
            sdkInfo.game(), sdkInfo.gameBiz()
        )
        // With the picture switch on, the pop-notice check waits for downloadPic's completion
        // callback; with it off the check runs at once.
        if (NoticePicHandler.instance.isOpen) {
            NoticePicHandler.instance.downloadPic() {
                NoticeHandler.instance.hasPopNotice()
            }
        } else {
            NoticeHandler.instance.hasPopNotice()
        }
    }

    override fun registerOnAnnouncementEvent(event: IOnAnnouncementEvent) {
        onAnnouncementEvents.add(event)
    }

    override fun setLanguage(language: String) {
        if (NoticeModule.language != language) {
            NoticeModule.language = language
            NoticeHandler.instance.checkRedPointText()
        }
    }

    @ComboInvoke(funcName = "set_notice_url")
    override fun setNoticeUrl(value: String?) {
        // Passes false as the second argument, unlike setUrls, which relies on initUrl's default.
        NoticeHandler.instance.initUrl(value, false)
    }

    override fun setPicSwitch(value: String?) {
        // Kotlin's toBoolean is true only for "true", ignoring case, so "TRUE" enables pictures
        // while "1" or null disables them.
        NoticePicHandler.instance.isOpen = value?.toBoolean() ?: false
    }


    override fun setServerID(serverId: String?) {
        NoticeHandler.instance.setServerId(serverId)
    }

    override fun setUrls(urls: String?) {
        NoticeHandler.instance.initUrl(urls)
    }

    override fun setVolume(value: String?) {
        WebViewVolume.setWebViewVolume(value.toIntSafely())
    }

    override fun showAnnouncementWithSpecificParams(
        showWithoutAnimator: Boolean,
        map: HashMap<String, String>,
        handler: IAnnouncementHandler
    ) {
        announcementShowWithoutAnimator = showWithoutAnimator
        NoticeHandler.instance.showAnnouncementWithSpecificParams(map, handler)
    }


    override fun showNotice(showWithoutAnimator: Boolean, map: Map<String, String>, callback: IInvokeCallback) {
        announcementShowWithoutAnimator = showWithoutAnimator
        NoticeHandler.instance.open(callback, map)
    }

    @ComboInvoke(funcName = "show_notice")
    fun showNoticeForInvoke(value: String?, callback: IInvokeCallback) {
        // Null or malformed JSON falls back to an empty object, so for example a null value gives
        // showWithoutAnimator false and an empty pass_through string.
        val jsonObject = try {
            JSONObject(value ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }
        val showWithoutAnimator = jsonObject.optBoolean("showWithoutAnimator")
        val params = jsonObject.optString("pass_through")
        val toMaps = JsonHelper.toMaps<String>(params)

        // If no map can be built from pass_through, the notice opens with an empty map; otherwise
        // the map is first reported to the H5 log and then passed to the handler.
        if (toMaps == null) {
            showNotice(showWithoutAnimator, callback)
        } else {
            NoticeH5Log.h5Report("notice_pass_through", toMaps)
            showNotice(showWithoutAnimator, toMaps, callback)
        }
    }


    @ComboInvokeReturn(funcName = "show_pop_image")
    override fun showPopImage(value: String?): String {
        // Only the exact string "true" counts, so "True" or null request false; the handler's
        // result is returned as its string form.
        return NoticePicHandler.instance.showPopImage("true" == value).toString()
    }


    @ComboInvoke(funcName = "show_pop_image")
    override fun showPopImageWithoutReturn(value: String?) {
        NoticePicHandler.instance.showPopImage("true" == value)
    }

    @ComboInvokeReturn(funcName = "show_pop_notice")
    override fun showPopNotice(): String {
        return NoticeHandler.instance.showPopNotice().toString()
    }

    override fun unregisterOnAnnouncementEvent(event: IOnAnnouncementEvent) {
        onAnnouncementEvents.remove(event)
    }

    @ComboInvoke(funcName = "close_notice")
    override fun closeNotice(value: String?) {
        NoticeHandler.instance.closeNotice()
    }

    /**
     * A fresh empty HashMap is passed on each call, so no parameters carry over between opens.
     */
    override fun showNotice(showWithoutAnimator: Boolean, callback: IInvokeCallback) {
        announcementShowWithoutAnimator = showWithoutAnimator
        NoticeHandler.instance.open(callback, HashMap<String, String>())
    }

    /**
     * The game lifecycle and environment hooks from the interface have no effect in this module.
     */
    override fun onGameExit() {
    }

    override fun onGameInitStart() {
    }

    override fun onGameInitSuccess() {
    }

    override fun onGameReconnection() {
    }

    override fun setEnvironment(environment: Int) {
    }

    @ComboDispatcher(dispatchPath = "notice", moduleName = "NoticeModule")
    object Dispatcher : IComboDispatcher {
        override fun invoke(functionName: String, value: String?, callbackId: Int) {
            val jsonObject = try {
                JSONObject(value ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
            // A null value is forwarded as an empty string, so the typed methods always receive a
            // non-null argument from the bridge.
            when (functionName) {
                "set_notice_url" -> setNoticeUrl(value ?: "")
                "close_notice" -> closeNotice(value ?: "")
                "show_notice" -> {
                    val defaultCallback = DefaultInvokeCallback(callbackId, "show_notice", "notice")
                    showNoticeForInvoke(value ?: "", defaultCallback)
                }
                "show_pop_image" -> showPopImageWithoutReturn(value ?: "")
                else -> if (callbackId >= 0) {
                    val defaultCallback = DefaultInvokeCallback(callbackId, "", "")
                    defaultCallback.callback(
                        -10, "no such method: $functionName found in combo."
                    )
                }
            }
        }

        override fun invokeReturn(functionName: String, value: String?): String {
            val jsonObject = try {
                JSONObject(value ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
            // Unknown names return a JSON string with ret "-10" and a message naming the function
            // and this Dispatcher class.
            return when (functionName) {
                "show_pop_notice" -> showPopNotice()
                "show_pop_image" -> showPopImage(value ?: "")
                else -> {
                    "{\"ret\":\"-10\",\"msg\":\"no such method: $functionName found in ${Dispatcher::class.java.name}\"}"
                }
            }
        }

    }
}
