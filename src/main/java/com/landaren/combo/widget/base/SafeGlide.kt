/*
 * Wraps Glide's RequestManager lookup so that a null owner is skipped and any exception is printed
 * and swallowed instead of crashing the caller. The callback overloads run both the lookup and the
 * caller's code through the Unit safeCall. The returning overloads go through the nullable
 * safeCall and give null on failure.
 */
package com.landaren.combo.widget.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * @Description 优化绑定Glide的生命周期对象
 */
object SafeGlide {

    /**
     * The callback also runs inside runCatching, so exceptions thrown by the caller's own
     * request-building code are swallowed as well, not only those from getter.
     */
    private fun safeCall(
        callback: (RequestManager) -> Unit,
        getter: () -> RequestManager
    ) {
        runCatching {
            callback(getter())
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Null is returned both when the getter throws and, in callers, when the owner is null, so a
     * null result does not tell which case happened.
     */
    private fun safeCall(getter: () -> RequestManager): RequestManager? {
        return runCatching {
            getter()
        }.getOrElse {
            it.printStackTrace()
            null
        }
    }

    /**
     * The non-null view is handed back to the callback, so callers do not need to null-check it
     * again.
     */
    fun withImage(view: ImageView?, callback: (RequestManager, ImageView) -> Unit) {
        if (view == null) return
        safeCall({ callback(it, view) }) {
            Glide.with(view)
        }
    }

    fun with(view: View?, callback: (RequestManager) -> Unit) {
        if (view == null) return
        safeCall(callback) {
            Glide.with(view)
        }
    }

    fun with(fragment: Fragment?, callback: (RequestManager) -> Unit) {
        if (fragment == null) return
        safeCall(callback) {
            Glide.with(fragment)
        }
    }

    fun with(activity: FragmentActivity?, callback: (RequestManager) -> Unit) {
        if (activity == null) return
        safeCall(callback) {
            Glide.with(activity)
        }
    }

    /**
     * A FragmentActivity argument resolves to the more specific FragmentActivity overload rather
     * than this Context one.
     */
    fun with(context: Context?, callback: (RequestManager) -> Unit) {
        if (context == null) return
        safeCall(callback) {
            Glide.with(context)
        }
    }

    fun with(view: View?): RequestManager? {
        if (view == null) return null
        return safeCall {
            Glide.with(view)
        }
    }

    fun with(fragment: Fragment?): RequestManager? {
        if (fragment == null) return null
        return safeCall {
            Glide.with(fragment)
        }
    }

    fun with(activity: FragmentActivity?): RequestManager? {
        if (activity == null) return null
        return safeCall {
            Glide.with(activity)
        }
    }

    fun with(context: Context?): RequestManager? {
        if (context == null) return null
        return safeCall {
            Glide.with(context)
        }
    }

}
