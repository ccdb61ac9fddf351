/*
 * Holds one recharge tracking record of two Ints, type and source, and repeats by hand the members
 * a data class would generate: component1 and component2, copy, toString, hashCode and equals.
 * Each of these, and both getters, first checks the companion's m__m with its own index from 0 to
 * 7; when the call is redirected, invocationDispatch supplies the result, cast to the member's
 * return type. Without a redirect, the other members read type and source through the getters, so
 * a redirect on index 0 or 1 also changes what they see. The nested Source enum lists named
 * origins, each with a sourceName string.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep

import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
class TrackPlayerRecharge(
    type: Int,
    source: Int,
) : TrackGameNodeWithProvider() {

    val type: Int = type
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-13e1f8df", 0)) {
                return runtimeDirector.invocationDispatch("-13e1f8df", 0, this) as Int
            }
            return field
        }

    val source: Int = source
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-13e1f8df", 1)) {
                return runtimeDirector.invocationDispatch("-13e1f8df", 1, this) as Int
            }
            return field
        }

    /**
     * Used by destructuring: val (t, s) = record gives t = type and s = source.
     */
    operator fun component1(): Int {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-13e1f8df", 2)) {
            return runtimeDirector.invocationDispatch("-13e1f8df", 2, this) as Int
        }
        return type
    }

    operator fun component2(): Int {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-13e1f8df", 3)) {
            return runtimeDirector.invocationDispatch("-13e1f8df", 3, this) as Int
        }
        return source
    }

    /**
     * Defaults are evaluated through the getters, so copy() with no arguments builds a new
     * instance from the current, possibly redirected, values. For example, copy(source = 5) on (1,
     * 2) yields (1, 5).
     */
    fun copy(type: Int = this.type, source: Int = this.source): TrackPlayerRecharge {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-13e1f8df", 4)) {
            return runtimeDirector.invocationDispatch("-13e1f8df", 4, this, type, source) as TrackPlayerRecharge
        }
        return TrackPlayerRecharge(type, source)
    }

    override fun toString(): String {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-13e1f8df", 5)) {
            return runtimeDirector.invocationDispatch("-13e1f8df", 5, this) as String
        }
        return "TrackPlayerRecharge(type=$type, source=$source)"
    }

    override fun hashCode(): Int {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-13e1f8df", 6)) {
            return runtimeDirector.invocationDispatch("-13e1f8df", 6, this) as Int
        }
        // For example, type 1 and source 2 give 1*31+2 = 33. Different pairs can collide: (0, 31)
        // and (1, 0) both give 31, which equals tolerates. Large values wrap in Int arithmetic.
        return type * 31 + source
    }

    override fun equals(other: Any?): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-13e1f8df", 7)) {
            return runtimeDirector.invocationDispatch("-13e1f8df", 7, this, other) as Boolean
        }
        // The identity check returns true before reading either property. The class is not open,
        // so the is-check admits only TrackPlayerRecharge instances.
        if (this === other) return true
        if (other !is TrackPlayerRecharge) return false
        // Only type and source are compared, which are the two values hashCode combines, so equal
        // records hash alike when neither is redirected.
        return type == other.type && source == other.source
    }

    enum class Source(sourceName: String) {
        /**
         * 首页游戏卡片上的商品信息标签点击
         */
        HomepagePlayCardLabel("HomepagePlayCardLabel"),

        /**
         * 首页游戏卡片上的充值按钮点击
         */
        HomepagePlayCardButton("HomepagePlayCardButton"),

        /**
         * 首页米币充值入口
         */
        HomepageCloudCoinButton("HomepageCloudCoinButton"),

        /**
         * 游戏信息页游戏卡片上的商品信息标签点击
         */
        UserInfoPagePlayCardLabel("UserInfoPagePlayCardLabel"),

        /**
         * 游戏信息页游戏卡片上的充值按钮点击
         */
        UserInfoPagePlayCardButton("UserInfoPagePlayCardButton"),

        /**
         * 游戏内的游戏卡片上的商品信息标签点击
         */
        FloatViewPlayCardLabel("FloatViewPlayCardLabel"),

        /**
         * 游戏内的游戏卡片上的充值按钮点击
         */
        FloatViewPlayCardButton("FloatViewPlayCardButton"),

        /**
         * 游戏内的米币充值入口
         */
        FloatViewCloudCoinButton("FloatViewCloudCoinButton"),

        /**
         * 顶部通知机豆不足
         */
        TopNoticeLowCoin("TopNoticeLowCoin"),

        /**
         * 游戏内超时提示弹窗的充值按钮点击
         */
        TimeOutTickDialogButton("TimeOutTickDialogButton"),

        /**
         * 启动游戏时 机豆检测充值弹窗
         */
        LaunchCheckGameTimeTaskDialog("LaunchCheckGameTimeTaskDialog"),

        /**
         * 排队提速弹窗(排队弹窗)
         */
        EnqueueDialogSpeedUp("EnqueueDialogSpeedUp"),

        /**
         * 首页游戏卡片上的商品信息文字点击
         */
        HomepagePlayCardText("HomepagePlayCardText"),

        /**
         * 充值页面内 米币支付/微信支付/支付宝支付 tab 切换
         */
        PaymentSwitchTab("PaymentSwitchTab"),

        /**
         * Schema 拉起
         */
        Schema("Schema"),

        /**
         * 游戏内自主活跃时长商品 item 进入
         */
        FloatViewActiveGoodButton("FloatViewActiveGoodButton");

        /**
         * Every entry passes a string identical to its constant name, so sourceName equals name
         * unless the getter (index 0 under its own companion key) is redirected.
         */
        val sourceName: String = sourceName
            get() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("66b88b1e", 0)) {
                    return runtimeDirector.invocationDispatch("66b88b1e", 0, this) as String
                }
                return field
            }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    companion object {
        /**
         * 热修复重定向入口
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
