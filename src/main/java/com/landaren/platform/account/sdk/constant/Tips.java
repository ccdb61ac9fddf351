/*
 * Holds the user-facing Chinese text of the account SDK: dialog titles, button labels, error tips,
 * permission explanations and agreement notices. Most entries are plain strings. Some are
 * String.format templates, so callers must pass arguments matching their placeholders. Constants
 * are static and reached without an instance.
 */
package com.landaren.platform.account.sdk.constant;

/**
 * description:文案、提示、弹窗描述
 */
public final class Tips {

    /**
     * The private constructor stops other classes from creating instances, so INSTANCE is the only
     * object of this class.
     */
    private Tips() {
    }

    public static final Tips INSTANCE = new Tips();

    public static final String MEDIA_TITLE = "储存权限";

    public static final String CAMERA_TITLE = "相机权限";

    /**
     * The spaces on both sides keep the name apart from the surrounding text once it is
     * substituted into an agreement template.
     */
    public static final String USER_PROTOCOL_NAME = " 《示例用户协议》 ";

    public static final String AGREEMENT_TITLE = "用户协议及隐私政策";

    public static final String AGREEMENT_NOTICE_PRE = "我已阅读并同意";

    /**
     * Takes two %s arguments. For example, format(AGREEMENT_NOTICE_FORMAT, USER_PROTOCOL_NAME,
     * PRIVACY_PROTOCOL_NAME) yields the prefix, the first name, "和", then the second name.
     */
    public static final String AGREEMENT_NOTICE_FORMAT =
            AGREEMENT_NOTICE_PRE +
                    "%s" +
                    "和" +
                    "%s";

    public static final String AGREEMENT_DIALOG_PRE = "请您仔细阅读下述文本并确认是否同意";

    /**
     * Same two-argument shape as the notice template, but it starts with the dialog prefix
     * instead.
     */
    public static final String AGREEMENT_DIALOG_FORMAT =
            AGREEMENT_DIALOG_PRE +
                    "%s" +
                    "和" +
                    "%s";

    public static final String NETWORK_ERR_TIP = "网络异常，请检查网络环境后再试";

    public static final String PHONE_NUMBER_ERR_TIP = "手机号格式错误";

    public static final String TOKEN_INVALID_TIP = "登录态失效，请重新登录";

    public static final String CAPTCHA_IS_SEND = "请填写已发送的验证码";

    public static final String USER_CENTER_CHANGE_PWD_SUCCEED = "修改密码成功，下次登录请使用新密码";

    public static final String USER_CENTER_REQUEST_FAILED = "请求失败，请返回重试";

    public static final String LOGIN_CHANGE_PWD_SUCCEED = "修改密码成功";

    public static final String CONFIRM = "确定";

    public static final String CANCEL = "取消";

    public static final String AGREE = "同意";

    public static final String DISAGREE = "不同意";

    /**
     * Button label for the locked-account dialog whose title and body follow.
     */
    public static final String GO_TO_UNLOCK = "去解锁";
    public static final String ACCOUNT_LOCK_TITLE = "账号已锁定";
    public static final String ACCOUNT_LOCK_TEXT = "当前账号已锁定，需要先解除锁定才能正常登录";

    public static final String PRIVACY_PROTOCOL_NAME = " 《示例隐私政策》 ";

    public static final String AUTH_LOGIN = "授权登录";

    public static final String REAL_PERSON_CAMERA_TIP = "为了正常使用人脸识别功能，需要获取您的相机权限。";

    public static final String REAL_PERSON_CAMERA_SETTING_TIP = "请在设置-应用中开启相机权限，以正常使用人脸识别功能。";

    public static final String GEETEST_ERR_TIP = "智能验证码失败，请重试";

    public static final String ONEKEY_LOGIN_GETPHONE_ERR_TIP = "一键登录失败，请使用普通登录方式";

    /**
     * The waiting period is fixed at 3 days here. DELETING_BIZ_DIALOG_MESSAGE takes the day count
     * as an argument instead.
     */
    public static final String DELETING_DIALOG_MESSAGE =
            "当前账号正在“注销确认期”中\n" +
                    "是否重新激活账号并登录？\n" +
                    "请注意，重新激活后注销流程将取消。\n" +
                    "※注销确认期为自提交注销起3天内。";

    /**
     * Takes a %s and then a %d. The second argument must be an integer type, or String.format
     * throws IllegalFormatConversionException.
     */
    public static final String DELETING_BIZ_DIALOG_MESSAGE =
            "当前%s账号正在“注销确认期”中\n" +
                    "是否重新激活账号并登录？\n" +
                    "请注意，重新激活后注销流程将取消。\n" +
                    "※注销确认期为自提交注销起%d天内。";

    public static final String EXIT_DIALOG_MESSAGE = "点击“返回”将中断登录，确定返回？";

    public static final String REACTIVE = "重新激活";

    public static final String EXIT_DIALOG_TITLE = "中断登录";

    public static final String DELETING_DIALOG_TITLE = "账号注销中";

    /**
     * Takes three %s arguments. The first two are joined with no separator, and "和" comes before
     * the third.
     */
    public static final String ONEKEY_AGREEMENT_NOTICE_FORMAT =
            "我已阅读并同意" +
                    "%s%s" +
                    "和" +
                    "%s";

    /**
     * Dialog counterpart of ONEKEY_AGREEMENT_NOTICE_FORMAT, with the same three-argument order.
     */
    public static final String ONEKEY_AGREEMENT_DIALOG_FORMAT =
            "请您仔细阅读下述文本并确认是否同意" +
                    "%s%s" +
                    "和" +
                    "%s";

    public static final String BIND_PHONE_SUCCESS = "手机号绑定成功";

    public static final String RESET_PASSWORD_DIALOG_TITLE = "重置密码";
    public static final String RISK_DIALOG_TITLE = "身份验证";

    public static final String SWITCH_ACCOUNT_FAILED = "登录失败，请稍后再试";

    public static final String GO_SETTING = "去开启";

    /**
     * Camera and storage explanations for feedback image uploads. The SETTING_TIP variants below
     * are for sending the user to system settings.
     */
    public static final String USER_APPEAL_CAMERA_TIP = "为了正常使用反馈中心图片上传功能，需要获取您的相机权限。";
    public static final String USER_APPEAL_MEDIA_TIP = "为了正常使用反馈中心图片上传功能，需要获取您的储存权限。";

    public static final String USER_APPEAL_CAMERA_SETTING_TIP = "请在设置-应用中开启相机权限，以正常使用拍照功能。";

    public static final String USER_APPEAL_MEDIA_SETTING_TIP = "请在设置-应用中开启储存空间权限，以正常使用图片上传功能。";
}
