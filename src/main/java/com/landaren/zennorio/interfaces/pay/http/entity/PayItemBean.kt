/*
 * Holds one item's pricing and display data, and turns its remaining limited-purchase seconds into
 * a localized countdown string. Every property getter and setter, and goodsItemRemain, first asks
 * the shared companion m__m whether to redirect, passing the key "1c7488db" and an index unique to
 * that member. When it answers true, the result comes from invocationDispatch instead of the
 * backing field or the method body. While m__m stays null, every member behaves as a plain field
 * or method. goodsItemRemain reads purchaseRemainingSec through its getter, so redirecting that
 * getter also changes the countdown text.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import app.language2.MultiLanguageManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.util.concurrent.TimeUnit

class PayItemBean {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
    /**
     * Defaults to 2000L until set; its getter and setter use redirect indices 0 and 1.
     */
    var unit= 2000L
        get() {
            val m__m = PayItemBean.m__m
            // The dispatch result is cast to Long, so a redirect must return a non-null Long or
            // the cast throws.
            if (m__m?.isRedirect("1c7488db",0)==true) return m__m.invocationDispatch("1c7488db",0,this, *arrayOf<Any?>())as Long
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            // A redirected setter returns before assigning, so the backing field keeps its
            // previous value; setters use odd indices, getters even ones.
            if (m__m?.isRedirect("1c7488db",1)==true) {m__m.invocationDispatch("1c7488db",1,this, *arrayOf(value));return}
            field = value
        }
    /**
     * 兑换比例
     */
    var exchange= 10
        get() {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",2)==true) return m__m.invocationDispatch("1c7488db",2,this, *arrayOf<Any?>())as Int
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",3)==true) {m__m.invocationDispatch("1c7488db",3,this, *arrayOf(value));return}
            field = value
        }
    /**
     * 支付价格
     */
    var payPrice: Float = 0f
        get() {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",4)==true) return m__m.invocationDispatch("1c7488db",4,this, *arrayOf<Any?>())as Float
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",5)==true) {m__m.invocationDispatch("1c7488db",5,this, *arrayOf(value));return}
            field = value
        }
    /**
     * 底部的提示
     */
    var bottomNotice: String = ""
        get() {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",6)==true) return m__m.invocationDispatch("1c7488db",6,this, *arrayOf<Any?>())as String
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",7)==true) {m__m.invocationDispatch("1c7488db",7,this, *arrayOf(value));return}
            field = value
        }
    /**
     * 赠送米游币数量
     */
    var sendMybCount: Int = 0
        get() {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",8)==true) return m__m.invocationDispatch("1c7488db",8,this, *arrayOf<Any?>())as Int
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",9)==true) {m__m.invocationDispatch("1c7488db",9,this, *arrayOf(value));return}
            field = value
        }
    /**
     * 创单用的数据  不需要主动使用
     */
    var productData: CreateOrderItemBean?=null
        get() {
            val m__m = PayItemBean.m__m
            // The cast targets a nullable type, so a redirect may return null here without
            // throwing, unlike the casts to Long, Int, Float or String.
            if (m__m?.isRedirect("1c7488db",10)==true) return m__m.invocationDispatch("1c7488db",10,this, *arrayOf<Any?>())as CreateOrderItemBean?
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",11)==true) {m__m.invocationDispatch("1c7488db",11,this, *arrayOf(value));return}
            field = value
        }
    /**
     * 商品类型
     */
    var goodType: String = "ITEM_TYPE_UNKNOWN"
        get() {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",12)==true) return m__m.invocationDispatch("1c7488db",12,this, *arrayOf<Any?>())as String
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",13)==true) {m__m.invocationDispatch("1c7488db",13,this, *arrayOf(value));return}
            field = value
        }
    /**
     * 原价
     */
    var originalPrice: Float = 0f
        get() {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",14)==true) return m__m.invocationDispatch("1c7488db",14,this, *arrayOf<Any?>())as Float
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",15)==true) {m__m.invocationDispatch("1c7488db",15,this, *arrayOf(value));return}
            field = value
        }
    /**
     * Defaults to 0; its getter and setter use indices 16 and 17.
     */
    var purchaseLimitNum: Int = 0
        get() {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",16)==true) return m__m.invocationDispatch("1c7488db",16,this, *arrayOf<Any?>())as Int
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",17)==true) {m__m.invocationDispatch("1c7488db",17,this, *arrayOf(value));return}
            field = value
        }
    var priceSymbol: String = ""
        get() {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",18)==true) return m__m.invocationDispatch("1c7488db",18,this, *arrayOf<Any?>())as String
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",19)==true) {m__m.invocationDispatch("1c7488db",19,this, *arrayOf(value));return}
            field = value
        }
    var priceCurrency: String = ""
        get() {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",20)==true) return m__m.invocationDispatch("1c7488db",20,this, *arrayOf<Any?>())as String
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",21)==true) {m__m.invocationDispatch("1c7488db",21,this, *arrayOf(value));return}
            field = value
        }
    var priceCountry: String = ""
        get() {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",22)==true) return m__m.invocationDispatch("1c7488db",22,this, *arrayOf<Any?>())as String
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",23)==true) {m__m.invocationDispatch("1c7488db",23,this, *arrayOf(value));return}
            field = value
        }
    /**
     * Measured in seconds: goodsItemRemain multiplies it by 1000, and any value of 0 or below
     * makes that method return an empty string.
     */
    var purchaseRemainingSec: Long = 0
        get() {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",24)==true) return m__m.invocationDispatch("1c7488db",24,this, *arrayOf<Any?>())as Long
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",25)==true) {m__m.invocationDispatch("1c7488db",25,this, *arrayOf(value));return}
            field = value
        }

    /**
     * Null by default, which is distinct from an empty list.
     */
    var itemTags: List<GoodItemTag>? = null
        get() {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",26)==true) return m__m.invocationDispatch("1c7488db",26,this, *arrayOf<Any?>())as List<GoodItemTag>?
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",27)==true) {m__m.invocationDispatch("1c7488db",27,this, *arrayOf(value));return}
            field = value
        }

    /**
     * Null by default; its getter casts to a nullable QueueGuide, so a redirect may return null.
     */
    var queueGuide: QueueGuide? = null
        get() {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",28)==true) return m__m.invocationDispatch("1c7488db",28,this, *arrayOf<Any?>())as QueueGuide?
            return field
        }
        set(value) {
            val m__m = PayItemBean.m__m
            if (m__m?.isRedirect("1c7488db",29)==true) {m__m.invocationDispatch("1c7488db",29,this, *arrayOf(value));return}
            field = value
        }


    /**
     * 剩余限购时间的提示文案, 时间未设置时为空
     */
    fun goodsItemRemain(): String {
        val m__m = PayItemBean.m__m
        // Index 30 belongs to this method; when it is redirected, the dispatched result replaces
        // the whole computation and must be a String.
        if (m__m?.isRedirect("1c7488db",30)==true) return m__m.invocationDispatch("1c7488db",30,this, *arrayOf<Any?>())as String
        // Converting to milliseconds lets every TimeUnit conversion below work on one value;
        // seconds above Long.MAX_VALUE / 1000 wrap around on this multiplication.
        val time = purchaseRemainingSec * 1000
        // Covers both the unset default and negative values, e.g. 0 s becomes 0 ms and yields an
        // empty string.
        if (time <= 0) {
            return ""
        }

        // Below one hour (3,600,000 ms) the text shows whole minutes, truncated: 90 s becomes
        // 90,000 ms, which is 1 minute. Under 60 s the value is raised to 60,000 ms, so 30 s also
        // shows 1 minute instead of 0.
        if (time < TimeUnit.HOURS.toMillis(1)) {
            return MultiLanguageManager.getString("goods_page_goods_item_remain_min",
                    arrayOf<Any>(TimeUnit.MILLISECONDS.toMinutes(if (purchaseRemainingSec < 60) 60000L else time)))
        }

        // From one hour to just under a day the text shows whole hours, truncated: 5,400 s gives 1
        // hour and 86,399 s gives 23 hours.
        if (time < TimeUnit.DAYS.toMillis(1)) {
            return MultiLanguageManager.getString("goods_page_goods_item_remain_hour",
                    arrayOf<Any>(TimeUnit.MILLISECONDS.toHours(time)))
        }

        // A day or more shows whole days plus leftover hours: 90,000 s becomes 90,000,000 ms,
        // which is 1 day with a remainder of 3,600,000 ms, so 1 hour.
        return MultiLanguageManager.getString("goods_page_goods_item_remain_day_hour",
                arrayOf<Any>(TimeUnit.MILLISECONDS.toDays(time),
                TimeUnit.MILLISECONDS.toHours(time % TimeUnit.DAYS.toMillis(1))))
    }


}
