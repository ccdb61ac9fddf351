/*
 * Bridges a combo UI to a remote renderer by turning its registered elements into JSON messages
 * and dispatching remote actions back to local callbacks. Each element is wrapped in a
 * ProxyComboElement that carries an integer action index, assigned from one counter shared with
 * the element's sub-invocations. Show, close, update and notify each build a message through
 * ProxyElementsManager and pass it to UIEventNotify. Incoming actions arrive as an index plus JSON
 * arguments, resolved first against element invocations and then against sub-invocations.
 */
package com.landaren.combo.plugin.ui

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.interf.INormalCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

class BridgeProxyUIEvent internal constructor(interfaceId: String)
    : AbstractComboUIEvent<IUILifecycle>(interfaceId, ProxyElementsManager(interfaceId)) {

    /**
     * The cast holds because the constructor always passes a ProxyElementsManager to the
     * superclass.
     */
    private fun proxyElementsManager(): ProxyElementsManager {
        return elementsManager() as ProxyElementsManager
    }

    /**
     * Snapshot of a real element plus its action index; the serialized JSON carries action_index,
     * hint_text and is_checked for the remote side.
     */
    internal class ProxyComboElement(
            @SerializedName("action_index")
            val actionId: Int, // 1 --> n
            realComboElement: ComboElement) : ComboElement(realComboElement.id) {

        @SerializedName("hint_text")
        override var hintText: String? = null
            internal set

        @SerializedName("is_checked")
        override var isChecked: Boolean = false

        /**
         * Field values are taken once at construction, so later changes to the real element reach
         * the proxy only through the update path of toTransferMessage.
         */
        init {
            invocation = realComboElement.invocation
            text = realComboElement.text
            visible = realComboElement.visible
            hintText = realComboElement.hintText
            isChecked = realComboElement.isChecked
            type = realComboElement.type
            subInvocations = realComboElement.subInvocations
            subActions = realComboElement.subActions
        }
    }

    internal class ProxyElementsManager(private val interfaceId: String) : IElementsManager {

        /**
         * One counter serves both element action ids and sub-action ids, so every index handed out
         * by this manager is distinct.
         */
        private val idGenerator: AtomicInteger = AtomicInteger(1)

        private val elements = ConcurrentHashMap<String, ProxyComboElement>()

        /**
         * Re-registering an id replaces the old proxy, and the new proxy gets a fresh action
         * index.
         */
        override fun registerElement(element: ComboElement) {
            if (!element.id.startsWith(interfaceId)) {
                throw RuntimeException("the added element[" + element.id + "] does not belong to UI[" + interfaceId + "]")
            }

            // Must run before the proxy is built, because the proxy copies the rewritten text.
            // Sub-invocations take indices first: an element with sub-invocations "a" and "b" on a
            // fresh manager gets 1 and 2, and the element itself gets 3.
            registerSubInvocation(element)
            elements[element.id] = ProxyComboElement(idGenerator.getAndIncrement(), element)
        }

        private fun registerSubInvocation(element: ComboElement) {
            try {
                if (element.subInvocations.isNotEmpty()) {
                    // The element text must be a JSON object; each sub-invocation key is written
                    // into it with its index, so the remote side learns which index triggers which
                    // key.
                    val jsonObject = Gson().fromJson(element.text, JsonObject::class.java)

                    element.subInvocations.entries.forEach {
                        val actionId = idGenerator.getAndIncrement()
                        element.subActions[actionId] = it.key
                        jsonObject.addProperty(it.key, actionId)
                    }

                    element.text = jsonObject.toString()

                }
            } catch (t: Throwable) {
                // swallow the exception
                LogUtils.e("registerSubInvocation", t)
            }
        }

        override fun getElement(elementId: String): ComboElement {
            return elements[elementId] ?: throw RuntimeException("cannot found.")
        }

        override fun elements(): List<ComboElement> {
            return emptyList()
        }

        /**
         * Linear scan over all proxies; returns null when no element owns the index.
         */
        fun findInvocationByActionIndex(actionIndex: Int): ((JSONObject, INormalCallback) -> Unit)? {
            val element = elements.values.firstOrNull { it.actionId == actionIndex }
            return element?.invocation
        }

        /**
         * Maps the index back to its sub-invocation key, then to the callable stored under that
         * key.
         */
        fun findSubInvocationByActionIndex(actionIndex: Int): ((JSONObject, INormalCallback) -> Unit)? {
            for (element in elements.values) {
                if (element.subActions.containsKey(actionIndex)) {
                    return element.subInvocations[element.subActions[actionIndex]]
                }
            }
            return null
        }


        /**
         * Full snapshot of every registered proxy, in the map's iteration order.
         */
        fun toTransferMessage(): String {
            val messageModel = BridgeEventModel()
            messageModel.uiName = interfaceId

            for (entry in elements) {
                messageModel.elements.add(entry.value)
            }

            return GsonUtils.toString(messageModel)
        }

        // 简单的Element赋值
        fun toTransferMessage(elementsNeedUpdate: List<ComboElement>): String {
            val messageModel = BridgeEventModel()
            messageModel.uiName = interfaceId

            // Ids that were never registered are skipped and left out of the message. The
            // sub-invocations and sub-actions of the registered proxy are left unchanged.
            for (element in elementsNeedUpdate) {
                val ele = elements[element.id]

                ele?.invocation = element.invocation
                ele?.text = element.text
                ele?.visible = element.visible
                ele?.hintText = element.hintText
                ele?.isChecked = element.isChecked
                ele?.type = element.type

                ele?.let {
                    messageModel.elements.add(it)
                }

            }

            return GsonUtils.toString(messageModel)
        }

        /**
         * 交互的通知消息
         */
        fun toNotifyMessage(msgId: Int, msgParams: String): String {
            // Carries only the message id and parameters, with no element data.
            val notifyModel = BridgeNotifyMessageModel()
            notifyModel.uiName = interfaceId
            notifyModel.msgId = msgId
            notifyModel.msgParams = msgParams

            return GsonUtils.toString(notifyModel)
        }

        /**
         * [ComboElement元素的消息通知命令]
         */
        class BridgeEventModel {
            @SerializedName("event_name")
            var uiName: String = ""

            @SerializedName("element_data")
            val elements: ArrayList<ComboElement> = ArrayList()
        }

        /**
         * [发送的消息通知命令]
         */
        class BridgeNotifyMessageModel {
            @SerializedName("event_name")
            var uiName: String = ""
            @SerializedName("msg_id")
            var msgId: Int = 0
            @SerializedName("msg_params")
            var msgParams: String = ""
        }

    }

    /**
     * Show and close both send the full element snapshot and differ only in the notify channel.
     */
    override fun show() {
        UIEventNotify.notifyShowEvent(proxyElementsManager().toTransferMessage())
    }

    override fun close() {
        UIEventNotify.notifyHideEvent(proxyElementsManager().toTransferMessage())
    }

    override fun notifyMessage(msgId: Int, msgParams: String) {
        UIEventNotify.notifyMessageEvent(proxyElementsManager().toNotifyMessage(msgId, msgParams))
    }

    override fun updateUI(elements: List<ComboElement>) {
        UIEventNotify.notifyUpdateEvent(proxyElementsManager().toTransferMessage(elements))
    }

    /**
     * Element invocations are looked up before sub-invocations; since indices are unique, at most
     * one lookup can match.
     */
    fun invokeWithActionIndex(actionIndex: Int, jsonString: String?, callback: IInvokeCallback) {
        val invocation: ((JSONObject, INormalCallback) -> Unit)? = proxyElementsManager().findInvocationByActionIndex(actionIndex)
                ?: proxyElementsManager().findSubInvocationByActionIndex(actionIndex)

        // When nothing matches, the callback is never called.
        if (invocation == null) {
            LogUtils.e("ui_event didn't find invocation with index:$actionIndex")
            return
        }

        invocation.invoke(JSONObject(jsonString
                ?: ""), object : INormalCallback {
            override fun onSuccess(message: String) {
                // If the success message cannot be parsed, an empty JSON object is reported
                // instead.
                var resultGson = JsonObject()
                try {
                    resultGson = Gson().fromJson(message, JsonObject::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                callback.callbackSuccess("", resultGson)
            }

            override fun onFailed(errorCode: Int, e: Exception) {
                // A null exception message is passed on as an empty string.
                callback.callback(errorCode, e.message ?: "")
            }
        })
    }


    override fun getLifecyclePresenter(): IUILifecycle {
        return object : IUILifecycle {
            override fun onCreate() {
                defaultPresenter?.onCreate()
            }

            override fun onDestroy() {
                defaultPresenter?.onDestroy()
            }

            /**
             * The listed transient UIs are kept out of UI stack tracing; every other interface id
             * is traced.
             */
            override fun needTraceUIStack(): Boolean {
                return !listOf("Common.Toast", "Common.Loading", "Common.LoadingToast", "Login.SuccessTip").contains(interfaceId)
            }
        }
    }
}
