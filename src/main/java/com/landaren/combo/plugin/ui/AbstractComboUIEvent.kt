/*
 * Base for a UI event identified by an interface id, which routes element data, messages and
 * activity-style callbacks to listeners that are registered at runtime. Element lookups go to the
 * elements manager. showUI and closeUI drive the lifecycle presenter that the subclass returns.
 * The subclass supplies the actual show and close. Opening calls the presenter's onCreate, pushes
 * this event onto UIStack when the presenter asks for tracing, and then shows it. Closing runs the
 * same steps in reverse.
 */
package com.landaren.combo.plugin.ui

import android.app.Activity
import android.content.Intent
import com.landaRen.support.utils.LogUtils

abstract class AbstractComboUIEvent<T : IUILifecycle>(
    val interfaceId: String,
    private val elementsManager: IElementsManager = DefaultElementsManager(interfaceId)
) : IComboUIEvent {

    /**
     * Non-null only while showUI(Activity) is running, so subclasses can read it inside show(). It
     * is reset afterwards.
     */
    var providedActivity: Activity? = null
        private set
    internal var defaultPresenter: IUILifecycle? = null
    internal var activityLikeListener: IActivityLikeListener? = null

    /**
     * The default does nothing, so updateUI before any registration is silently dropped. Each
     * register call replaces the previous listener, so only one is held.
     */
    private var updateElementListener: (elements: List<ComboElement>) -> Unit =
        { }
    private var notifyMessageListener: (eventId: Int, message: String) -> Unit =
        { _, _ -> }

    /**
     * 注册监听器，在控件数据发送变更时通知前端做ui变更
     */
    fun registerUpdateListener(updateElementListener: (elements: List<ComboElement>) -> Unit) {
        this.updateElementListener = updateElementListener
    }

    /**
     * 注册通知消息接口
     */
    fun registerNotifyMessageListener(notifyMessageListener: (eventId: Int, message: String) -> Unit) {
        this.notifyMessageListener = notifyMessageListener
    }

    /**
     * 注册activity生命周期监听器
     */
    fun registerActivityLikeListener(listener: IActivityLikeListener) {
        activityLikeListener = listener
    }

    fun registerDefaultUILifecycle(presenter: IUILifecycle) {
        defaultPresenter = presenter
    }

    fun elementsManager(): IElementsManager {
        return elementsManager
    }

    override fun elements(): List<ComboElement> {
        return elementsManager.elements()
    }

    fun findElementById(elementId: String): ComboElement {
        return elementsManager.getElement(elementId)
    }

    /**
     * 根据传入的元素发送数据变更行为
     */
    override fun updateUI(elements: List<ComboElement>) {
        updateElementListener.invoke(elements)
    }

    /**
     * The finally block clears the activity even if showUI throws, so no Activity reference
     * outlives the call.
     */
    fun showUI(providedActivity: Activity?) {
        this.providedActivity = providedActivity
        try {
            showUI()
        } finally {
            this.providedActivity = null
        }
    }

    override fun showUI() {
        // The presenter is created before the stack push and before show(), so show() can rely on
        // its setup.
        getLifecyclePresenter().onCreate()
        if (getLifecyclePresenter().needTraceUIStack()) {
            LogUtils.i("UIStack log push $interfaceId")
            UIStack.push(this)
        }
        this.show()
    }

    override fun closeUI() {
        // This mirrors showUI in reverse: the stack entry is removed, then the presenter is
        // destroyed, then the UI is closed.
        if (getLifecyclePresenter().needTraceUIStack()) {
            LogUtils.i("UIStack log remove $interfaceId")
            UIStack.remove(this)
        }
        getLifecyclePresenter().onDestroy()
        this.close()
    }

    override fun eventId(): String {
        return interfaceId
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This is forwarded only when an activity-like listener is registered, otherwise it is
        // ignored. The same holds for onBackPressed and onDestroyed.
        activityLikeListener?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        activityLikeListener?.onBackPressed()
    }

    override fun notifyMessage(eventId: Int, msgParams: String) {
        notifyMessageListener.invoke(eventId, msgParams)
    }

    override fun onDestroyed() {
        activityLikeListener?.onDestroyed()
    }

    /**
     * This is called again at each lifecycle step, so it should keep returning the same presenter.
     */
    abstract fun getLifecyclePresenter(): T

    abstract fun show()
    abstract fun close()
}
