package utils

/**
 * The listeners waiting for the community app's answer (it comes back through the callback
 * activity or receiver, not to the caller).
 */
object ShareListenerRegistry {
    val mysShareStatusListenerList: MutableList<ShareStatusListener> = mutableListOf()

    fun getListeners(): MutableList<ShareStatusListener> = mysShareStatusListenerList
}
