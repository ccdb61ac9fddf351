/*
 * Ties a network-change listener to an activity's lifecycle, adding it to NetworkUtils.listeners
 * on every resume and removing it on every pause. The extension and its two observer methods each
 * first ask their own director field whether to hand the call to invocationDispatch instead.
 */
@file:JvmName("NetworkUtilsKt")

package com.landaren.zennorio.commonlib.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.util.NetworkUtils

@JvmField
var runtimeDirector: RuntimeDirector? = null

/**
 * Checked by the observer's onResume and onPause, separately from runtimeDirector, which guards
 * the extension itself.
 */
@JvmField
var lifecycleObserverRuntimeDirector: RuntimeDirector? = null

// Keeps the listener registered for network changes only while the activity is resumed
fun AppCompatActivity.observeLifecycle(listener: (Boolean, Boolean) -> Unit) {
    val observerRuntimeDirector = runtimeDirector
    if (observerRuntimeDirector != null && observerRuntimeDirector.isRedirect("-35ef5b54", 0)) {
        observerRuntimeDirector.invocationDispatch("-35ef5b54", 0, null, this, listener)
    } else {
        // Each call adds a separate observer, so calling this twice on one activity makes both
        // observers add the listener on every resume.
        this.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                val director = lifecycleObserverRuntimeDirector
                if (director != null && director.isRedirect("-5eb2bbc", 0)) {
                    director.invocationDispatch("-5eb2bbc", 0, this)
                    return
                }
                // Resume and pause alternate, so the listener is added here and taken out on the
                // matching pause; a resumed activity is paused before it is destroyed, so the
                // listener is not left behind.
                NetworkUtils.listeners.add(listener)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                val director = lifecycleObserverRuntimeDirector
                if (director != null && director.isRedirect("-5eb2bbc", 1)) {
                    director.invocationDispatch("-5eb2bbc", 1, this)
                    // Returning skips the remove, so the listener stays registered unless the
                    // redirected code takes it out.
                    return
                }
                NetworkUtils.listeners.remove(listener)
            }
        })
    }
}
