/*
 * Adds collection-style helpers to org.json JSONArray: emptiness checks, in-order iteration and
 * predicate searches by index. Each helper first reads the shared m__m director. If m__m is set
 * and reports a redirect for that helper's own index, from 0 to 4, the call and its arguments go
 * to invocationDispatch. Its result is then returned in place of running the local loop.
 */
package com.landaRen.sdk.inner.extend

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONArray
import java.util.NoSuchElementException

fun JSONArray?.isNullOrEmpty(): Boolean {
    m__m?.let {
        if (it.isRedirect(0)) {
            return it.invocationDispatch(
                0,
                null,
                arrayOf<Any?>(this)
            ) as Boolean
        }
    }
    // A null receiver counts as empty, so callers need no separate null check before this test.
    return this == null || this.length() == 0
}

fun JSONArray.isEmpty(): Boolean {
    m__m?.let {
        if (it.isRedirect(1)) {
            return it.invocationDispatch(
                1,
                null,
                arrayOf<Any>(this)
            ) as Boolean
        }
    }
    return this.length() == 0
}

fun JSONArray.forEach(action: (Any) -> Unit) {
    m__m?.let {
        if (it.isRedirect(2)) {
            it.invocationDispatch(
                2,
                null,
                arrayOf<Any>(this, action)
            )
            return
        }
    }
    val size = this.length()
    for (i in 0 until size) {
        val item = this[i]
        action(
            item
        )
    }
}

fun JSONArray.firstOrNull(predicate: (Any) -> Boolean): Any? {
    m__m?.let {
        if (it.isRedirect(3)) {
            return it.invocationDispatch(
                3,
                null,
                arrayOf<Any>(this, predicate)
            ) as Any?
        }
    }
    val size = this.length()
    for (i in 0 until size) {
        val item = this[i]
        if (predicate(item)) {
            return item
        }
    }
    return null
}

fun JSONArray.first(predicate: (Any) -> Boolean): Any? {
    m__m?.let {
        if (it.isRedirect(4)) {
            return it.invocationDispatch(
                4,
                null,
                arrayOf<Any>(this, predicate)
            ) as Any?
        }
    }
    val size = this.length()
    for (i in 0 until size) {
        val item = this[i]
        if (predicate(item)) {
            return item
        }
    }
    // This is reached whenever no item satisfies predicate, whether or not the array holds any
    // items.
    throw NoSuchElementException("List is empty.")
}

/**
 * This is the shared hook that every helper above checks first; while it is null, they all run
 * their own code.
 */
@JvmField
var m__m: RuntimeDirector? = null
