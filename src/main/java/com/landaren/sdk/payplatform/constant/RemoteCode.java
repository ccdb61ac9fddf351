/*
 * Sorts remote order-creation error codes into those shown as a dialog and those shown as a toast.
 */
package com.landaren.sdk.payplatform.constant;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class RemoteCode {

    @NotNull
    public static final RemoteCode INSTANCE = new RemoteCode();

    private RemoteCode() {
    }

    //创建订单出现错误的时候,弹窗提示
    public static boolean checkOrderFailNeedDialog(int code) {
        // Boxes the literals into a new Integer array on each call and checks membership with
        // equals; for example, 3003 gives true and 3005 false.
        return ArraysKt.contains(
                new Integer[]{
                        1001,
                        1000,
                        3002,
                        3003,
                        3004,
                        -7000,
                        -7001},
                code);
    }

    // 创建订单出现错误的时候,Toast提示
    public static boolean checkOrderFailNeedToast(int code) {
        // The two lists share no code, and a code in neither list, such as 5000, makes both checks
        // return false.
        return ArraysKt.contains(
                new Integer[]{
                        2000,
                        4000,
                        6000,
                        6100,
                        6200,
                        6300,
                        6400
                },
                code);
    }
}
