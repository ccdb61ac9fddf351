/*
 * Describes a goods list as Gson reads it from JSON: GoodsEntity wraps an optional list of
 * GoodsItem under goods_items, and each GoodsItem can carry an optional Bonus. Every property
 * keeps a backing field behind a getter and setter that first consult the m__m of their own
 * class's companion. The outer class and the two nested classes each have a separate companion,
 * class key and set of indexes. Gson fills the backing fields by reflection, so parsing bypasses
 * these accessors and any redirect. Only code that reads or writes the properties goes through
 * them.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * goodsItems stays null when the JSON has no goods_items key, so callers must handle null as well
 * as an empty list.
 */
class GoodsEntity {

    companion object {
        // Set by the hotfix runtime to redirect calls to a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    @Expose
    @SerializedName("goods_items")
    var goodsItems: List<GoodsItem>? = null
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-4da9677", 0)) {
                // The cast to List<GoodsItem>? is unchecked for the element type. A dispatch that
                // returns a list of other objects therefore fails only later, when an element is
                // used as a GoodsItem.
                return runtimeDirector.invocationDispatch(
                    "-4da9677",
                    0,
                    this,
                    *EmptyArgs.EMPTY
                ) as List<GoodsItem>?
            }
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-4da9677", 1)) {
                // When the setter is redirected, it hands the value to the dispatch and leaves the
                // backing field unchanged, so a later getter call without a redirect still returns
                // the old value.
                runtimeDirector.invocationDispatch("-4da9677", 1, this, value)
            } else {
                field = value
            }
        }

    /**
     * Bonus is a nested class, not an inner one, so it holds no reference to a GoodsItem. Its
     * companion m__m is independent, so setting GoodsEntity.m__m or GoodsItem.m__m does not
     * redirect Bonus members.
     */
    class Bonus {

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }

        /**
         * With no bonus_desc key, the empty-string initializer stays. An explicit JSON null,
         * however, makes Gson store null in this non-null String field.
         */
        @Expose
        @SerializedName("bonus_desc")
        var bonusDesc: String = ""
            get() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("4a2d0524", 0)) return runtimeDirector.invocationDispatch(
                    "4a2d0524",
                    0,
                    this,
                    *EmptyArgs.EMPTY
                ) as String
                return field
            }
            set(value) {
                val runtimeDirector = m__m
                // Index 1 is this setter's, following the pattern of index 0 for the getter and
                // the next index for the setter.
                if (runtimeDirector != null && runtimeDirector.isRedirect("4a2d0524", 1)) {
                    runtimeDirector.invocationDispatch("4a2d0524", 1, this, value)
                } else {

                    field = value
                }
            }

        /**
         * bonusUnit is an Int, so a missing key leaves 0, and a non-numeric JSON value makes Gson
         * fail the whole parse.
         */
        @Expose
        @SerializedName("bonus_unit")
        var bonusUnit: Int = 0
            get() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("4a2d0524", 2)) return runtimeDirector.invocationDispatch(
                    "4a2d0524",
                    2,
                    this,
                    *EmptyArgs.EMPTY
                ) as Int
                return field
            }
            set(value) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("4a2d0524", 3)) {
                    runtimeDirector.invocationDispatch("4a2d0524", 3, this, value)
                } else {

                    field = value
                }
            }

    }

    /**
     * GoodsItem has its own class key and uses indexes 0 to 13, two per property in declaration
     * order: the even index for the getter and the odd one for the setter.
     */
    class GoodsItem {

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }

        @Expose
        @SerializedName("goods_id")
        var goodsId: String = ""
            get() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 0)) return runtimeDirector.invocationDispatch(
                    "-4e8539f2",
                    0,
                    this,
                    *EmptyArgs.EMPTY
                ) as String
                return field
            }
            set(value) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 1)) {
                    runtimeDirector.invocationDispatch("-4e8539f2", 1, this, value)
                } else {

                    field = value
                }
            }

        @Expose
        @SerializedName("goods_name")
        var goodsName: String = ""
            get() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 2)) return runtimeDirector.invocationDispatch(
                    "-4e8539f2",
                    2,
                    this,
                    *EmptyArgs.EMPTY
                ) as String
                return field
            }
            set(value) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 3)) {
                    runtimeDirector.invocationDispatch("-4e8539f2", 3, this, value)
                } else {
                    field = value
                }
            }

        @Expose
        @SerializedName("goods_type")
        var goodsType: String = "Normal"
            get() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 4)) return runtimeDirector.invocationDispatch(
                    "-4e8539f2",
                    4,
                    this,
                    *EmptyArgs.EMPTY
                ) as String
                return field
            }
            set(value) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 5)) {
                    runtimeDirector.invocationDispatch("-4e8539f2", 5, this, value)
                } else {
                    field = value
                }
            }

        /**
         * unit is a String, unlike Bonus.bonusUnit, which is an Int, so the two must not be mixed
         * up when copying values between them.
         */
        @Expose
        @SerializedName("unit")
        var unit: String = ""
            get() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 6)) return runtimeDirector.invocationDispatch(
                    "-4e8539f2",
                    6,
                    this,
                    *EmptyArgs.EMPTY
                ) as String
                return field
            }
            set(value) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 7)) {
                    runtimeDirector.invocationDispatch("-4e8539f2", 7, this, value)
                } else {
                    field = value
                }
            }

        @Expose
        @SerializedName("tier_id")
        var tierId: String = ""
            get() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 8)) return runtimeDirector.invocationDispatch(
                    "-4e8539f2",
                    8,
                    this,
                    *EmptyArgs.EMPTY
                ) as String
                return field
            }
            set(value) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 9)) {
                    runtimeDirector.invocationDispatch("-4e8539f2", 9, this, value)
                } else {
                    field = value
                }
            }

        @Expose
        @SerializedName("goods_desc")
        var goodsDesc: String = ""
            get() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 10)) return runtimeDirector.invocationDispatch(
                    "-4e8539f2",
                    10,
                    this,
                    *EmptyArgs.EMPTY
                ) as String
                return field
            }
            set(value) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 11)) {
                    runtimeDirector.invocationDispatch("-4e8539f2", 11, this, value)
                } else {
                    field = value
                }
            }

        /**
         * This property is nullable: a goods item without a bonus object keeps null here, so
         * readers must check for null before reading bonusDesc or bonusUnit.
         */
        @Expose
        @SerializedName("bonus")
        var bonus: Bonus? = null
            get() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 12)) return runtimeDirector.invocationDispatch(
                    "-4e8539f2",
                    12,
                    this,
                    *EmptyArgs.EMPTY
                ) as Bonus?
                return field
            }
            set(value) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-4e8539f2", 13)) {
                    // A redirected write leaves the bonus field as it was, so code that sets a
                    // Bonus and reads it back can see the earlier value.
                    runtimeDirector.invocationDispatch("-4e8539f2", 13, this, value)
                } else {
                    field = value
                }
            }
    }

}
