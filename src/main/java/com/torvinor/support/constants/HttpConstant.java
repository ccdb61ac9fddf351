/*
 * Holds two string markers for skipping a report, each value its name in lowercase; the class
 * cannot be built from outside and has one INSTANCE.
 */
package com.torvinor.support.constants;

import org.jetbrains.annotations.NotNull;

/**
 *
 * @FileName:
 *         com.torvinor.support.constants.HttpConstant
 * @Description: http网络请求相关常量
 */
public final class HttpConstant {
    private HttpConstant() {
    }

    @NotNull
    public static final HttpConstant INSTANCE = new HttpConstant();

    /**
     * 跳过上报，以特定响应体模拟请求成功
     */
    @NotNull
    public static final String SKIP_REPORT = "skip_report";
    /**
     * 跳过上报，模拟网络请求成功
     */
    @NotNull
    public static final String SKIP_REPORT_REQUEST = "skip_report_request";
}
