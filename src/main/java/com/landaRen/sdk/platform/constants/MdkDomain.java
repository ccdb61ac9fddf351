package com.landaRen.sdk.platform.constants;

import com.landaren.combo.config.ConfigCenter;
import com.landaren.combo.config.EnvConfig;

/**
 * Web pages of the account SDK (agreements, forgot password, user centre, web binding, real-name
 * and real-person help). Each comes from the environment config under the URL id of the same
 * name; one the config lacks is empty. {@link #refresh()} reads them again after the config
 * changed.
 */
public final class MdkDomain {

    public static String userAgreement = "";
    public static String privacyAgreement = "";
    public static String webForgetPwd = "";
    public static String webUserCenter = "";
    public static String webPersonalInfo = "";
    public static String webBindEmail = "";
    public static String webBindMobile = "";
    public static String webBindRealName = "";
    public static String webVerifyEmail = "";
    public static String webVerifyOther = "";
    public static String webRealNameQuestion = "";
    public static String webShirenFaceAgreement = "";
    public static String webShirenHelp = "";
    public static String webShirenMinorPrivacy = "";
    public static String webShirenRule = "";
    public static String webShirenUserAgreement = "";

    static {
        refresh();
    }

    private MdkDomain() {
    }

    public static void refresh() {
        userAgreement = url("userAgreement");
        privacyAgreement = url("privacyAgreement");
        webForgetPwd = url("webForgetPwd");
        webUserCenter = url("webUserCenter");
        webPersonalInfo = url("webPersonalInfo");
        webBindEmail = url("webBindEmail");
        webBindMobile = url("webBindMobile");
        webBindRealName = url("webBindRealName");
        webVerifyEmail = url("webVerifyEmail");
        webVerifyOther = url("webVerifyOther");
        webRealNameQuestion = url("webRealNameQuestion");
        webShirenFaceAgreement = url("webShirenFaceAgreement");
        webShirenHelp = url("webShirenHelp");
        webShirenMinorPrivacy = url("webShirenMinorPrivacy");
        webShirenRule = url("webShirenRule");
        webShirenUserAgreement = url("webShirenUserAgreement");
    }

    private static String url(String id) {
        try {
            EnvConfig config = ConfigCenter.INSTANCE.currentConfig();
            String value = config.optUrl(id);
            return value == null ? "" : value;
        } catch (Exception e) {
            // no config loaded yet
            return "";
        }
    }
}
