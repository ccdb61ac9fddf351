/*
 * Forwards named calls to ComboForUnity, adding the "login_" prefix for login calls, and relays
 * messages to registered observers. Everything goes through one shared instance.
 */
package com.landaren.telsalia.torvinor

import com.landaren.torvinor.ComboForUnity

class TorviNorManager {

    /**
     * Adding an observer equal to one already held does nothing, and delivery order is not
     * defined.
     */
    private val observers = HashSet<TorviNorObserver>()

    fun invoke(funcName: String?, params: String?, option: Int) {
        ComboForUnity.invoke(funcName, params, option)
    }

    fun invokeReturn(funcName: String?, params: String?): String? {
        return ComboForUnity.invokeReturn(funcName, params)
    }

    fun loginInvoke(funcName: String?, params: String?, option: Int) {
        // A null name is sent as an empty string with no prefix, so "auth" becomes "login_auth".
        invoke(if (funcName != null) "$FUNC_NAME_PREFIX_LOGIN$funcName" else "", params, option)
    }

    fun loginInvokeReturn(funcName: String?, params: String?): String? {
        // Uses the same prefixing as loginInvoke and returns ComboForUnity's result.
        return ComboForUnity.invokeReturn(if (funcName != null) "$FUNC_NAME_PREFIX_LOGIN$funcName" else "", params)
    }

    fun setObserver(observer: TorviNorObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: TorviNorObserver) {
        observers.remove(observer)
    }

    fun sendUnityMessage(message: String) {
        // Observers must not add or remove observers inside onUnitySend, because changing the set
        // during forEach throws ConcurrentModificationException.
        observers.forEach { it.onUnitySend(message) }
    }

    companion object {

        const val FUNC_NAME_PREFIX_LOGIN = "login_"

        /**
         * Every caller shares the one manager built by TorviNorHolder.
         */
        @JvmField
        val instance = TorviNorHolder.holder

        fun getInstance(): TorviNorManager = instance
    }

    object TorviNorHolder {
        val holder = TorviNorManager()
    }

    /**
     * The default onUnitySend ignores the message, so subclasses override it.
     */
    open class TorviNorObserver {
        open fun onUnitySend(message: String) {
        }
    }
}
