/*
 * Lists the string names of JS bridge methods as constants, in a class whose only object is
 * INSTANCE. The constant names do not always match the strings they hold.
 */
package com.landaren.platform.account.sdk.webview.js;

import org.jetbrains.annotations.NotNull;

public final class JSConst {

    @NotNull
    public static final String JSBRIDGE_TO_WEBVIEW_BRIDGE_NAME = "toWebview";
    @NotNull
    public static final String JSBRIDGE_RESULT_CALLBACK_BRIDGE_NAME = "resultCallback";
    /**
     * Both close and closeWeb are listed as separate names.
     */
    @NotNull
    public static final String JSBRIDGE_CLOSE_BRIDGE_NAME = "close";
    /**
     * The constant is named DEVICE_FP but holds getBranoMex. GetBranoMexBridge returns its value
     * under the key device_fp.
     */
    @NotNull
    public static final String JSBRIDGE_DEVICE_FP_BRIDGE_NAME = "getBranoMex";
    @NotNull
    public static final String JSBRIDGE_SHOW_TOAST_BRIDGE_NAME = "showToast";
    @NotNull
    public static final String JSBRIDGE_REQUEST_PERMISSION_BRIDGE_NAME = "requestPermission";
    @NotNull
    public static final String JSBRIDGE_REAL_PERSION_BRIDGE_NAME = "startRealPersonValidationByToken";
    @NotNull
    public static final String JSBRIDGE_REAL_PERSON_CLIENT_BRIDGE_NAME = "startRealPerson";
    @NotNull
    public static final String JSBRIDGE_VERIFY_CALLBACK_BRIDGE_NAME = "verifyCallback";
    @NotNull
    public static final String JSBRIDGE_EVENT_CALLBACK_BRIDGE_NAME = "eventCallback";
    /**
     * The page asks by the string canIUse. CheckMethodSupportBridge answers such checks by looking
     * up names in the JsFactory registries.
     */
    @NotNull
    public static final String JSBRIDGE_IS_METHOD_SUPPORT_BRIDGE_NAME = "canIUse";
    @NotNull
    public static final String JSBRIDGE_GET_COOKIE_INFO_BRIDGE_NAME = "getCookieInfo";
    /**
     * backConfirm is the name whose handling, BackConfirmBridge, stores a method name without
     * replying.
     */
    @NotNull
    public static final String JSBRIDGE_BACK_CONFIRM_BRIDGE_NAME = "backConfirm";
    @NotNull
    public static final String JSBRIDGE_CLOSE_WEB_BRIDGE_NAME = "closeWeb";
    @NotNull
    public static final String JSBRIDGE_REALNAME_INFO_BRIDGE_NAME = "getRealnameInfo";
    @NotNull
    public static final String JSBRIDGE_GET_REAL_PERSON_META_INFO_BRIDGE_NAME = "getRealPersonMetaInfo";
    @NotNull
    public static final String JSBRIDGE_GET_HTTP_HEADER_BRIDGE_NAME = "getHTTPRequestHeaders";
    @NotNull
    public static final String JSBRIDGE_GET_ACTION_TICKET_BRIDGE_NAME = "getActionTicket";

    @NotNull
    public static final JSConst INSTANCE = new JSConst();

    private JSConst() {
    }
}
