package com.landaren.platform.account.sdk.webview.js;

import Yc.k_2;

public final class JSConst {

    @k_2
    public static final String JSBRIDGE_TO_WEBVIEW_BRIDGE_NAME = "toWebview";
    @k_2
    public static final String JSBRIDGE_RESULT_CALLBACK_BRIDGE_NAME = "resultCallback";
    @k_2
    public static final String JSBRIDGE_CLOSE_BRIDGE_NAME = "close";
    @k_2
    public static final String JSBRIDGE_DEVICE_FP_BRIDGE_NAME = "getBranoMex";
    @k_2
    public static final String JSBRIDGE_SHOW_TOAST_BRIDGE_NAME = "showToast";
    @k_2
    public static final String JSBRIDGE_REQUEST_PERMISSION_BRIDGE_NAME = "requestPermission";
    @k_2
    public static final String JSBRIDGE_REAL_PERSION_BRIDGE_NAME = "startRealPersonValidationByToken";
    @k_2
    public static final String JSBRIDGE_REAL_PERSON_CLIENT_BRIDGE_NAME = "startRealPerson";
    @k_2
    public static final String JSBRIDGE_VERIFY_CALLBACK_BRIDGE_NAME = "verifyCallback";
    @k_2
    public static final String JSBRIDGE_EVENT_CALLBACK_BRIDGE_NAME = "eventCallback";
    @k_2
    public static final String JSBRIDGE_IS_METHOD_SUPPORT_BRIDGE_NAME = "canIUse";
    @k_2
    public static final String JSBRIDGE_GET_COOKIE_INFO_BRIDGE_NAME = "getCookieInfo";
    @k_2
    public static final String JSBRIDGE_BACK_CONFIRM_BRIDGE_NAME = "backConfirm";
    @k_2
    public static final String JSBRIDGE_CLOSE_WEB_BRIDGE_NAME = "closeWeb";
    @k_2
    public static final String JSBRIDGE_REALNAME_INFO_BRIDGE_NAME = "getRealnameInfo";
    @k_2
    public static final String JSBRIDGE_GET_REAL_PERSON_META_INFO_BRIDGE_NAME = "getRealPersonMetaInfo";
    @k_2
    public static final String JSBRIDGE_GET_HTTP_HEADER_BRIDGE_NAME = "getHTTPRequestHeaders";
    @k_2
    public static final String JSBRIDGE_GET_ACTION_TICKET_BRIDGE_NAME = "getActionTicket";

    @k_2
    public static final JSConst INSTANCE = new JSConst();

    private JSConst() {
    }
}
