/*
 * Maps each combo environment to the integer code that getValue returns. The codes are not
 * contiguous (0, 1, 4, 6, 8, 9, 10, 19), so the ordinal cannot stand in for the value.
 */
package com.torvinor.module.pay.platform;

import util.EmptyArgs;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public enum ComboEnv {

    /**
     * 正式服
     */
    PROD( 0),

    /**
     * 沙盒
     */
    SANDBOX(1),

    /**
     * 预发
     */
    PRE(4),

    /**
     * 开发
     */
    DEV(6),

    /**
     * 压测环境
     */
    PRESS_TEST(8),

    /**
     * 内测
     */
    BETA(9),

    /**
     * 内测预发
     */
    BETA_PRE(10),

    /**
     * 热修复环境
     */
    HOT_FIX(19);

    public static RuntimeDirector m__m;

    public final int value;

    ComboEnv(int value) {
        this.value = value;
    }


    public final int getValue(){
        RuntimeDirector m__m = ComboEnv.m__m;
        // Index 0 hands the call to m__m when it is set. Its result is unboxed, so it must be a
        // non-null Integer.
        if (m__m != null && m__m.isRedirect(0)) {
            return (Integer) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return value;
    }
}
