/*
 * Generic response envelope that pairs a numeric retcode and a message with a payload of type T.
 * It is written by hand in the shape of a data class, with getters, component functions, copy,
 * equals, hashCode and toString. Each method first asks the RuntimeDirector in m__m whether the
 * call is redirected and, if so, returns the dispatched value cast to the declared type.
 */
package com.landaren.zennorio.commonlib.bean

import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 通用数据结构
 */
class BaseBean<T>(
        @get:JvmName("retcodeValue") val retcode: Int,
        @get:JvmName("messageValue") val message: String,
        @get:JvmName("dataValue") val data: T
) {
    /**
     * The property getters are renamed to retcodeValue, messageValue and dataValue on the JVM, so
     * these explicit getRetcode, getMessage and getData exist without a signature clash. Kotlin
     * code reading bean.retcode reaches the renamed getter and skips this redirect check.
     */
    fun getRetcode(): Int {
        val director = m__m
        if (director != null && director.isRedirect("-eb25da4", 0)) {
            return director.invocationDispatch("-eb25da4", 0, this) as Int
        }
        return retcode
    }


    fun getMessage(): String {
        val director = m__m
        if (director != null && director.isRedirect("-eb25da4", 1)) {
            return director.invocationDispatch("-eb25da4", 1, this) as String
        }
        return message
    }


    @Suppress("UNCHECKED_CAST")
    fun getData(): T {
        val director = m__m
        if (director != null && director.isRedirect("-eb25da4", 2)) {
            // The cast to T is unchecked because of type erasure, so a dispatched value of the
            // wrong type fails only where the caller uses it.
            return director.invocationDispatch("-eb25da4", 2, this) as T
        }
        return data
    }

    /**
     * component1 to component3 let callers write val (code, msg, body) = bean.
     */
    operator fun component1(): Int {
        val director = m__m
        if (director != null && director.isRedirect("-eb25da4", 3)) {
            return director.invocationDispatch("-eb25da4", 3, this) as Int
        }
        return retcode
    }

    operator fun component2(): String {
        val director = m__m
        if (director != null && director.isRedirect("-eb25da4", 4)) {
            return director.invocationDispatch("-eb25da4", 4, this) as String
        }
        return message
    }

    @Suppress("UNCHECKED_CAST")
    operator fun component3(): T {
        val director = m__m
        if (director != null && director.isRedirect("-eb25da4", 5)) {
            return director.invocationDispatch("-eb25da4", 5, this) as T
        }
        return data
    }

    @Suppress("UNCHECKED_CAST")
    fun copy(retcode: Int = this.retcode, message: String = this.message, data: T = this.data): BaseBean<T> {
        val director = m__m
        if (director != null && director.isRedirect("-eb25da4", 6)) {
            return director.invocationDispatch("-eb25da4", 6, this, retcode, message, data) as BaseBean<T>
        }
        return BaseBean(retcode, message, data)
    }

    override fun equals(other: Any?): Boolean {
        val director = m__m
        if (director != null && director.isRedirect("-eb25da4", 10)) {
            return director.invocationDispatch("-eb25da4", 10, this, other) as Boolean
        }
        if (this === other) return true
        // The star projection ignores T, so beans whose fields are equal compare equal whatever
        // their declared type arguments.
        if (other !is BaseBean<*>) return false
        if (retcode != other.retcode) return false
        if (message != other.message) return false
        // The == on data is null-safe and calls the payload's own equals.
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        val director = m__m
        if (director != null && director.isRedirect("-eb25da4", 9)) {
            return director.invocationDispatch("-eb25da4", 9, this) as Int
        }
        // Example: retcode 1 with message "ok" (hash 3548) gives (31 + 3548) * 31 = 110949, and a
        // null data adds 0; larger values wrap around in Int arithmetic.
        val result = (retcode * 31 + message.hashCode()) * 31
        return result + (data?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val director = m__m
        if (director != null && director.isRedirect("-eb25da4", 8)) {
            return director.invocationDispatch("-eb25da4", 8, this) as String
        }
        return "BaseBean(retcode=$retcode, message=$message, data=$data)"
    }


    /**
     * Shared by all instances: setting m__m once affects the guarded members of every BaseBean,
     * whatever its T.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
