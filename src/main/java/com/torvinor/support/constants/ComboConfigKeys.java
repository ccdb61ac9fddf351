/*
 * String keys for entries of the SDK's server configuration: switches, counts, timeouts, intervals
 * and country settings, as each field comment describes. The string value, not the constant name,
 * is the key, and the two differ in places: BOX_GOOGLE_GAME_SERVICE_SWITCH holds
 * "box_google_game_service_enable", GET_GOOGLE_PRODUCT_INFO_RETRY_COUNT drops the get prefix,
 * WATER_MARK_ENABLE_WEB_NOTICE writes watermark as one word, and VALS holds just "vals". Only
 * COMBO_CLIENT_CONFIG is described as the whole configuration in one string that must be turned
 * into JSON by hand. ENABLE_USER_CENTER_V2 is marked deprecated, so the compiler warns where it is
 * used.
 */
package com.torvinor.support.constants;

import org.jetbrains.annotations.NotNull;

/**
 *
 * @FileName:
 *          com.torvinor.support.constants.ComboConfigKeys
 * @Description: sdk服务器配置对应key
 */
public final class ComboConfigKeys {

    /**
     * The private constructor stops outside code from creating instances, so INSTANCE is the only
     * one made in this class.
     */
    private ComboConfigKeys() {
    }

    /**
     * INSTANCE is made once when the class initialises, but every key below is static, so callers
     * read ComboConfigKeys.NAME without it. The NotNull annotations inform tools and add no check
     * when the code runs. When adding a key, give it a value that no other field here uses, since
     * two constants with one string would name the same entry.
     */
    @NotNull
    public static final ComboConfigKeys INSTANCE = new ComboConfigKeys();

    /**
     * sdk客户端配置全量下载key，值对应为String。需要手动转json。
     */
    @NotNull
    public static final String COMBO_CLIENT_CONFIG = "combo_client_config";

    /**
     * @kibana日志服务开关，值对应为boolean。
     */
    @NotNull
    public static final String VALS = "vals";

    /**
     * @kibana云控数据日志服务开关，值对应为boolean。
     */
    @NotNull
    public static final String KIBANA_DB_IS_UPDATE = "kibana_db_is_update";

    /**
     * @Google Play Bill Data跟Account_id/Uid是否绑定的开关
     */
    @NotNull
    public static final String ENABLE_BIND_GOOGLE_PAY_AID_UID = "enable_bind_google_pay_aid_uid";

    /**
     * @游戏binding service开关
     */
    @NotNull
    public static final String BOX_GOOGLE_GAME_SERVICE_SWITCH = "box_google_game_service_enable";

    /**
     *@谷歌登录开关
     */
    @NotNull
    public static final String ENABLE_GOOGLE_CREDENTIAL_LOGIN="enable_google_credential_login";

    /**
     * @getGoogleProductInfo Retry Configuration
     * 从google商店拉取订单信息重试配置
     */
    @NotNull
    public static final String GET_GOOGLE_PRODUCT_INFO_RETRY_COUNT = "google_product_info_retry_count";


    /**
     * @隐私协议云控开关
     */
    @NotNull
    public static final String CONSENT_BANNER_ENABLE = "consent_banner_enable";

    /**
     * 海外开启Webcheckout能力
     */
    @NotNull
    public static final String ENABLE_WEB_CHECKOUT = "enable_web_checkout";

    /**
     * 联合结算开关
     */
    @NotNull
    public static final String ENABLE_BILLING_PROGRAMS = "enable_billing_programs";

    /**
     * @忽略剪贴板上报内容
     */
    @NotNull
    public static final String DISABLE_PASTE_BOARD = "disable_pasteboard";

    /**
     * @魔镜二期能力开关
     */
    @NotNull
    public static final String RESUME_UNITY_FOCUS = "resume_unity_focus";

    /**
     * @隐私协议区分渠道配置
     */
    @NotNull
    public static final String SET_CONSENT_BY_AGE_COUNTRY = "set_consent_by_age_country";

    /**
     * @强杀重登开关
     */
    @NotNull
    public static final String LOGIN_FLOW_NOTIFICATION = "login_flow_notification";

    /**
     * @不被允许的自动设置同意隐私协议渠道
     */
    @NotNull
    public static final String SET_CONSENT_FALSE_COUNTRY = "set_consent_false_country";

    /**
     * @支付h5最大loading数量
     */
    @NotNull
    public static final String PAY_PLATFORM_H5_LOADING_LIMIT = "pay_platform_h5_loading_limit";

    /**
     * @同一IDfa注册超限制
     */
    @NotNull
    public static final String DISABLE_DEVICE_LIMIT = "disable_device_limit";

    /**
     * @邮箱绑定提醒
     */
    @NotNull
    public static final String EMAIL_BIND_REMIND = "email_bind_remind";

    /**
     * @邮箱绑定提醒跳过功能
     */
    @NotNull
    public static final String DISABLE_EMAIL_BIND_SKIP = "disable_email_bind_skip";

    /**
     * @邮箱绑定提醒间隔
     */
    @NotNull
    public static final String EMAIL_BIND_REMIND_INTERVAL = "email_bind_remind_interval";

    /**
     * @解绑邮箱后取消邮箱绑定提醒重新登录事件
     */
    @Deprecated(since = "2.43")
    @NotNull
    public static final String ENABLE_USER_CENTER_V2 = "enable_user_center_v2";
    /**
     * @Disable report silent_notifies.
     */
    @NotNull
    public static final String DISABLE_SILENT_NOTIFY_REPORT =  "disable_silent_notify_report";

    /**
     * @Obtain the google cancellation callback switch.
     */
    @NotNull
    public static final String ENABLE_GOOGLE_CANCEL_CALLBACK="enable_google_cancel_callback";


    /**
     * @HTTP连接保活时间
     */
    @NotNull
    public static final String HTTP_KEEP_ALIVE_TIME = "http_keep_alive_time";

    /**
     * register after login service
     */
    @NotNull
    public static final String ENABLE_REGISTER_AUTOLOGIN = "enable_register_autologin";

    /**
     * region configuration of consent
     */
    @NotNull
    public static final String ENABLE_CONSENT_BY_COUNTRY = "enable_consent_by_country";

    /**
     * @用户协议超时等待时间
     */
    @NotNull
    public static final String LAUNCH_USER_AGREEMENT_TIMEOUT = "launch_user_agreement_timeout";

    /**
     * @商品列表工作模式
     */
    @NotNull
    public static final String LIST_GOODS_WORK_MODE = "list_goods_work_mode";

    /**
     * @ Webview启用手柄
     */
    @NotNull
    public static final String ENABLE_WEBVIEW_JOYPAD = "enable_webview_joypad";

    /**
     * @Webview 启动协议web页面超时计时
     */
    @NotNull
    public static final String WEB_VIEW_TRACK_DIVISOR = "webview_track_divisor";

    /**
     * @启用手柄登录提醒
     */
    @NotNull
    public static final String ENABLE_NOTICE_JOYPAD = "enable_notice_joypad";

    /**
     * 水印是否应用于 WEB 通知
     */
    @NotNull
    public static final String WATER_MARK_ENABLE_WEB_NOTICE = "watermark_enable_web_notice";

}
