/*
 * Keeps one shared, thread-safe map from interface ID to a single UI event implementation, and
 * sends show and close requests to it. Default implementations and plugin implementations compete
 * for the same slot. A plugin implementation replaces the default but inherits its elements,
 * presenter and listener. A default that arrives after a bridge proxy only hands its presenter and
 * listener to the proxy. The toast helpers first push message and style elements into the
 * registered event, then show it, so "Common.Toast" or "Common.LoadingToast" must be registered
 * first.
 */
package com.landaren.combo.plugin.ui

import android.app.Activity
import com.landaren.combo.interf.INormalCallback
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * 页面管理器
 * 管理公用页面与插件页面的注册、展示、关闭
 */
object ReplaceableUIManager {
    // 具体的页面实现缓存
    private val uiCallbacks: ConcurrentHashMap<String, AbstractComboUIEvent<out IUILifecycle>> =
        ConcurrentHashMap<String, AbstractComboUIEvent<out IUILifecycle>>()

    /**
     * Set to true on the first registerInterfaceImpl call and never reset here.
     */
    var hasRegisterPluginUi = false
        private set


    /**
     * 展示为插件默认开发或注册的用户界面
     *
     * @param interfaceId 用户界面ID
     */
    fun showUserInterface(interfaceId: String) {
        // Unknown IDs are ignored silently, unlike getInterfaceEvent, which throws.
        uiCallbacks[interfaceId]?.showUI()
    }

    /**
     * 关闭为插件默认开发或注册的用户界面
     *
     * @param interfaceId 用户界面ID
     */
    fun closeUserInterface(interfaceId: String) {
        uiCallbacks[interfaceId]?.closeUI()
    }

    /**
     * 展示底部提示文字(Toast) `negative`样式
     *
     * @param message 提示的文字
     */
    fun showToast(message: String) {
        // An empty message returns before any element is registered.
        if (message.isEmpty()) return
        showToast(message, "negative")
    }

    /**
     * 展示底部提示文字(Toast)
     *
     * @param message 提示的文字
     * @param attribute 提示的样式
     */
    fun showToast(message: String, attribute: String = "negative") {
        if (message.isEmpty()) return
        // Throws RuntimeException if no "Common.Toast" event is registered; both elements are
        // written before showUI runs, so the shown toast has the new text and style.
        getInterfaceEvent("Common.Toast").elementsManager().apply {
            // 提示文字元素
            registerElement(
                ComboElementFactory.baseElement(
                    "Common.Toast.Notice",
                    { _: JSONObject, _: INormalCallback? -> },
                    message,
                    true,
                    "",
                )
            )
            // 调整提示类型样式元素
            registerElement(
                ComboElementFactory.baseElement(
                    "Common.Toast.Attribute",
                    { _: JSONObject, _: INormalCallback? -> },
                    attribute,
                    true,
                    "",
                )
            )
        }
        uiCallbacks["Common.Toast"]?.showUI()
    }

    /**
     * 展示带有Loading的TOAST，这类TOAST只能主动关闭
     *
     * @param message 提示文字
     */
    fun showToastWithLoading(message: String) {
        // There is no empty-message check here, unlike showToast, and a missing
        // "Common.LoadingToast" registration throws.
        getInterfaceEvent("Common.LoadingToast").elementsManager()
            .registerElement(
                ComboElementFactory.baseElement(
                    "Common.LoadingToast.Notice",
                    { _: JSONObject, _: INormalCallback? -> },
                    message,
                    true,
                    "",
                )
            )
        uiCallbacks["Common.LoadingToast"]?.showUI()
    }

    /**
     * 展示带有Loading的TOAST，这类TOAST只能主动关闭
     *
     * @param message 提示文字
     */
    fun showToastWithLoading(activity: Activity, message: String) {
        getInterfaceEvent("Common.LoadingToast").elementsManager()
            .registerElement(
                ComboElementFactory.baseElement(
                    "Common.LoadingToast.Notice",
                    { _: JSONObject, _: INormalCallback? -> },
                    message,
                    true,
                    "",
                )
            )
        // Works like the no-argument version, but passes the caller's Activity on to showUI.
        uiCallbacks["Common.LoadingToast"]?.showUI(activity)
    }

    /**
     * 关闭带有Loading的TOAST，这类TOAST只能主动关闭
     */
    fun closeToastWithLoading() {
        // Closing is the only way this toast goes away; it does nothing when the ID is not
        // registered.
        uiCallbacks["Common.LoadingToast"]?.closeUI()
    }

    /**
     * 获取已注册的用户界面实现，未注册时抛出异常
     *
     * @param interfaceId 用户界面ID
     */
    fun getInterfaceEvent(interfaceId: String) =
        uiCallbacks[interfaceId] ?: throw RuntimeException("cannot found registered ui event named: $interfaceId")

    /**
     * 注册为插件默认开发的用户界面的实现类
     * 已注册的若为桥接代理，则只把默认实现交给它
     *
     * @param defaultEvent 默认实现
     */
    fun registerDefaultInterfaceImpl(defaultEvent: AbstractComboUIEvent<out IUILifecycle>): IElementsManager {
        val interfaceId = defaultEvent.interfaceId
        val registered = uiCallbacks[interfaceId]
        // A bridge proxy stays in the map. For example, if a proxy for "Common.Toast" was
        // registered first, a later default for that ID only supplies its presenter and listener,
        // and the caller receives the proxy's elements manager.
        if (registered is BridgeProxyUIEvent) {
            registered.defaultPresenter = defaultEvent.defaultPresenter
            registered.activityLikeListener = defaultEvent.activityLikeListener
            return registered.elementsManager()
        }
        // Otherwise the default overwrites whatever was stored, including an earlier
        // implementation that is not a bridge proxy.
        uiCallbacks[interfaceId] = defaultEvent
        return defaultEvent.elementsManager()
    }

    /**
     * 注册外部实现的用户界面
     *
     * @param userInterface 你所有的实现
     */
    fun registerInterfaceImpl(userInterface: AbstractComboUIEvent<in IUILifecycle>) {
        hasRegisterPluginUi = true
        val interfaceId = userInterface.interfaceId
        val registered = uiCallbacks[interfaceId]
        // Elements already set on the previous implementation, for example through
        // registerDefaultInterfaceImpl, are copied so the replacement starts with the same
        // elements.
        registered?.elementsManager()?.elements()?.forEach {
            userInterface.elementsManager().registerElement(it)
        }
        // The presenter and listener come from the previous entry, or become null when nothing was
        // registered under this ID.
        userInterface.defaultPresenter = registered?.defaultPresenter
        userInterface.activityLikeListener = registered?.activityLikeListener
        // The map entry is replaced last, so lookups reach the new implementation only after it
        // has been filled.
        uiCallbacks[interfaceId] = userInterface
    }
}
