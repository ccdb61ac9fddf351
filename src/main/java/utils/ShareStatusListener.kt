package utils

/**
 * Told how a share to the community app goes: started, succeeded, failed with a code, finished
 * (handed over to the app), or cancelled there.
 */
interface ShareStatusListener {
    fun onStart()

    fun onSuccess()

    fun onError(code: Int)

    fun onFinish()

    /** The share was handed over to the community app; the same as [onFinish]. */
    fun onComplete() = onFinish()

    /** The user cancelled in the community app. */
    fun onCancel() {}
}
