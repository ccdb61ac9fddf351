/*
 * Keeps font size steps as mutable process-wide values, and changeSize shifts eleven of them
 * together by the same amount, so code that reads these fields after a call gets the new sizes.
 * Calls accumulate: two ADD calls with 2 raise SIZE_14 from 14 to 18, and a matching SUB restores
 * it.
 */
package com.torvinor.support.base

object Text {
    /*
    * 字体大小几个档位
    */
    var SIZE_14 = 14
    var SIZE_16 = 16
    var SIZE_18 = 18
    var SIZE_20 = 20
    var SIZE_22 = 22
    var SIZE_24 = 24
    var SIZE_26 = 26
    var SIZE_28 = 28
    var SIZE_30 = 30
    var SIZE_32 = 32
    var SIZE_36 = 36
    var SIZE_38 = 38
    var SIZE_42 = 42

    /**
     * Sets the direction in changeSize; a negative sub turns ADD into a decrease and SUB into an
     * increase.
     */
    enum class Type {
        ADD,
        SUB
    }

    // SIZE_32 和 SIZE_36 不随之调整
    fun changeSize(type: Type, sub: Int) {
        // Example: SUB with 4 gives SIZE_14 10 and SIZE_42 38; there is no lower bound, so SUB
        // with 20 leaves SIZE_14 at -6.
        when (type) {
            Type.ADD -> {
                SIZE_14 = SIZE_14.plus(sub)
                SIZE_16 = SIZE_16.plus(sub)
                SIZE_18 = SIZE_18.plus(sub)
                SIZE_20 = SIZE_20.plus(sub)
                SIZE_22 = SIZE_22.plus(sub)
                SIZE_24 = SIZE_24.plus(sub)
                SIZE_26 = SIZE_26.plus(sub)
                SIZE_28 = SIZE_28.plus(sub)
                SIZE_30 = SIZE_30.plus(sub)

                SIZE_38 = SIZE_38.plus(sub)
                SIZE_42 = SIZE_42.plus(sub)
            }
            Type.SUB -> {
                SIZE_14 = SIZE_14.minus(sub)
                SIZE_16 = SIZE_16.minus(sub)
                SIZE_18 = SIZE_18.minus(sub)
                SIZE_20 = SIZE_20.minus(sub)
                SIZE_22 = SIZE_22.minus(sub)
                SIZE_24 = SIZE_24.minus(sub)
                SIZE_26 = SIZE_26.minus(sub)
                SIZE_28 = SIZE_28.minus(sub)
                SIZE_30 = SIZE_30.minus(sub)
                SIZE_38 = SIZE_38.minus(sub)
                SIZE_42 = SIZE_42.minus(sub)
            }
        }
    }
}
