/*
 * Holds the string keys for stored app preferences as compile-time constants, which callers read
 * as static fields. Every key starts with the text held in prefix, and prefix is also listed as a
 * constant of its own.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

public final class AppPreferenceKeys {
    @NotNull
    public static final String alreadyFirstClickedGamepad = "mihoyo_app_already_first_clicked_gamepad";
    @NotNull
    public static final String cloudApp = "mihoyo_app_cloud_app";
    @NotNull
    public static final String dispatchCostMethod = "mihoyo_app_dispatch_cost_method";
    @NotNull
    public static final String dispatchPlayCardAvailable = "mihoyo_app_dispatch_play_card_available";
    @NotNull
    public static final String dispatchSuperResolution = "mihoyo_app_dispatch_super_resolution";
    @NotNull
    public static final AppPreferenceKeys instance = new AppPreferenceKeys();
    @NotNull
    public static final String lastModeWhenOff = "mihoyo_app_last_mode_when_off";
    @NotNull
    public static final String lastSelectFps = "mihoyo_app_last_select_fps";
    @NotNull
    public static final String lastSelectMlId = "mihoyo_app_last_select_ml_id";
    @NotNull
    public static final String lastSelectMlKey = "mihoyo_app_last_select_ml_key";
    @NotNull
    public static final String lastSelectNetKey = "mihoyo_app_last_select_net_key";
    @NotNull
    public static final String lastSelectNetMode = "mihoyo_app_last_select_net_mode";
    @NotNull
    public static final String lastSelectQualityMode = "mihoyo_app_last_select_quality_mode";
    /**
     * This is a separate key from lastSelectQualityMode, so a value stored under one is never read
     * back under the other.
     */
    @NotNull
    public static final String lastSelectQualityModeV2 = "mihoyo_app_last_select_quality_mode_v2";
    @NotNull
    public static final String lowestFps = "mihoyo_app_lowest_fps";
    /**
     * Each key spells this text out in full as its own literal, so changing it here does not
     * change any other key.
     */
    @NotNull
    public static final String prefix = "mihoyo_app_";
    @NotNull
    public static final String wlDispatch = "mihoyo_app_wl_dispatch";
    @NotNull
    public static final String wlDispatchTransNo = "mihoyo_app_wl_dispatch_trans_no";
    @NotNull
    public static final String wlToken = "mihoyo_app_wl_token";
}
