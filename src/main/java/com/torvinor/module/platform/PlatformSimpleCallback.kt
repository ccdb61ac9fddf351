package com.torvinor.module.platform

/**
 * The answer of a channel plug-in's call: [onSuccess] with its data (null when it has none), or
 * [onFailed] with the plug-in's failure detail.
 */
interface PlatformSimpleCallback<S, F> {
    fun onSuccess(data: S?)

    fun onFailed(extra: F?)
}
