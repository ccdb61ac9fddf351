/*
 * Names the string keys under which remote configuration values are looked up, and reads the
 * request-signing key from the runtime config. Every key is declared twice: once as an interface
 * constant, and again as a static constant of the nested ConfigKeysHolder, which callers reach
 * through the interface field holder. The holder also carries two super-resolution area keys and a
 * method that picks one of them from CloudConfig's enabled flag. That method first asks an
 * optional static RuntimeDirector whether to hand the call to invocationDispatch, and runs its own
 * logic only when no director is set or the director does not redirect.
 */
package app.base;

import org.jetbrains.annotations.NotNull;
import com.landaren.zennorio.commonlib.config.CloudConfig;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;

/**
 * 配置项的key值
 */
public interface ConfigKeys {
    /** The key requests are signed with: the app key of the runtime config. */
    static String getSignKey() {
        // Reads straight through RuntimeConfigManager.getConfig().getAppEnv().getAppKey() with no
        // null checks, so the runtime config and its app environment must already be available
        // when this is called. Nothing is cached, so each call reflects the current config.
        return app.context.RuntimeConfigManager.getConfig().getAppEnv().getAppKey();
    }

    /**
     * Fields in an interface are implicitly public, static and final, and these string literals
     * are compile-time constants. Callers therefore get the value inlined at compile time, so a
     * changed value reaches other classes only after they are recompiled.
     */
    final String enqueueEstimatedTimeFallbackDuration = "enqueue_estimated_time_fallback_duration";
    final String gameEventKeepAliveConfig = "game_event_keep_alive_config";
    final String enableFloatViewGamingTime = "enable_float_view_gaming_time";
    final String cgReportCodeSet = "cg_report_code_set";
    final String crashsdkPercentageRatio = "crashsdk_percentage_ratio";
    final String popupDialogAfterPayItemType = "popup_dialog_after_pay_item_type";
    final String forbidEnqueueLogout = "forbid_enqueue_logout";
    final String enqueueRetestConfig = "enqueue_retest_config";
    final String badNetworkTipLimitPerHour = "bad_network_tip_limit_per_hour";
    final String enabledUserAgreementCompliance = "enabled_user_agreement_compliance";
    final String badNetworkTipLimitPerGame = "bad_network_tip_limit_per_game";
    final String enqueueEstimatedPositionTipsVisible = "enqueue_estimated_position_tips_visible";
    final String cloudPatchUpdateAlert = "cloud_patch_update_alert";
    final String unstableZipCodeAsnConfig = "unstable_zip_code_asn_config";
    final String miCloudPatchUpdateAlert = "mi_cloud_patch_update_alert";
    final String getClipboardDataTimeout = "get_clipboard_data_timeout";
    final String enableHttpRetry = "enable_http_retry";
    final String creditAlertDisplayDuration = "credit_alert_display_duration";
    final String startGameLoadingTipsMultiLanguage = "start_game_loading_tips_multi_language";
    final String languageList = "language_list";
    final String languageSystemCode = "language_system_code";
    final String enableH5logReportImmediately = "enable_h5log_report_immediately";
    final String enableSdkOpenNotice = "enable_sdk_open_notice";
    final String enableMiCoinSpeedUpPrivilege = "enable_mi_coin_speed_up_privilege";
    final String creditConsumeAmountPerMinute = "credit_consume_amount_per_minute";
    final String badFpsPercentage = "bad_fps_percentage";
    final String feedbackUrl = "feedback_url";
    final String feedbackUrlExam = "feedback_url_exam";
    final String fpsList = "fps_list";
    final String keepAliveConfig = "keep_alive_config";
    final String keepAliveDuration = "keep_alive_duration";
    final String downloadNativeGameConfig = "download_native_game_config";
    final String androidDispatchVersions = "android_dispatch_versions";
    final String listPriceTierv2Enable = "list_price_tierv2_enable";
    final String hotfixOpen = "hotfix_open";
    final String aidGraphicsModeMap = "aid_graphics_mode_map";
    final String openSensor = "open_sensor";
    final String startGameFailedRetryErrorCodes = "start_game_failed_retry_error_codes";
    final String showBetaTip = "show_beta_tip";
    /**
     * The field name and the key string differ here; lookups use the string
     * search_cloud_game_record_number_url, so renaming the field changes nothing that is read,
     * while editing the string does.
     */
    final String searchZennoRioRecordNumberUrl = "search_cloud_game_record_number_url";
    final String teenagerPayTip = "teenager_pay_tip";
    final String miCloudOpenSensor = "mi_cloud_open_sensor";
    final String androidSensorLevels = "android_sensor_levels";
    final String downloadCgPatchOvertime = "download_cg_patch_overtime";
    final String netStateConfig = "net_state_config";
    final String safeModeConfig = "safe_mode_config";
    final String timeOfNoOperationTip = "time_of_no_operation_tip";
    final String getDispatchTicketInfoRetryTimes = "get_dispatch_ticket_info_retry_times";
    final String saveImageLoading = "save_image_loading";
    final String enableBadFpsTip = "enable_bad_fps_tip";
    final String saveImageLoadingTimeout = "save_image_loading_timeout";
    final String fpsLengthPointQueue = "fps_length_point_queue";
    final String lengthPointQueue = "length_point_queue";
    final String ratioShowBadFpsTip = "ratio_show_bad_fps_tip";
    final String ratioShowBadNetworkTip = "ratio_show_bad_network_tip";
    final String fpsBadPointThreshold = "fps_bad_point_threshold";
    final String enableUnlimitedPlayTimeIcon = "enable_unlimited_play_time_icon";
    final String shareTextMaxLength = "share_text_max_length";
    final String enableFastChannelIcon = "enable_fast_channel_icon";
    final String shareTimeOut = "share_time_out";
    final String enableBadNetworkTip = "enable_bad_network_tip";
    final String gamepadSupportDeviceModel = "gamepad_support_device_model";
    /**
     * The key string is read as-is by whatever code uses it; no RuntimeDirector check in this file
     * consults it.
     */
    final String switchWelinkHotfixPlatform = "switch_welink_hotfix_platform";
    /**
     * TelsaLiaManager passes the literal "use_lottie_platforms" to Box instead of this constant,
     * so changing this value alone does not change that lookup.
     */
    final String useLottiePlatforms = "use_lottie_platforms";
    final String enableFirstDayFree = "enable_first_day_free";
    final String homeBgBlurryColor = "home_bg_blurry_color";
    final String startGameLoadingTips = "start_game_loading_tips";
    /**
     * This _v2 key and the plain durationLaunchGameLoadingThreshold further down are distinct
     * strings and read distinct config entries.
     */
    final String durationLaunchGameLoadingThresholdV2 = "duration_launch_game_loading_threshold_v2";
    final String ratioAndroidPhoneOrPad = "ratio_android_phone_or_pad";
    final String goodsPageCloudCoinPerHourPriceVisible = "goods_page_cloud_coin_per_hour_price_visible";
    final String switchFresherWizard = "switch_fresher_wizard";
    final String enqueueEstimatedTimeMap = "enqueue_estimated_time_map";
    final String durationFresherWizard = "duration_fresher_wizard";
    final String pingResultValidDuration = "ping_result_valid_duration";
    final String enableLongTimeLight = "enable_long_time_light";
    final String lowRamDeviceThreshold = "low_ram_device_threshold";
    final String enableQueueSuccessShockTip = "enable_queue_success_shock_tip";
    final String cloudpassRetryToDispatchErrorCodes = "cloudpass_retry_to_dispatch_error_codes";
    final String durationLaunchGameLoadingThreshold = "duration_launch_game_loading_threshold";
    final String cloudpassRetryToDispatchValidDuration = "cloudpass_retry_to_dispatch_valid_duration";
    /**
     * The top and bottom bounds are separate keys, and nothing here ties them together, so any
     * ordering between their values is left to the code that reads them.
     */
    final String enqueueEstimatedTimeBoundTop = "enqueue_estimated_time_bound_top";
    final String gameWaitingFirstFrameLoadingTimeoutInterval = "game_waiting_first_frame_loading_timeout_interval";
    final String enqueueEstimatedTimeBoundBottom = "enqueue_estimated_time_bound_bottom";
    /**
     * homeBgBlurry and homeBgBlurryColor are two independent entries. The holder lists the same
     * keys in a different order, which has no effect because each constant is referenced by name.
     */
    final String homeBgBlurry = "home_bg_blurry";

    /**
     * Interface fields are static, so this is one shared reference to ConfigKeysHolder.instance,
     * giving code that holds the interface type access to the holder's instance method
     * resolveSuperResolutionArea.
     */
    @NotNull
    public final ConfigKeysHolder holder = ConfigKeysHolder.instance;

    /**
     * A member class of an interface is implicitly public and static, so it is used as
     * ConfigKeys.ConfigKeysHolder without any ConfigKeys instance; final prevents subclassing.
     */
    final class ConfigKeysHolder {

        /**
         * Starts out null, which makes resolveSuperResolutionArea take its built-in branch. The
         * field is public and non-final, so other code can install a director at run time to
         * redirect that method.
         */
        public static RuntimeDirector runtimeDirector;
        /**
         * The holder keeps no instance state, so this shared instance serves only as the receiver
         * for resolveSuperResolutionArea and as the this argument passed to invocationDispatch.
         */
        public static final ConfigKeysHolder instance = new ConfigKeysHolder();

        /**
         * Each interface key has a same-named constant here with the same string value. The two
         * copies are separate literals, so editing one without the other lets ConfigKeys.x and
         * ConfigKeysHolder.x diverge for the same setting.
         */
        final public static String enqueueEstimatedTimeFallbackDuration = "enqueue_estimated_time_fallback_duration";
        final public static String gameWaitingFirstFrameLoadingTimeoutInterval = "game_waiting_first_frame_loading_timeout_interval";
        final public static String enableFloatViewGamingTime = "enable_float_view_gaming_time";
        final public static String homeBgBlurry = "home_bg_blurry";
        final public static String crashsdkPercentageRatio = "crashsdk_percentage_ratio";
        final public static String gameEventKeepAliveConfig = "game_event_keep_alive_config";
        final public static String forbidEnqueueLogout = "forbid_enqueue_logout";
        final public static String cgReportCodeSet = "cg_report_code_set";
        final public static String badNetworkTipLimitPerHour = "bad_network_tip_limit_per_hour";
        final public static String popupDialogAfterPayItemType = "popup_dialog_after_pay_item_type";
        final public static String badNetworkTipLimitPerGame = "bad_network_tip_limit_per_game";
        final public static String enqueueRetestConfig = "enqueue_retest_config";
        final public static String cloudPatchUpdateAlert = "cloud_patch_update_alert";
        final public static String enabledUserAgreementCompliance = "enabled_user_agreement_compliance";
        final public static String miCloudPatchUpdateAlert = "mi_cloud_patch_update_alert";
        final public static String enqueueEstimatedPositionTipsVisible = "enqueue_estimated_position_tips_visible";
        final public static String getClipboardDataTimeout = "get_clipboard_data_timeout";
        final public static String unstableZipCodeAsnConfig = "unstable_zip_code_asn_config";
        final public static String enableHttpRetry = "enable_http_retry";
        final public static String creditAlertDisplayDuration = "credit_alert_display_duration";
        final public static String startGameLoadingTipsMultiLanguage = "start_game_loading_tips_multi_language";
        final public static String languageList = "language_list";
        final public static String languageSystemCode = "language_system_code";
        final public static String enableH5logReportImmediately = "enable_h5log_report_immediately";
        final public static String enableSdkOpenNotice = "enable_sdk_open_notice";
        final public static String enableMiCoinSpeedUpPrivilege = "enable_mi_coin_speed_up_privilege";
        final public static String creditConsumeAmountPerMinute = "credit_consume_amount_per_minute";
        final public static String badFpsPercentage = "bad_fps_percentage";
        /**
         * Only the holder defines the two super-resolution area keys. resolveSuperResolutionArea
         * returns this one when CloudConfig is enabled and superResolutionArea otherwise.
         */
        final public static String welinkSuperResolutionArea = "welink_super_resolution_area";
        final public static String superResolutionArea = "super_resolution_area";
        final public static String feedbackUrl = "feedback_url";
        final public static String feedbackUrlExam = "feedback_url_exam";
        final public static String fpsList = "fps_list";
        final public static String keepAliveConfig = "keep_alive_config";
        final public static String keepAliveDuration = "keep_alive_duration";
        final public static String downloadNativeGameConfig = "download_native_game_config";
        final public static String hotfixOpen = "hotfix_open";
        final public static String androidDispatchVersions = "android_dispatch_versions";
        final public static String openSensor = "open_sensor";
        final public static String listPriceTierv2Enable = "list_price_tierv2_enable";
        final public static String showBetaTip = "show_beta_tip";
        final public static String aidGraphicsModeMap = "aid_graphics_mode_map";
        final public static String teenagerPayTip = "teenager_pay_tip";
        final public static String startGameFailedRetryErrorCodes = "start_game_failed_retry_error_codes";
        final public static String androidSensorLevels = "android_sensor_levels";
        final public static String searchZennoRioRecordNumberUrl = "search_cloud_game_record_number_url";
        final public static String netStateConfig = "net_state_config";
        final public static String miCloudOpenSensor = "mi_cloud_open_sensor";
        final public static String timeOfNoOperationTip = "time_of_no_operation_tip";
        final public static String downloadCgPatchOvertime = "download_cg_patch_overtime";
        final public static String saveImageLoading = "save_image_loading";
        final public static String safeModeConfig = "safe_mode_config";
        final public static String saveImageLoadingTimeout = "save_image_loading_timeout";
        final public static String getDispatchTicketInfoRetryTimes = "get_dispatch_ticket_info_retry_times";
        final public static String lengthPointQueue = "length_point_queue";
        final public static String enableBadFpsTip = "enable_bad_fps_tip";
        final public static String ratioShowBadNetworkTip = "ratio_show_bad_network_tip";
        final public static String fpsLengthPointQueue = "fps_length_point_queue";
        final public static String enableUnlimitedPlayTimeIcon = "enable_unlimited_play_time_icon";
        final public static String ratioShowBadFpsTip = "ratio_show_bad_fps_tip";
        final public static String enableFastChannelIcon = "enable_fast_channel_icon";
        final public static String fpsBadPointThreshold = "fps_bad_point_threshold";
        final public static String enableBadNetworkTip = "enable_bad_network_tip";
        final public static String shareTextMaxLength = "share_text_max_length";
        final public static String switchWelinkHotfixPlatform = "switch_welink_hotfix_platform";
        final public static String shareTimeOut = "share_time_out";
        final public static String enableFirstDayFree = "enable_first_day_free";
        final public static String gamepadSupportDeviceModel = "gamepad_support_device_model";
        final public static String startGameLoadingTips = "start_game_loading_tips";
        /**
         * This is the same literal that TelsaLiaManager passes directly to Box.
         */
        final public static String useLottiePlatforms = "use_lottie_platforms";
        final public static String ratioAndroidPhoneOrPad = "ratio_android_phone_or_pad";
        final public static String homeBgBlurryColor = "home_bg_blurry_color";
        final public static String switchFresherWizard = "switch_fresher_wizard";
        final public static String durationLaunchGameLoadingThresholdV2 = "duration_launch_game_loading_threshold_v2";
        final public static String durationFresherWizard = "duration_fresher_wizard";
        final public static String goodsPageCloudCoinPerHourPriceVisible = "goods_page_cloud_coin_per_hour_price_visible";
        final public static String enableLongTimeLight = "enable_long_time_light";
        final public static String enqueueEstimatedTimeMap = "enqueue_estimated_time_map";
        final public static String enableQueueSuccessShockTip = "enable_queue_success_shock_tip";
        final public static String pingResultValidDuration = "ping_result_valid_duration";
        final public static String durationLaunchGameLoadingThreshold = "duration_launch_game_loading_threshold";
        final public static String lowRamDeviceThreshold = "low_ram_device_threshold";
        final public static String enqueueEstimatedTimeBoundTop = "enqueue_estimated_time_bound_top";
        final public static String cloudpassRetryToDispatchErrorCodes = "cloudpass_retry_to_dispatch_error_codes";
        final public static String enqueueEstimatedTimeBoundBottom = "enqueue_estimated_time_bound_bottom";
        final public static String cloudpassRetryToDispatchValidDuration = "cloudpass_retry_to_dispatch_valid_duration";

        /**
         * 返回超分区域配置项
         */
        @NotNull
        public final String resolveSuperResolutionArea() {
            // The static field is copied into a local once, so the null check and both director
            // calls see the same object even if the field is reassigned during the call.
            RuntimeDirector runtimeDirector = ConfigKeysHolder.runtimeDirector;
            // When a director is present and isRedirect reports true for this method's id and
            // index 0, the result of invocationDispatch is cast to String and returned instead.
            // Otherwise CloudConfig.INSTANCE.isEnabled() decides: true gives
            // welink_super_resolution_area and false gives super_resolution_area. For example,
            // with runtimeDirector still null and CloudConfig enabled, the call returns
            // welink_super_resolution_area without touching any director.
            return (runtimeDirector == null || !runtimeDirector.isRedirect("71cceb5e", 0))
                    ? (CloudConfig.INSTANCE.isEnabled() ? ConfigKeysHolder.welinkSuperResolutionArea : ConfigKeysHolder.superResolutionArea)
                    : (String) runtimeDirector.invocationDispatch("71cceb5e", 0, this, EmptyArgs.EMPTY);
        }

    }

}
