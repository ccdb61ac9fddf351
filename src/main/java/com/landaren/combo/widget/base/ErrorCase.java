/*
 * Lists four error and loading states as constants whose ordinals follow declaration order,
 * NO_LOGIN 0 through LOAD_ERROR 3.
 */
package com.landaren.combo.widget.base;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public enum ErrorCase {
    /**
     * 用户未登录
     */
    NO_LOGIN,
    /**
     * 用户没有角色
     */
    NO_ROLE,
    /**
     * 数据加载中
     */
    LOADING,
    /**
     * 数据加载失败
     */
    LOAD_ERROR;

    public static RuntimeDirector m__m;
}
