package app.report2;

import Yc.k_2;

/**
 * 事件上报相关键
 *
 */
public final class ReportParamKeys {


    /**
     * Each value is the key name written into reports. Renaming a field is harmless, but changing
     * a string changes the emitted key.
     */
    @k_2
    public static final String appVersion = "app_version";
    @k_2
    public static final String manufacturer = "manufacturer";
    @k_2
    public static final String os = "os";
    @k_2
    public static final String androidId = "androidid";
    @k_2
    public static final String isTablet = "istablet";
    @k_2
    public static final String androidVersion = "android_version";
    @k_2
    public static final String mac = "mac";
    @k_2
    public static final String deviceId = "deviceid";
    @k_2
    public static final String pkgName = "pkgname";
    @k_2
    public static final String eventTimestamp = "event_timestamp";
    @k_2
    public static final String lib = "lib";
    @k_2
    public static final String libVersion = "lib_version";
    @k_2
    public static final String appId = "appid";
    @k_2
    public static final String resolution = "resolution";
    @k_2
    public static final String networkType = "network_type";
    @k_2
    public static final String osVersion = "osversion";
    @k_2
    public static final String model = "model";
    @k_2
    public static final String deviceType = "devicetype";

    @k_2
    public static final String screenBrightness = "screen_brightness";
    @k_2
    public static final String audioVolume = "audio_volume";
    /**
     * These keys are camelCase, while most others here are lowercase or snake_case. Keep every
     * string exactly as written.
     */
    @k_2
    public static final String gyroData = "gyroData";
    @k_2
    public static final String electricityData = "electricityData";
    @k_2
    public static final String ua = "ua";
    @k_2
    public static final String language = "language";

    @k_2
    public static final String paymentType = "paymentType";

    /**
     * All keys are static constants, so INSTANCE is only a holder and carries no state.
     */
    @k_2
    public static final ReportParamKeys INSTANCE = new ReportParamKeys();
}
