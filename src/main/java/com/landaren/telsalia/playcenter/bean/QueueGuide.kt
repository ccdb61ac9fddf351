/*
 * Describes a queue guide: a type plus i18n keys for the main title, subtitle and bubble tips,
 * mapped from snake_case JSON names by Gson's @SerializedName. Its equals, hashCode and toString
 * each let the RuntimeDirector hook answer first under index 12, 11 or 10, then compare, hash or
 * print all four fields.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Keep
data class QueueGuide(
    val type: String,
    @SerializedName("main_title_i18n_key")
    val titleKey: String,
    @SerializedName("sub_title_i18n_key")
    val subTitleKey: String,
    @SerializedName("bubble_tips_i18n_key")
    val bubbleTipsKey: String
) {

    companion object {
        // Hotfix redirect hook, assigned at runtime by the patch loader
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun equals(other: Any?): Boolean {
        val m__m = QueueGuide.m__m
        if (m__m != null && m__m.isRedirect("23d93f57", 12)) {
            return m__m.invocationDispatch(
                "23d93f57",
                12,
                this,
                other
            ) as Boolean
        }
        if (this === other) return true
        if (other !is QueueGuide) return false

        if (type != other.type) return false
        if (titleKey != other.titleKey) return false
        if (subTitleKey != other.subTitleKey) return false
        if (bubbleTipsKey != other.bubbleTipsKey) return false

        return true
    }

    override fun hashCode(): Int {
        val m__m = QueueGuide.m__m
        if (m__m != null && m__m.isRedirect("23d93f57", 11)) {
            return m__m.invocationDispatch(
                "23d93f57",
                11,
                this,
                *EmptyArgs.EMPTY
            ) as Int
        }
        // All four properties are non-null Strings, so hashCode is called on each without a null
        // guard.
        var result = type.hashCode()
        result = 31 * result + titleKey.hashCode()
        result = 31 * result + subTitleKey.hashCode()
        result = 31 * result + bubbleTipsKey.hashCode()
        return result
    }

    override fun toString(): String {
        val m__m = QueueGuide.m__m
        if (m__m != null && m__m.isRedirect("23d93f57", 10)) {
            return m__m.invocationDispatch(
                "23d93f57",
                10,
                this,
                *EmptyArgs.EMPTY
            ) as String
        }
        return "QueueGuide(type=$type, titleKey=$titleKey, subTitleKey=$subTitleKey, bubbleTipsKey=$bubbleTipsKey)"
    }
}
