/*
 * Lists the feature-switch keys, all strings under a cg. prefix, that other code uses to look up
 * whether features are turned on. As in the other key interfaces here, the keys exist as interface
 * constants and again as static constants of the nested FunctionKeysHolder, reached through the
 * interface field holder. Only the holder adds four super-resolution keys. It also has two methods
 * that pick the welink or plain variant of a key from CloudConfig's enabled flag, each first
 * deferring to an optional static RuntimeDirector.
 */
package app.base;

import org.jetbrains.annotations.NotNull;
import com.landaren.zennorio.commonlib.config.CloudConfig;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;

/**
 * 功能配置的key值
 */
public interface FunctionKeys {

    /**
     * Most values read cg.key_function_..., but cgFunctionGameGraphicsMode,
     * cgNetstatDetailConfiguration and cgFunctionSettingCoinQueue drop the key_ part, and the two
     * in-game keys use cg.key_ingame_.... The field name is therefore no guide to the exact
     * string; a lookup matches only the literal value.
     */
    final String cgKeyFunctionAllPlatformAvailableGuide = "cg.key_function_all_platform_available_guide";
    final String cgKeyFunctionWallet = "cg.key_function_wallet";
    final String cgKeyFunctionCreditAlert = "cg.key_function_credit_alert";
    final String cgKeyFunctionRichtap = "cg.key_function_richtap";
    final String cgKeyFunctionFreetime = "cg.key_function_freetime";
    final String cgKeyFunctionUnderstandUs = "cg.key_function_understand_us";
    final String cgFunctionGameGraphicsMode = "cg.function_game_graphics_mode";
    final String cgKeyFunctionCharge = "cg.key_function_charge";
    final String cgKeyFunctionAnnouncement = "cg.key_function_announcement";
    final String cgKeyFunctionFeedback = "cg.key_function_feedback";
    final String cgKeyFunctionShare = "cg.key_function_share";
    final String cgKeyFunctionConsumeRecord = "cg.key_function_consume_record";
    final String cgKeyFunctionAccountSetting = "cg.key_function_account_setting";
    final String cgKeyFunctionSignIn = "cg.key_function_sign_in";
    final String cgKeyFunctionFreeTimeConsumeRecord = "cg.key_function_free_time_consume_record";
    final String cgKeyFunctionPlayCard = "cg.key_function_play_card";
    final String cgKeyFunctionSelectNode = "cg.key_function_select_node";
    final String cgKeyIngamePayment = "cg.key_ingame_payment";
    final String cgKeyIngameGetProductList = "cg.key_ingame_get_product_list";
    final String cgKeyFunctionQueueNews = "cg.key_function_queue_news";
    final String cgKeyFunctionQrcode = "cg.key_function_qrcode";
    final String cgKeyFunctionVideoMode = "cg.key_function_video_mode";
    final String cgKeyFunctionLanguageSetting = "cg.key_function_language_setting";
    final String cgNetstatDetailConfiguration = "cg.netstat_detail_configuration";
    final String cgKeyFunctionMiCoinsQueueSpeedUp = "cg.key_function_mi_coins_queue_speed_up";
    final String cgFunctionSettingCoinQueue = "cg.function_setting_coin_queue";
    final String cgKeyFunctionDividingArea = "cg.key_function_dividing_area";
    final String cgKeyFunctionCdkey = "cg.key_function_cdkey";
    final String cgKeyFunctionHomeNews = "cg.key_function_home_news";
    final String cgKeyFunctionController = "cg.key_function_controller";
    final String cgKeyFunctionDownloadNativeGameEntrance = "cg.key_function_download_native_game_entrance";
    final String cgKeyFunctionAgeGateLrsag = "cg.key_function_age_gate_lrsag";

    /**
     * 管理功能配置的key
     */
    @NotNull
    public final FunctionKeysHolder holder = FunctionKeysHolder.instance;

    /**
     * As a member of an interface it is implicitly static, so it is used without any FunctionKeys
     * instance. It keeps no instance state, and instance serves only as the receiver for its two
     * getters.
     */
    public final static class FunctionKeysHolder {

        /**
         * Null until other code assigns it; while it is null, both getters take their CloudConfig
         * branch.
         */
        public static RuntimeDirector runtimeDirector;

        public final static FunctionKeysHolder instance = new FunctionKeysHolder();

        /**
         * Each interface key reappears here with the same value, in a different order. The copies
         * are independent literals, so a change must be made in both places to keep FunctionKeys.x
         * and FunctionKeysHolder.x equal.
         */
        final public static String cgKeyFunctionHomeNews = "cg.key_function_home_news";
        final public static String cgKeyFunctionController = "cg.key_function_controller";
        final public static String cgKeyFunctionDownloadNativeGameEntrance = "cg.key_function_download_native_game_entrance";
        final public static String cgKeyFunctionAgeGateLrsag = "cg.key_function_age_gate_lrsag";
        final public static String cgKeyFunctionAllPlatformAvailableGuide = "cg.key_function_all_platform_available_guide";
        final public static String cgKeyFunctionWallet = "cg.key_function_wallet";
        final public static String cgKeyFunctionCreditAlert = "cg.key_function_credit_alert";
        final public static String cgKeyFunctionRichtap = "cg.key_function_richtap";
        final public static String cgKeyFunctionFreetime = "cg.key_function_freetime";
        final public static String cgKeyFunctionUnderstandUs = "cg.key_function_understand_us";
        final public static String cgFunctionGameGraphicsMode = "cg.function_game_graphics_mode";
        final public static String cgKeyFunctionCharge = "cg.key_function_charge";
        final public static String cgKeyFunctionAnnouncement = "cg.key_function_announcement";
        final public static String cgKeyFunctionFeedback = "cg.key_function_feedback";
        final public static String cgKeyFunctionShare = "cg.key_function_share";
        final public static String cgKeyFunctionConsumeRecord = "cg.key_function_consume_record";
        final public static String cgKeyFunctionAccountSetting = "cg.key_function_account_setting";
        final public static String cgKeyFunctionSignIn = "cg.key_function_sign_in";
        final public static String cgKeyFunctionFreeTimeConsumeRecord = "cg.key_function_free_time_consume_record";
        final public static String cgKeyFunctionPlayCard = "cg.key_function_play_card";
        final public static String cgKeyFunctionSelectNode = "cg.key_function_select_node";
        final public static String cgKeyIngamePayment = "cg.key_ingame_payment";
        final public static String cgKeyIngameGetProductList = "cg.key_ingame_get_product_list";
        final public static String cgKeyFunctionQueueNews = "cg.key_function_queue_news";
        final public static String cgKeyFunctionQrcode = "cg.key_function_qrcode";
        final public static String cgKeyFunctionVideoMode = "cg.key_function_video_mode";
        final public static String cgKeyFunctionLanguageSetting = "cg.key_function_language_setting";
        final public static String cgNetstatDetailConfiguration = "cg.netstat_detail_configuration";
        final public static String cgKeyFunctionMiCoinsQueueSpeedUp = "cg.key_function_mi_coins_queue_speed_up";
        final public static String cgFunctionSettingCoinQueue = "cg.function_setting_coin_queue";
        /**
         * The four super-resolution keys exist only in the holder and come in pairs: welink enable
         * versus plain super_resolution, and welink beta badge versus plain beta badge. Each
         * getter below chooses one key from its pair.
         */
        final public static String cgKeyFunctionEnableWelinkSuperResolution = "cg.key_function_enable_welink_super_resolution";
        final public static String cgKeyFunctionSuperResolutionBetaBadge = "cg.key_function_super_resolution_beta_badge";
        final public static String cgKeyFunctionDividingArea = "cg.key_function_dividing_area";
        final public static String cgKeyFunctionSuperResolution = "cg.key_function_super_resolution";
        final public static String cgKeyFunctionSuperResolutionBetaBadgeWelink = "cg.key_function_super_resolution_beta_badge_welink";
        final public static String cgKeyFunctionCdkey = "cg.key_function_cdkey";

        /**
         * 返回超分开关配置项
         */
        @NotNull
        public final String getEnableWelinkSuperResolutionKey() {
            // Reads the static director once into a local so the null check and the dispatch use
            // the same reference.
            RuntimeDirector runtimeDirector = FunctionKeysHolder.runtimeDirector;
            // With a director that reports a redirect for this method's id and index 0, the
            // dispatched value is returned as a String. Otherwise an enabled CloudConfig yields
            // cg.key_function_enable_welink_super_resolution, and a disabled one yields
            // cg.key_function_super_resolution.
            return (runtimeDirector == null || !runtimeDirector.isRedirect("-366157e3", 0))
                    ? (CloudConfig.INSTANCE.isEnabled() ? FunctionKeysHolder.cgKeyFunctionEnableWelinkSuperResolution : FunctionKeysHolder.cgKeyFunctionSuperResolution)
                    : (String) runtimeDirector.invocationDispatch("-366157e3", 0, this, EmptyArgs.EMPTY);
        }

        /**
         * 返回超分beta角标显示配置项
         */
        @NotNull
        public final String getSuperResolutionBetaBadgeKey() {
            // Shares its method id with getEnableWelinkSuperResolutionKey but uses index 1, so a
            // director can redirect the two getters separately.
            RuntimeDirector runtimeDirector = FunctionKeysHolder.runtimeDirector;
            // Example: with runtimeDirector null and CloudConfig.INSTANCE.isEnabled() false, the
            // result is cg.key_function_super_resolution_beta_badge; with isEnabled() true it is
            // the _welink variant.
            return (runtimeDirector == null || !runtimeDirector.isRedirect("-366157e3", 1))
                    ? (CloudConfig.INSTANCE.isEnabled() ? FunctionKeysHolder.cgKeyFunctionSuperResolutionBetaBadgeWelink
                        : FunctionKeysHolder.cgKeyFunctionSuperResolutionBetaBadge)
                    : (String) runtimeDirector.invocationDispatch("-366157e3", 1, this, EmptyArgs.EMPTY);
        }

    }

}
