/*
 * Holds the intent action strings for the widget's click and refresh events. Each string shares
 * one action namespace prefix and differs only in its final segment.
 */
package com.landaren.combo.widget.hkrpg.data;

import org.jetbrains.annotations.NotNull;

/**
 * 崩铁小组件行为
 */
public final class StarRailActions {

    /**
     * Private, so no other instance can be created outside this class.
     */
    private StarRailActions(){

    }


    /**
     * 点击widget进入主页面
     */
    @NotNull
    public static final String  CLICK_MAIN =  "com.landaren.combo.widget.starrail.ACTION_CLICK_MAIN";

    /**
     * 点击widget进入游戏
     */
    @NotNull
    public static final String CLICK_OPEN_GAME = "com.landaren.combo.widget.starrail.ACTION_OPEN_GAME";

    /**
     * 点击挂件内的setting
     */
    @NotNull
    public static final String CLICK_SETTING = "com.landaren.combo.widget.starrail.ACTION_CLICK_SETTING";

    /**
     * 在挂件内点击刷新
     */
    @NotNull
    public static final String REFRESH_IN_WIDGET = "com.landaren.combo.widget.starrail.ACTION_REFRESH_IN_WIDGET";

    /**
     * 在App内设置的刷新
     */
    @NotNull
    public static final String REFRESH_FROM_APP = "com.landaren.combo.widget.starrail.ACTION_REFRESH_FROM_APP";

    /**
     * 点击开拓力
     */
    @NotNull
    public static final String CLICK_POWER = "com.landaren.combo.widget.starrail.ACTION_CLICK_STAMINA";

    /**
     * 点击活动
     */
    @NotNull
    public static final String CLICK_ACT = "com.landaren.combo.widget.starrail.ACTION_CLICK_ACT";

    /**
     * 点击卡池
     */
    @NotNull
    public static final String CLICK_CARD_POOL = "com.landaren.combo.widget.starrail.ACTION_CLICK_CARD_POOL";

    /**
     * The single instance; every action string is static, so callers can use the class name alone.
     */
    @NotNull
    public static final StarRailActions INSTANCE = new StarRailActions();
}
