/*
 * Collects pay-platform string constants: an asset config file name and the keys under which the
 * WeChat app id, the A/B environment values and the cashier-type scene ids are looked up.
 */
package com.torvinor.module.pay.platform;

import org.jetbrains.annotations.NotNull;

public final class Const {

    /**
     * Singleton instance; the private constructor blocks any other, and all members are static.
     */
    @NotNull
    public static final Const INSTANCE = new Const();

    private Const() {}

    @NotNull
    public static final String ASSET_CONFIG_NAME = "pay_platform_config.json";

    @NotNull
    public static final String WE_CHAT_APP_ID_KEY = "wechat_app_id";


    /**
     * ab 测试值
     * 用于表明是哪个环境的配置
     */
    @NotNull
    public static final String AB_TEST_PROD_VALUE = "ab_env_prod_value";
    @NotNull
    public static final String AB_TEST_TEST_VALUE = "ab_env_test_value";

    /**
     * ab 测试是否走新版支付页
     */
    @NotNull
    public static final String AB_TEST_CASHIER_TYPE_SCENE_ID = "ab_test_cashier_type_scene_id";

    @NotNull
    public static final String AB_TEST_CLOUD_CASHIER_TYPE_SCENE_ID = "ab_test_cloud_cashier_type_scene_id";
}
