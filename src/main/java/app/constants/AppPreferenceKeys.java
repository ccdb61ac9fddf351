package app.constants;

import Yc.k_2;

/**
 * Preference keys. Each key except prefix is written as prefix plus a name, but as a full literal,
 * so editing prefix renames none of them.
 */
public final class AppPreferenceKeys {
    @k_2
    public static final String alreadyFirstClickedGamepad = "mihoyo_app_already_first_clicked_gamepad";
    @k_2
    public static final String cloudApp = "mihoyo_app_cloud_app";
    @k_2
    public static final String dispatchCostMethod = "mihoyo_app_dispatch_cost_method";
    @k_2
    public static final String dispatchPlayCardAvailable = "mihoyo_app_dispatch_play_card_available";
    @k_2
    public static final String dispatchSuperResolution = "mihoyo_app_dispatch_super_resolution";
    @k_2
    public static final AppPreferenceKeys instance = new AppPreferenceKeys();
    @k_2
    public static final String lastModeWhenOff = "mihoyo_app_last_mode_when_off";
    @k_2
    public static final String lastSelectFps = "mihoyo_app_last_select_fps";
    @k_2
    public static final String lastSelectMlId = "mihoyo_app_last_select_ml_id";
    @k_2
    public static final String lastSelectMlKey = "mihoyo_app_last_select_ml_key";
    @k_2
    public static final String lastSelectNetKey = "mihoyo_app_last_select_net_key";
    @k_2
    public static final String lastSelectNetMode = "mihoyo_app_last_select_net_mode";
    @k_2
    public static final String lastSelectQualityMode = "mihoyo_app_last_select_quality_mode";
    /**
     * A separate key from lastSelectQualityMode, so values stored under the older key are not read
     * through this one.
     */
    @k_2
    public static final String lastSelectQualityModeV2 = "mihoyo_app_last_select_quality_mode_v2";
    @k_2
    public static final String lowestFps = "mihoyo_app_lowest_fps";
    /**
     * Not itself used as a setting; it is the shared leading part of every other key here.
     */
    @k_2
    public static final String prefix = "mihoyo_app_";
    @k_2
    public static final String wlDispatch = "mihoyo_app_wl_dispatch";
    @k_2
    public static final String wlDispatchTransNo = "mihoyo_app_wl_dispatch_trans_no";
    @k_2
    public static final String wlToken = "mihoyo_app_wl_token";
}
