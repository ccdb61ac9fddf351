/*
 * Holds integer result codes: OK is 0, plus two failure codes. The private constructor leaves
 * INSTANCE as the only object.
 */
package com.landaren.combo.widget.base;

import org.jetbrains.annotations.NotNull;

public final class ErrorCode {
    @NotNull
    public final static ErrorCode INSTANCE = new ErrorCode();

    public static final int OK = 0;
    /**
     * 用户未登录
     */
    public static final int NOT_LOGIN = 10001;
    /**
     * 用户没有角色
     */
    public static final int NO_ROLE = 10110;

    private ErrorCode() {
    }
}
