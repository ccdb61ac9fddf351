/*
 * Holds the details of one game payment order and passes them between Android components as a
 * Parcelable. Every property getter and method first reads the shared static runtimeDirector. When
 * that director is set and reports the member's fixed index as redirected, the call is handed to
 * invocationDispatch and the cast result is returned instead of the local logic. The amount is
 * stored as an integer count of cents and turned into a two-decimal string only when amountStr is
 * read. writeToParcel and the nested Creator must write and read the nine fields in the same order
 * for a round trip to rebuild the same values.
 */
package com.landaRen.sdk.platform.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * Keep asks shrinking tools to leave the class and its members in place, so the CREATOR field that
 * the Parcelable machinery looks up by name is still there at runtime.
 */
@Keep
class GamePayEntity(
    //sdk游戏支付 实体类
    amount: Int,
    productName: String = "",
    productId: String? = "",
    productDesc: String? = "",
    orderId: String? = "",
    notifyUrl: String? = "",
    expend: String? = "",
    goodsPlat: String? = "",
    bizMeta: String? = ""
) : Parcelable {
    /**
     * 商品金额 单位:分
     */
    val amount = amount
        get() {
            // Each getter checks the director under its own index, from 0 for amount up to 8 for
            // bizMeta. The director is copied into a local once, so the null check and the
            // dispatch use the same reference.
            val director = runtimeDirector
            if (director != null && director.isRedirect(0)) {
                return director.invocationDispatch(
                    0, this, EmptyArgs.args
                ) as Int
            }
            // Without a redirect, the value passed to the constructor is returned unchanged,
            // counted in cents.
            return field
        }

    /**
     * 商品名称
     */
    val productName = productName
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(1)) {
                return director.invocationDispatch(
                    1, this, EmptyArgs.args
                ) as String
            }
            return field
        }

    /**
     * 商品id
     */
    val productId = productId
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(2)) {
                return director.invocationDispatch(
                    2, this, EmptyArgs.args
                ) as String?
            }
            return field
        }
    /**
     * 商品描述
     */
    val productDesc = productDesc
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(3)) {
                return director.invocationDispatch(
                    3, this, EmptyArgs.args
                ) as String?
            }
            return field
        }
    /**
     * 订单号
     */
    val orderId = orderId
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(4)) {
                return director.invocationDispatch(
                    4, this, EmptyArgs.args
                ) as String?
            }
            return field
        }
    /**
     * 通知回调地址
     */
    val notifyUrl = notifyUrl
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(5)) {
                return director.invocationDispatch(
                    5, this, EmptyArgs.args
                ) as String?
            }
            return field
        }
    val expend = expend
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(6)) {
                return director.invocationDispatch(
                    6, this, EmptyArgs.args
                ) as String?
            }
            return field
        }
    /**
     * 游戏对应的平台
     */
    val goodsPlat = goodsPlat
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(7)) {
                return director.invocationDispatch(
                    7, this, EmptyArgs.args
                ) as String?
            }
            return field
        }
    /**
     * 商品的扩展信息
     */
    val bizMeta = bizMeta
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(8)) {
                return director.invocationDispatch(
                    8, this, EmptyArgs.args
                ) as String?
            }
            return field
        }
    /**
     * 格式化为0.00格式的金额
     */
    val amountStr: String
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(9)) {
                return director.invocationDispatch(
                    9, this, EmptyArgs.args
                ) as String
            }
            // amount is read through its getter, so a redirected amount also drives the
            // formatting.
            var amountTemp: String = amount.toString()
            //少于三位数需要补0
            if (amountTemp.length < 3) {
                // Padding to at least three digits guarantees one digit before the decimal point.
                // For example, 5 becomes 005 and then 0.05, while 120 needs no padding and gives
                // 1.20.
                amountTemp = addZero(amountTemp, 3 - amountTemp.length)
            }
            // Everything except the last two digits is the whole-unit part, which is 123 for
            // 12345.
            val part1: String = amountTemp.substring(0, amountTemp.length - 2)
            // The last two digits form the fraction, 45 for 12345, so the result is 123.45.
            val part2: String = amountTemp.substring(amountTemp.length - 2)
            return "$part1.$part2"
        }

    /**
     * Prepends one zero per recursive call until length reaches zero, so addZero("7", 2) returns
     * "007". A length of zero or less returns the input untouched.
     */
    private fun addZero(amountTemp: String, length: Int): String {
        val director = runtimeDirector
        if (director != null && director.isRedirect(10)) {
            return director.invocationDispatch(
                10, this, arrayOf(amountTemp, length)
            ) as String
        }
        return if (length > 0) {
            addZero("0$amountTemp", length - 1)
        } else {
            amountTemp
        }
    }

    override fun describeContents(): Int {
        val director = runtimeDirector
        if (director != null && director.isRedirect(11)) {
            return director.invocationDispatch(
                11, this, EmptyArgs.args
            ) as Int
        }
        // No special objects such as file descriptors are written to the parcel, so the content
        // flags are 0.
        return 0
    }

    /**
     * Writes amount first and then the eight strings in declaration order.
     * Creator.createFromParcel reads them back in exactly this order, so adding or moving a field
     * means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val director = runtimeDirector
        if (director != null && director.isRedirect(12)) {
            director.invocationDispatch(
                12, this, arrayOf(parcel, flags)
            )
            return
        }
        // Each value is read through its getter, so a redirected getter's result is what gets
        // written.
        parcel.run {
            writeInt(amount)
            writeString(productName)
            writeString(productId)
            writeString(productDesc)
            writeString(orderId)
            writeString(notifyUrl)
            writeString(expend)
            writeString(goodsPlat)
            writeString(bizMeta)
        }

    }

    /**
     * CREATOR is the static field Android reads to rebuild instances from a Parcel.
     * runtimeDirector is the single hook shared by every getter and method of the outer class;
     * while it is null, all of them run their plain logic.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GamePayEntity> = Creator()
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    /**
     * Rebuilds entities from a Parcel. Inside this class the name runtimeDirector resolves to its
     * own nested companion field, which shadows the outer one, so its indices 0 and 1 are separate
     * from the entity's indices.
     */
    class Creator : Parcelable.Creator<GamePayEntity> {
        override fun createFromParcel(parcel: Parcel): GamePayEntity {
            val director = runtimeDirector
            if (director != null && director.isRedirect(1)) {
                return director.invocationDispatch(
                    1,
                    this,
                    arrayOf(parcel)
                ) as GamePayEntity
            }
            // The non-null assertion on the second read matches productName, which is declared
            // non-null and therefore written as a non-null String. The remaining reads keep their
            // nullability.
            return parcel.run {
                GamePayEntity(
                    readInt(),
                    readString()!!,
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<GamePayEntity?> {
            val director = runtimeDirector
            if (director != null && director.isRedirect(0)) {
                @Suppress("UNCHECKED_CAST")
                return director.invocationDispatch(
                    0,
                    this,
                    arrayOf(size)
                ) as Array<GamePayEntity?>
            }
            // Returns an array of the requested size filled with nulls, for the caller to
            // populate.
            return arrayOfNulls(size)
        }

        companion object {
            @JvmField
            var runtimeDirector: RuntimeDirector? = null
        }
    }
}
