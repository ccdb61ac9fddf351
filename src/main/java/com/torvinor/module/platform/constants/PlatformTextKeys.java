/*
 * String keys for user-facing text, where each constant's value is the lookup key, not the text
 * shown. Most values carry a "combo_" prefix, but many do not, and several differ from their field
 * names. A search for a key should therefore use the value string. Like PlatformConst, the class
 * has a private constructor and one INSTANCE.
 */
package com.torvinor.module.platform.constants;

import org.jetbrains.annotations.NotNull;

public final class PlatformTextKeys {

    //确认消息
    @NotNull
    public static final String ENSURE = "combo_platform_ensure";
    /**
     * Shares the "combo_platform_" prefix with ENSURE and ENSURE_EXIT.
     */
    @NotNull
    public static final String CANCEL = "combo_platform_cancel";

    //去设置
    @NotNull
    public static final String GO_SETTING = "combo_go_setting";

    //重新登陆
    @NotNull
    public static final String RE_LOGIN = "combo_re_login";

    //创建订单失败
    @NotNull
    public static final String CREATE_ORDER_FAILED = "createOrder_failed";
    //二维码无效
    @NotNull
    public static final String INVALID_QRCODE = "combo_invalid_qrcode";
    //游客扫码无效
    @NotNull
    public static final String GUEST_SCAN_INVALID = "combo_guest_scan_invalid";
    //关联成功
    @NotNull
    public static final String QRCODE_SUCCESS = "combo_qrcode_success";
    //关联失败
    @NotNull
    public static final String QRCODE_FAILED = "combo_qrcode_failed";
    //二维码已过期
    @NotNull
    public static final String EXPIRED_QRCODE = "combo_expired_qrcode";
    //扫码登录
    @NotNull
    public static final String QRCODE_TITLE = "combo_qrcode_title";
    //摄像头权限提示
    @NotNull
    public static final String QRCODE_NOTICE_PERMISSION = "combo_qrcode_notice_permission";
    //扫码提示
    @NotNull
    public static final String QRCODE_NOTICE_SCAN = "combo_qrcode_notice_scan";

    //疲劳提醒
    @NotNull
    public static final String FATIGUE_REMINDER_TIP = "fatigue_reminder_tip";

    //需要登录
    @NotNull
    public static final String LOGIN_FIRST = "combo_login_first";

    // 同意
    @NotNull
    public static final String AGREE = "agree";
    // 拒绝
    @NotNull
    public static final String REFUSE = "refuse";

    /**
     * The value is the field name in lower case, without a "combo_" prefix.
     */
    @NotNull
    public static final String SCAN_TIPS_REQUEST_CAMERA_PERMISSION = "scan_tips_request_camera_permission";

    //http请求太过频繁, hint
    @NotNull
    public static final String HTTP_BUSY_429 = "status_code_429";
    //http 4xx, hint
    @NotNull
    public static final String HTTP_BUSY_4xx = "status_code_4xx";
    //http 5xx, hint
    @NotNull
    public static final String HTTP_BUSY_5xx = "status_code_5xx";

    /**
     * The value has an extra "account" segment, "combo_account_ensure_logout", which the field
     * name leaves out.
     */
    @NotNull
    public static final String ENSURE_LOGOUT = "combo_account_ensure_logout";

    /**
     * token列表请求失败文案
     */
    @NotNull
    public static final String LIST_TOKEN_REQUEST_FAIL = "list_token_request_fail";
    /**
     * 文件上传设置相机标题
     */
    @NotNull
    public static final String FILE_UPLOAD_SETTING_CAMERA_TITLE = "file_upload_setting_camera_title";

    /**
     * 客户端名字
     */
    @NotNull
    public static final String CLIENT_NAME_ANDROID = "client_name_android";

    /**
     * 绑定设备hint
     */
    @NotNull
    public static final String BIND_DEVICE_WARN_ANDROID = "bind_device_warn_android";

    /**
     * The bind-device keys here and from BIND_DEVICE_TITLE to BIND_DEVICE_CONTENT_SECOND share a
     * "bind_device_" prefix with no "combo_".
     */
    @NotNull
    public static final String BIND_DEVICE_LIMIT = "bind_device_limit";

    /**
     * "combo_platform_ensure_exit" extends ENSURE's key "combo_platform_ensure", but the two are
     * separate entries.
     */
    @NotNull
    public static final String ENSURE_EXIT = "combo_platform_ensure_exit";
    //去下一步
    @NotNull
    public static final String GO_NEXT = "next";

    /**
     * The value is "oversea_realname", not a form starting with "need_"; NEED_GUARDIAN below
     * follows the same pattern.
     */
    @NotNull
    public static final String NEED_REALNAME = "oversea_realname";

    @NotNull
    public static final String NEED_GUARDIAN = "oversea_guardian";

    //支付失败通用错误
    @NotNull
    public static final String PAY_FAILED_COMMON_ERROR = "pay_failed_common_error";

    @NotNull
    public static final String BIND_DEVICE_TITLE = "bind_device_title";

    @NotNull
    public static final String BIND_DEVICE_CONFIRM_TITLE = "bind_device_confirm_title";

    @NotNull
    public static final String BIND_DEVICE_CONFIRM = "bind_device_confirm";

    @NotNull
    public static final String BIND_DEVICE_CONTENT_FIRST = "bind_device_content_first";

    @NotNull
    public static final String BIND_DEVICE_CONTENT_SECOND = "bind_device_content_second";

    /**
     * ENSURE_LOGIN and its three tip variants are four separate keys; nothing here chooses between
     * them.
     */
    @NotNull
    public static final String ENSURE_LOGIN = "combo_ensure_login";

    @NotNull
    public static final String ENSURE_LOGIN_TIPS = "combo_ensure_login_tips";

    @NotNull
    public static final String ENSURE_LOGIN_TIPS_NEW = "combo_ensure_login_tips_new";

    @NotNull
    public static final String ENSURE_LOGIN_TIPS_RISK = "combo_ensure_login_tips_risk";

    /**
     * The cloud counterpart of CLIENT_NAME_ANDROID, kept as its own key.
     */
    @NotNull
    public static final String CLIENT_NAME_CLOUD_ANDROID = "client_name_cloud_android";

    @NotNull
    public static final String REASON_FOR_OPEN_NOTIFICATION = "reason_for_open_notification";

    /**
     * Field and value differ in word order: the value is "go_to_setting_notification_tips".
     */
    @NotNull
    public static final String TIPS_FOR_GO_TO_SETTING_NOTIFICATION = "go_to_setting_notification_tips";

    @NotNull
    public static final String TIPS_OK = "tips_ok";

    /**
     * The single instance; the constructor is private.
     */
    @NotNull
    public static final PlatformTextKeys INSTANCE = new PlatformTextKeys();

    private PlatformTextKeys() {
    }
}
