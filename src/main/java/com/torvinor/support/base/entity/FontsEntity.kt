/*
 * Holds one font record (id, name, url, md5) that Gson can read and write, with the JSON key
 * font_id mapped to fontId. Every getter and setter first checks the class-wide runtimeDirector.
 * When it is set and isRedirect returns true for that accessor's index, the call goes to
 * invocationDispatch and the backing field is neither read nor written. Indices come in pairs,
 * with the getter even and the setter odd: fontId 0/1, name 2/3, url 4/5, md5 6/7.
 */
package com.torvinor.support.base.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import util.EmptyArgs

class FontsEntity {
    companion object {
        /**
         * Shared by all instances; while it stays null, every accessor behaves as a plain field.
         */
        @JvmField
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null
    }

    @SerializedName("font_id")
    @Expose()
    public var fontId: String = ""
    get() {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = FontsEntity.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            // The dispatched result is cast to String, so whatever the redirect returns must be a
            // String.
            return (runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARGS)) as String
        }
        return field
    }
    set(value) {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = FontsEntity.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(value))
            // Returning here skips the field write, so with index 1 redirected a later get still
            // sees the old value unless index 0 is redirected too.
            return
        }
        field = value
    }

    public var name: String = ""
    get() {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = FontsEntity.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (runtimeDirector.invocationDispatch(2, this, EmptyArgs.ARGS)) as String
        }
        return field
    }
    set(value) {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = FontsEntity.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, arrayOf<Any?>(value))
            return
        }
        field = value
    }

    public var url: String = ""
    get() {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = FontsEntity.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return (runtimeDirector.invocationDispatch(4, this, EmptyArgs.ARGS)) as String
        }
        return field
    }
    set(value) {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = FontsEntity.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            runtimeDirector.invocationDispatch(5, this, arrayOf<Any?>(value))
            return
        }
        field = value
    }

    public var md5: String = ""
    get() {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = FontsEntity.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            return (runtimeDirector.invocationDispatch(6, this, EmptyArgs.ARGS)) as String
        }
        return field
    }
    set(value) {
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = FontsEntity.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(7, this, arrayOf<Any?>(value))
            return
        }
        field = value
    }
}
