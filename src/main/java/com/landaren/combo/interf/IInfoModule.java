/*
 * Info module contract that exposes device, channel, game and OAID strings, stores game settings
 * passed in as nullable strings, and manages a deferred deeplink through set, get and clear.
 * Pasteboard checks and reads answer through an IInvokeCallback rather than a return value, while
 * clearing returns nothing. The nested InvokeName holds string keys; nothing in this interface
 * ties a key to a method.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;
import android.graphics.Typeface;

import com.landaren.combo.base.IInvokeCallback;

public interface IInfoModule extends IComboModuleInterfaceRoot {

    /**
     * 获取设备ID
     */
    @NotNull
    String getDeviceId();

    /**
     * 获取设备指纹
     */
    @NotNull
    String getDeviceFingerprint();

    /**
     * 获取设备渠道ID
     */
    @NotNull
    String getChannelId();

    /**
     * 获取游戏别名
     */
    @NotNull
    String getGame();

    /**
     * 获取游戏参数
     */
    @NotNull
    String getGameBiz();

    /**
     * 获取安卓OAID
     */
    @NotNull
    String getOaid();

    /**
     * 设置DeferredDeeplink
     *
     * @param deeplink 需要设置的链接
     */
    void setDeferredDeeplink(@Nullable String deeplink);

    /**
     * 获取DeferredDeeplink
     */
    @NotNull
    String getDeferredDeeplink();

    /**
     * 清除DeferredDeeplink
     */
    void clearDeferredDeeplink();

    /**
     * Both arguments may be null, so implementations decide how a missing params or hyOAuth string
     * is handled.
     */
    void setGameParams(@Nullable String params, @Nullable String hyOAuth);

    void setGameVolumes(@Nullable String volumes);

    void setGameVersion(@Nullable String version);

    void setFullGameVersion(@Nullable String version);


    void checkPasteBoardType(@NotNull IInvokeCallback callback);

    void clearPasteBoardText();

    void getPasteBoardText(@NotNull IInvokeCallback callback);

    /**
     * 获取当前多区域语言
     *
     * @param locale 当前区域信息
     */
    @NotNull
    String getMultiRegionLang(@NotNull String locale);

    //获取当前设备平台
    @NotNull
    String getClientType();

    /**
     * 获取子渠道ID
     */
    @NotNull
    String getSubChannelId();

    /**
     * 获取游戏专属字体
     */
    @Nullable
    Typeface getGameTypeface(@NotNull Context context);

    void setDomainPrefix(@Nullable String prefix);

    /**
     * The animation flag arrives here as a nullable string, while IInfoModuleInternal reads it
     * back as a boolean, so converting string to boolean falls to the implementation.
     */
    void setWebviewAnimationEnable(@Nullable String animationEnable);

    void setWebviewJoyPadCloseEnable(@Nullable String joyPadCloseEnable);

    /**
     * Has the same signature as getOutputPortType in the headset Bluetooth module interface, so a
     * class implementing both satisfies both with one method.
     */
    @NotNull
    String getOutputPortType();

    /**
     * The keys are compile-time constants inlined where used, so declaring INSTANCE first has no
     * effect on their values; the private constructor keeps INSTANCE the only instance.
     */
    final class InvokeName {
        @NotNull
        public static final InvokeName INSTANCE = new InvokeName();
        @NotNull
        public static final String GET_OUTPUT_PORT_TYPE = "get_output_port_type";

        @NotNull
        public static final String GET_DEVICE_ID = "get_device_id";
        @NotNull
        public static final String GET_DEVICE_FINGERPRINT = "get_device_fingerprint";

        @NotNull
        public static final String GET_CHANNEL_ID = "get_channel_id";

        @NotNull
        public static final String GET_SUB_CHANNEL_ID = "get_sub_channel_id";

        @NotNull
        public static final String GET_OAID = "get_oaid";

        @NotNull
        public static final String GET_DEFERRED_DEEPLINK = "get_deferred_deeplink";

        @NotNull
        public static final String SET_DEFERRED_DEEPLINK = "set_deferred_deeplink";
        @NotNull
        public static final String CLEAR_DEFERRED_DEEPLINK = "clear_deferred_deeplink";

        @NotNull
        public static final String SET_GAME_PARAMETERS = "set_game_parameters";

        @NotNull
        public static final String SET_GAME_VOLUME = "set_game_volume";

        @NotNull
        public static final String SET_GAME_VERSION = "set_game_version";

        @NotNull
        public static final String SET_FULL_GAME_VERSION = "set_full_game_version";

        /**
         * The constant is named CHECK_PASTEBOARD but its value is "check_pasteboard_text"; code
         * matching on strings sees the value, not the name.
         */
        @NotNull
        public static final String CHECK_PASTEBOARD = "check_pasteboard_text";

        @NotNull
        public static final String GET_PASTEBOARD = "get_pasteboard_text";

        @NotNull
        public static final String CLEAR_PASTEBOARD = "clear_pasteboard_text";

        @NotNull
        public static final String GET_NATIVE_DEVICE_INFO = "get_native_device_info";
        @NotNull
        public static final String GET_REGION_MULTIPLE_LANGUAGE = "get_region_multiple_language";

        @NotNull
        public static final String GET_CLIENT_TYPE = "get_client_type";

        @NotNull
        public static final String SET_DOMAIN_PREFIX = "set_domain_prefix";

        /**
         * Both webview keys use a "web_view_" prefix in their values, unlike the WEBVIEW spelling
         * of the constant names.
         */
        @NotNull
        public static final String SET_WEBVIEW_ANIMATION_ENABLE = "web_view_animation_enable";
        @NotNull
        public static final String SET_WEBVIEW_JOYPAD_CLOSE_ENABLE = "web_view_joypad_close_enable";

        private InvokeName() {
        }
    }
}
