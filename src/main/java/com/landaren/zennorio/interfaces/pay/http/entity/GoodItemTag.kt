/*
 * Holds one tag of an in-game goods item as a fixed triple of tag text, amount and cloud tag, with
 * value behavior written out by hand: destructuring, copy, equality, hashing and a text form.
 * Every accessor and method first reads the shared companion field m__m. When m__m is set and its
 * isRedirect returns true for this class key and the member's index, the member casts and returns
 * the result of invocationDispatch. When m__m is null, each member runs its plain body.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * @Desc: 游戏内商品属性标签
 *
 */
@Keep
class GoodItemTag(
    tag: String,
    amount: Int,
    cloudTag: String
) {
    /**
     * Every instance shares this field, so one assignment changes how every GoodItemTag member
     * behaves at once.
     */
    companion object {
        // Set by the hotfix runtime to redirect calls to a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    val tag: String = tag
        get() {
            val runtimeDirector = m__m
            // Each member passes the same class key with its own index, so the redirect decision
            // is made member by member.
            if (runtimeDirector != null && runtimeDirector.isRedirect("-62eedd46", 0)) {
                // The result is cast with as String, so a dispatch that returns another type or
                // null throws here.
                return runtimeDirector.invocationDispatch("-62eedd46", 0, this, *EmptyArgs.EMPTY) as String
            }
            return field
        }

    val amount: Int = amount
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-62eedd46", 1)) {
                return runtimeDirector.invocationDispatch("-62eedd46", 1, this, *EmptyArgs.EMPTY) as Int
            }
            return field
        }

    /**
     * Only this property has a JSON name override: Gson reads cloud_tag into it, while tag and
     * amount map by their own names.
     */
    @SerializedName("cloud_tag")
    val cloudTag: String = cloudTag
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-62eedd46", 2)) {
                return runtimeDirector.invocationDispatch("-62eedd46", 2, this, *EmptyArgs.EMPTY) as String
            }
            return field
        }

    /**
     * component1 to component3 allow destructuring in declaration order; for example, val (t, a,
     * c) = item yields tag, amount and cloudTag.
     */
    operator fun component1(): String {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-62eedd46", 3)) {
            return runtimeDirector.invocationDispatch("-62eedd46", 3, this, *EmptyArgs.EMPTY) as String
        }
        return tag
    }

    operator fun component2(): Int {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-62eedd46", 4)) {
            return runtimeDirector.invocationDispatch("-62eedd46", 4, this, *EmptyArgs.EMPTY) as Int
        }
        return amount
    }

    operator fun component3(): String {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-62eedd46", 5)) {
            return runtimeDirector.invocationDispatch("-62eedd46", 5, this, *EmptyArgs.EMPTY) as String
        }
        return cloudTag
    }

    /**
     * The defaults come from the getters, so while a redirect is active a copy can take dispatched
     * values instead of the stored fields.
     */
    fun copy(
        tag: String = this.tag,
        amount: Int = this.amount,
        cloudTag: String = this.cloudTag
    ): GoodItemTag {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-62eedd46", 6)) {
            return runtimeDirector.invocationDispatch("-62eedd46", 6, this, tag, amount, cloudTag) as GoodItemTag
        }
        return GoodItemTag(tag, amount, cloudTag)
    }

    /**
     * Compares the same three properties that hashCode mixes, so two tags that are equal also hash
     * the same when neither method is redirected.
     */
    override fun equals(other: Any?): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-62eedd46", 10)) {
            return runtimeDirector.invocationDispatch("-62eedd46", 10, this, other) as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is GoodItemTag) {
            return false
        }
        if (tag != other.tag) {
            return false
        }
        if (amount != other.amount) {
            return false
        }
        if (cloudTag != other.cloudTag) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-62eedd46", 9)) {
            return runtimeDirector.invocationDispatch("-62eedd46", 9, this, *EmptyArgs.EMPTY) as Int
        }
        // Uses a 31-multiplier mix, and Int overflow wraps. For tag "a" (hash 97), amount 2 and
        // cloudTag "" (hash 0), the result is (97*31+2)*31+0 = 93279.
        return (tag.hashCode() * 31 + amount) * 31 + cloudTag.hashCode()
    }

    override fun toString(): String {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-62eedd46", 8)) {
            return runtimeDirector.invocationDispatch("-62eedd46", 8, this, *EmptyArgs.EMPTY) as String
        }
        return "GoodItemTag(tag=$tag, amount=$amount, cloudTag=$cloudTag)"
    }
}
