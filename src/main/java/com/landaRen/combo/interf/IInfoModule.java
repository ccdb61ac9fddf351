package com.landaren.combo.interf;

import Yc.k_2;
import Yc.l_2;

import android.content.Context;
import android.graphics.Typeface;

import com.landaren.combo.base.IInvokeCallback;

/**
 * Getters return strings, and most setters take a single string each, so structured values arrive
 * encoded.
 */
public interface IInfoModule extends IComboModuleInterfaceRoot {

    /**
     * 获取设备ID
     */
    @k_2
    String getDeviceId();

    /**
     * 获取设备指纹
     */
    @k_2
    String getDeviceFingerprint();

    /**
     * 获取设备渠道ID
     */
    @k_2
    String getChannelId();

    /**
     * 获取游戏别名
     */
    @k_2
    String getGame();

    /**
     * 获取游戏参数
     */
    @k_2
    String getGameBiz();

    /**
     * 获取安卓OAID
     */
    @k_2
    String getOaid();

    /**
     * 设置DeferredDeeplink
     *
     * @param deeplink 需要设置的链接
     */
    void setDeferredDeeplink(@l_2 String deeplink);

    /**
     * 获取DeferredDeeplink
     */
    @k_2
    String getDeferredDeeplink();

    /**
     * 清除DeferredDeeplink
     */
    void clearDeferredDeeplink();

    /**
     * hyOAuth is passed alongside params in the same call.
     */
    void setGameParams(@l_2 String params, @l_2 String hyOAuth);

    void setGameVolumes(@l_2 String volumes);

    void setGameVersion(@l_2 String version);

    /**
     * A second version value, set by its own call, separate from setGameVersion.
     */
    void setFullGameVersion(@l_2 String version);


    void checkPasteBoardType(@k_2 IInvokeCallback callback);

    void clearPasteBoardText();

    void getPasteBoardText(@k_2 IInvokeCallback callback);

    /**
     * 获取当前多区域语言
     *
     * @param locale 当前区域信息
     */
    @k_2
    String getMultiRegionLang(@k_2 String locale);

    //获取当前设备平台
    @k_2
    String getClientType();

    /**
     * 获取子渠道ID
     */
    @k_2
    String getSubChannelId();

    /**
     * 获取游戏专属字体
     */
    @l_2
    Typeface getGameTypeface(@k_2 Context context);

    void setDomainPrefix(@l_2 String prefix);

    /**
     * The flag arrives as a string here. IInfoModuleInternal.getWebviewAnimationEnable returns it
     * as a boolean.
     */
    void setWebviewAnimationEnable(@l_2 String animationEnable);

    void setWebviewJoyPadCloseEnable(@l_2 String joyPadCloseEnable);

    /**
     * Same getter name and shape as IHeadsetBluetoothModuleInternal.getOutputPortType.
     */
    @k_2
    String getOutputPortType();

    /**
     * The string names used to route calls to this module. Several differ from their constant
     * names: CHECK_PASTEBOARD is "check_pasteboard_text" and SET_WEBVIEW_ANIMATION_ENABLE is
     * "web_view_animation_enable". Match the string, not the constant.
     */
    final class InvokeName {
        @k_2
        public static final InvokeName INSTANCE = new InvokeName();
        @k_2
        public static final String GET_OUTPUT_PORT_TYPE = "get_output_port_type";

        @k_2
        public static final String GET_DEVICE_ID = "get_device_id";
        @k_2
        public static final String GET_DEVICE_FINGERPRINT = "get_device_fingerprint";

        @k_2
        public static final String GET_CHANNEL_ID = "get_channel_id";

        @k_2
        public static final String GET_SUB_CHANNEL_ID = "get_sub_channel_id";

        @k_2
        public static final String GET_OAID = "get_oaid";

        @k_2
        public static final String GET_DEFERRED_DEEPLINK = "get_deferred_deeplink";

        @k_2
        public static final String SET_DEFERRED_DEEPLINK = "set_deferred_deeplink";
        @k_2
        public static final String CLEAR_DEFERRED_DEEPLINK = "clear_deferred_deeplink";

        @k_2
        public static final String SET_GAME_PARAMETERS = "set_game_parameters";

        /**
         * The constant and the string are singular, while the method is setGameVolumes.
         */
        @k_2
        public static final String SET_GAME_VOLUME = "set_game_volume";

        @k_2
        public static final String SET_GAME_VERSION = "set_game_version";

        @k_2
        public static final String SET_FULL_GAME_VERSION = "set_full_game_version";

        @k_2
        public static final String CHECK_PASTEBOARD = "check_pasteboard_text";

        @k_2
        public static final String GET_PASTEBOARD = "get_pasteboard_text";

        @k_2
        public static final String CLEAR_PASTEBOARD = "clear_pasteboard_text";

        @k_2
        public static final String GET_NATIVE_DEVICE_INFO = "get_native_device_info";
        @k_2
        public static final String GET_REGION_MULTIPLE_LANGUAGE = "get_region_multiple_language";

        @k_2
        public static final String GET_CLIENT_TYPE = "get_client_type";

        @k_2
        public static final String SET_DOMAIN_PREFIX = "set_domain_prefix";

        @k_2
        public static final String SET_WEBVIEW_ANIMATION_ENABLE = "web_view_animation_enable";
        @k_2
        public static final String SET_WEBVIEW_JOYPAD_CLOSE_ENABLE = "web_view_joypad_close_enable";

        private InvokeName() {
        }
    }
}
