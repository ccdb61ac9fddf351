/*
 * Models a paginated list response made of retCode, msg and a page holding the next offset, a
 * last-page flag and the items. equals, hashCode and toString are written out over the same three
 * fields. Each of them first defers to the m__m RuntimeDirector when isRedirect accepts its id.
 */
package com.landaren.zennorio.commonlib.http.entity

import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * Common response for paginated list.
 *
 * The data field will *always* be present here.
 */
data class CommonResponseListBean<T>(
    val retCode: String = "",
    val msg: String = "",
    val data: CommonPagedListBean<T> = CommonPagedListBean()
) {
    /**
     * The defaults describe an empty last page: offset "0", isLast true and no items.
     */
    data class CommonPagedListBean<T>(
        @SerializedName("next_offset")
        val nextOffset: String = "0",
        @SerializedName("is_last")
        val isLast: Boolean = true,
        var items: List<T> = emptyList()
    )

    override fun equals(other: Any?): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(
                "fcd5502",
                10
            )
        ) return runtimeDirector.invocationDispatch(
            "fcd5502",
            10,
            this,
            other
        ) as Boolean
        if (this === other) return true
        /**
         * The star projection is needed because T is erased. Beans with different element types
         * compare equal when their fields do.
         */
        if (other !is CommonResponseListBean<*>) return false
        val bean = other
        if (this.retCode != bean.retCode) return false
        if (this.msg != bean.msg) return false
        /**
         * The page comparison uses the nested data class's equality, so items are compared element
         * by element.
         */
        return if (this.data != bean.data) false else true
    }

    override fun hashCode(): Int {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("fcd5502", 9)) return runtimeDirector.invocationDispatch(
            "fcd5502",
            9,
            this,
            *EmptyArgs.INSTANCE
        ) as Int
        // Combines the same fields that equals checks, in the same order, with multiplier 31, so
        // equal beans get equal hashes.
        var result = this.retCode.hashCode()
        result = result * 31 + this.msg.hashCode()
        result = result * 31 + this.data.hashCode()
        return result
    }

    override fun toString(): String {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(
                "fcd5502",
                8
            )
        ) runtimeDirector.invocationDispatch("fcd5502", 8, this, *EmptyArgs.INSTANCE) as String else "CommonResponseListBean(retCode=" + this.retCode + ", msg=" + this.msg + ", data=" + this.data + ")"
    }

    companion object {
        @kotlin.jvm.JvmField
        var m__m: RuntimeDirector? = null
    }
}
